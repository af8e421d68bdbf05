/*
 * Holds status and message strings only, both read-only.
 */
package com.example.dentocart.retrofit_model;

public class delete_retrofit {
    String status;
    String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
