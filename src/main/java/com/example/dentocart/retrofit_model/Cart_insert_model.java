/*
 * Holds one message string, read through its getter only.
 */
package com.example.dentocart.retrofit_model;

public class Cart_insert_model {
    String message;

    public String getMessage() {
        return message;
    }
}
