/*
 * Wrapper pairing a status string with a product_all_model payload.
 */
package com.example.dentocart.retrofit_model;

public class category_retrofit_model {
    String status;
    product_all_model data;

    public String getStatus() {
        return status;
    }

    public product_all_model getData() {
        return data;
    }
}
