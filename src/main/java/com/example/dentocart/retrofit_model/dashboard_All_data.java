/*
 * Groups four lists, slider images, brands, categories and products, which Gson fills from the
 * slider_arr, brand_arr, cat_arr and prod_arr keys. Each list is set independently, so code
 * reading one must handle another being null or empty.
 */
package com.example.dentocart.retrofit_model;

import java.util.List;

public class dashboard_All_data {
    List<Image_slider_model> slider_arr;
    /**
     * Uses the same Top_brand_model element type and key name as All_Brand.brand_arr, so one brand
     * shape serves both.
     */
    List<Top_brand_model> brand_arr;
    List<Category_model> cat_arr;
    List<Product_model> prod_arr;

    public dashboard_All_data(List<Image_slider_model> slider_arr, List<Top_brand_model> brand_arr, List<Category_model> cat_arr, List<Product_model> prod_arr) {
        this.slider_arr = slider_arr;
        this.brand_arr = brand_arr;
        this.cat_arr = cat_arr;
        this.prod_arr = prod_arr;
    }

    public List<Image_slider_model> getSlider_arr() {
        return slider_arr;
    }

    public void setSlider_arr(List<Image_slider_model> slider_arr) {
        this.slider_arr = slider_arr;
    }

    public List<Top_brand_model> getBrand_arr() {
        return brand_arr;
    }

    public void setBrand_arr(List<Top_brand_model> brand_arr) {
        this.brand_arr = brand_arr;
    }

    public List<Category_model> getCat_arr() {
        return cat_arr;
    }

    public void setCat_arr(List<Category_model> cat_arr) {
        this.cat_arr = cat_arr;
    }

    public List<Product_model> getProd_arr() {
        return prod_arr;
    }

    public void setProd_arr(List<Product_model> prod_arr) {
        this.prod_arr = prod_arr;
    }
}
