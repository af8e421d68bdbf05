/*
 * Holds one value string for an option, as listed in product_details_retrofit.option_arr.
 */
package com.example.dentocart.retrofit_model;

public class options_retrofit_single {
    String value;

    public String getValue() {
        return value;
    }
}
