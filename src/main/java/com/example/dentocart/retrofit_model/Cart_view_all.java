/*
 * Wrapper carrying status and message strings plus a Cart_view_item payload, all read-only.
 */
package com.example.dentocart.retrofit_model;

public class Cart_view_all {
    String status;
    String message;
    Cart_view_item data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Cart_view_item getData() {
        return data;
    }
}
