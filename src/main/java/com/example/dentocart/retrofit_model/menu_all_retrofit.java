/*
 * Wrapper pairing a status string with a main_category payload.
 */
package com.example.dentocart.retrofit_model;

public class menu_all_retrofit {
    String status;
    main_category data;

    public String getStatus() {
        return status;
    }

    public main_category getData() {
        return data;
    }
}
