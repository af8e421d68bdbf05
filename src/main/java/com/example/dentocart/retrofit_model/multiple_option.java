/*
 * Read-only option value holding product option, option value and option ids, a name and a price,
 * all strings. Its value id is named product_option_value_id, unlike option_value_id in
 * options_retrofit.
 */
package com.example.dentocart.retrofit_model;

public class multiple_option {
    String product_option_id;
    String product_option_value_id;
    String option_id;
    String name;
    String price;

    public String getProduct_option_id() {
        return product_option_id;
    }

    public String getProduct_option_value_id() {
        return product_option_value_id;
    }

    public String getOption_id() {
        return option_id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
