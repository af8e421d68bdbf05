/*
 * Wrapper pairing a status string with a state_get_retrofit payload.
 */
package com.example.dentocart.retrofit_model;

public class country_retrofit {
    String status;
    state_get_retrofit data;

    public String getStatus() {
        return status;
    }

    public state_get_retrofit getData() {
        return data;
    }
}
