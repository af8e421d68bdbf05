/*
 * Holds one message string, read through its getter only.
 */
package com.example.dentocart.retrofit_model;

public class cart_updates {
    String message;

    public String getMessage() {
        return message;
    }
}
