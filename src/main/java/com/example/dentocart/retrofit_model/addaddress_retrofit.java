/*
 * Holds only a status string, with no message or data.
 */
package com.example.dentocart.retrofit_model;

public class addaddress_retrofit {
    String status;

    public String getStatus() {
        return status;
    }
}
