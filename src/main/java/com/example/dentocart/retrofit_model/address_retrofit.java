/*
 * Wrapper pairing a status string with an address_get_retro payload.
 */
package com.example.dentocart.retrofit_model;

public class address_retrofit {
    String status;
    address_get_retro data;

    public String getStatus() {
        return status;
    }

    public address_get_retro getData() {
        return data;
    }
}
