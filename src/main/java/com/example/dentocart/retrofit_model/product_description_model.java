/*
 * Wrapper with status and message strings around a product_description_data payload, all
 * read-only.
 */
package com.example.dentocart.retrofit_model;

public class product_description_model {
    String status;
    String message;
    product_description_data data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public product_description_data getData() {
        return data;
    }
}
