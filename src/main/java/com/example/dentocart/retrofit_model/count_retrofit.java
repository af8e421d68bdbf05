/*
 * Wrapper pairing a status string with a count_total_retrofit payload.
 */
package com.example.dentocart.retrofit_model;

public class count_retrofit {
    String status;
    count_total_retrofit data;

    public String getStatus() {
        return status;
    }

    public count_total_retrofit getData() {
        return data;
    }
}
