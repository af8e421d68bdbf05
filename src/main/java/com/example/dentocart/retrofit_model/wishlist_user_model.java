/*
 * Pairs a customer_id with a Product_model list under prod_arr, the same key and element type that
 * product_all_model uses.
 */
package com.example.dentocart.retrofit_model;

import java.util.List;

public class wishlist_user_model {
    /**
     * The id is a String, matching how ApiInterface passes customer_id.
     */
    String customer_id;
    List<Product_model> prod_arr;

    public wishlist_user_model(String customer_id, List<Product_model> prod_arr) {
        this.customer_id = customer_id;
        this.prod_arr = prod_arr;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public List<Product_model> getProd_arr() {
        return prod_arr;
    }

    public void setProd_arr(List<Product_model> prod_arr) {
        this.prod_arr = prod_arr;
    }
}
