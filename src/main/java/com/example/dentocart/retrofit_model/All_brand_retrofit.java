/*
 * Wrapper pairing a status string with an All_Brand payload, read-only.
 */
package com.example.dentocart.retrofit_model;

public class All_brand_retrofit {
    String status;
    All_Brand data;

    public String getStatus() {
        return status;
    }

    public All_Brand getData() {
        return data;
    }
}
