/*
 * Wrapper with status and message strings and a scroll_product_all_model payload, all read-only.
 */
package com.example.dentocart.retrofit_model;

public class category_scroll_retrofit_model {
    String status;
    String message;
    scroll_product_all_model data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public scroll_product_all_model getData() {
        return data;
    }
}
