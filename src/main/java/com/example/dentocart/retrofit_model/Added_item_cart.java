/*
 * Read-only holder for one cart line, with no setters or constructor: ids, name, model, image,
 * quantity and unit price as strings, plus a list of options_retrofit entries. Quantity and
 * unit_price stay text, so any total needs the caller to parse them first. getOption returns the
 * stored list itself, which is null if never filled.
 */
package com.example.dentocart.retrofit_model;

import java.util.List;

public class Added_item_cart {
    String cart_id;
    String product_id;
    String product_name;
    String product_model;
    String product_image;
    String quantity;
    String unit_price;
    List<options_retrofit> option;

    public String getCart_id() {
        return cart_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_model() {
        return product_model;
    }

    public String getProduct_image() {
        return product_image;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public List<options_retrofit> getOption() {
        return option;
    }
}
