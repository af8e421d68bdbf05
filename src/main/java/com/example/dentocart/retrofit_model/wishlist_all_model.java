/*
 * Wrapper with a message string and a wishlist_user_model payload, but no status field.
 */
package com.example.dentocart.retrofit_model;

public class wishlist_all_model {
    String message;
    wishlist_user_model data;

    public String getMessage() {
        return message;
    }

    public wishlist_user_model getData() {
        return data;
    }
}
