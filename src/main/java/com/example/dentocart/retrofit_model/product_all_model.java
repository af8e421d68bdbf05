/*
 * Holds one page of products together with breadcrumbs and a total row count, all filled by Gson
 * from keys matching the field names.
 */
package com.example.dentocart.retrofit_model;

import java.util.List;

public class product_all_model {
    List<Product_model> prod_arr;
    String breadcrumbs;
    /**
     * A String, so it needs parsing before use as a count.
     */
    String total_row_count;

    public product_all_model(List<Product_model> prod_arr, String breadcrumbs, String total_row_count) {
        this.prod_arr = prod_arr;
        this.breadcrumbs = breadcrumbs;
        this.total_row_count = total_row_count;
    }

    /**
     * Sets only the product list, leaving breadcrumbs and total_row_count null.
     */
    public product_all_model(List<Product_model> prod_arr) {
        this.prod_arr = prod_arr;
    }

    /**
     * Exposes prod_arr under the name getProduct, while the JSON key is still prod_arr.
     */
    public List<Product_model> getProduct() {
        return prod_arr;
    }

    public void setProduct(List<Product_model> product) {
        this.prod_arr = product;
    }

    public String getBreadcrumbs() {
        return breadcrumbs;
    }

    public void setBreadcrumbs(String breadcrumbs) {
        this.breadcrumbs = breadcrumbs;
    }

    public String getTotal_row_count() {
        return total_row_count;
    }

    public void setTotal_row_count(String total_row_count) {
        this.total_row_count = total_row_count;
    }
}
