/*
 * Wrapper pairing a status string with a cart_count_model payload, read-only.
 */
package com.example.dentocart.retrofit_model;

public class Cart_count {
    String status;
    cart_count_model data;

    public String getStatus() {
        return status;
    }

    public cart_count_model getData() {
        return data;
    }
}
