/*
 * Wrapper with status and message strings around an account_details_retrofit payload, which
 * AccountTest reads to check a stored account.
 */
package com.example.dentocart.retrofit_model;

public class get_user_details_retrofit {
    String status;
    String message;
    account_details_retrofit data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public account_details_retrofit getData() {
        return data;
    }
}
