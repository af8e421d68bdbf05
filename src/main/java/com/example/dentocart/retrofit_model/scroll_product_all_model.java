/*
 * Holds only the prod_arr product list, without the breadcrumbs or row count that
 * product_all_model carries, and names its getter getProd_arr.
 */
package com.example.dentocart.retrofit_model;

import java.util.List;

public class scroll_product_all_model {
    List<Product_model> prod_arr;

    public scroll_product_all_model(List<Product_model> prod_arr) {
        this.prod_arr = prod_arr;
    }

    public List<Product_model> getProd_arr() {
        return prod_arr;
    }

    public void setProd_arr(List<Product_model> prod_arr) {
        this.prod_arr = prod_arr;
    }
}
