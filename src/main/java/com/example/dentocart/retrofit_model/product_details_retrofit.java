/*
 * Read-only ordered item with name, price, quantity and image strings and an option_arr list of
 * options_retrofit_single values. Unlike Product_model, it carries no product id.
 */
package com.example.dentocart.retrofit_model;

import java.util.List;

public class product_details_retrofit {
    String name;
    String price;
    String quantity;
    String image;
    List<options_retrofit_single> option_arr;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getImage() {
        return image;
    }

    public List<options_retrofit_single> getOption_arr() {
        return option_arr;
    }
}
