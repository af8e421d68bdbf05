/*
 * Wrapper with status and message strings and a list of login_details_model entries. The status is
 * text, and AccountTest reads it as "false" after a refused login.
 */
package com.example.dentocart.retrofit_model;

import com.example.dentocart.model.login_details_model;

import java.util.List;

public class login_model {
    String status;
    String message;
    List<login_details_model> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<login_details_model> getData() {
        return data;
    }
}
