/*
 * Holds a brand list as brand_arr, the JSON key Gson matches by field name, so renaming the field
 * stops it decoding.
 */
package com.example.dentocart.retrofit_model;

import java.util.List;

public class All_Brand {
    List<Top_brand_model> brand_arr;

    public All_Brand(List<Top_brand_model> brand_arr) {
        this.brand_arr = brand_arr;
    }

    public List<Top_brand_model> getBrand_arr() {
        return brand_arr;
    }

    public void setBrand_arr(List<Top_brand_model> brand_arr) {
        this.brand_arr = brand_arr;
    }
}
