/*
 * Wrapper pairing a status string with a single_read_ret payload.
 */
package com.example.dentocart.retrofit_model;

public class get_review_retrofit {
    String status;
    single_read_ret data;

    public String getStatus() {
        return status;
    }

    public single_read_ret getData() {
        return data;
    }
}
