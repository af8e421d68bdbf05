/*
 * Wrapper with status and message strings and a data field that is a single string.
 */
package com.example.dentocart.retrofit_model;

public class Session_id_model {
    String status;
    String message;
    String data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
