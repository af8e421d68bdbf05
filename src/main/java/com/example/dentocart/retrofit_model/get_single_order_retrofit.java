/*
 * Wrapper with status and message strings and a list of product_details_retrofit entries as its
 * data.
 */
package com.example.dentocart.retrofit_model;

import java.util.List;

public class get_single_order_retrofit {
    String status;
    String message;
    List<product_details_retrofit> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<product_details_retrofit> getData() {
        return data;
    }
}
