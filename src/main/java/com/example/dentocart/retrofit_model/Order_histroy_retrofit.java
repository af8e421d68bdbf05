/*
 * Wrapper with status and message strings whose data is a plain list of strings rather than
 * objects.
 */
package com.example.dentocart.retrofit_model;

import java.util.List;

public class Order_histroy_retrofit {
    String status;
    String message;
    List<String> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getData() {
        return data;
    }
}
