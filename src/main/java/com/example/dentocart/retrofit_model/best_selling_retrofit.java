/*
 * Wrapper with status and message strings and a list of Product_model entries as its data.
 */
package com.example.dentocart.retrofit_model;

import java.util.List;

public class best_selling_retrofit {
    String status;
    String message;
    List<Product_model> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Product_model> getData() {
        return data;
    }
}
