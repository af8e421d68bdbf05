/*
 * Read-only option attached to a cart line in Added_item_cart, holding product option, option
 * value, option and product ids plus name, price and type, all as strings. Price stays text, so
 * totals need parsing. Unlike multiple_option, it carries product_id and type.
 */
package com.example.dentocart.retrofit_model;

public class options_retrofit {
    String product_option_id;
    String option_value_id;
    String option_id;
    String product_id;
    String name;
    String price;
    String type;

    public String getProduct_option_id() {
        return product_option_id;
    }

    public String getOption_value_id() {
        return option_value_id;
    }

    public String getOption_id() {
        return option_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getType() {
        return type;
    }
}
