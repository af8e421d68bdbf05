/*
 * Holds everything about one product: wishlist status, detail rows, images, selectable options,
 * review count and average rating. Gson decodes each from the JSON key of the same name. None of
 * the fields is final, transient or static, so the Gson built in ApiClient includes all of them.
 */
package com.example.dentocart.retrofit_model;

import java.util.List;

public class product_description_data {
    /**
     * Kept as a String, not a boolean, so callers compare its text rather than testing it
     * directly.
     */
    String wishlist_status;
        List<product_detail_description> prod_arr;
        List<product_image> img_arr;
        List<multiple_option> option_arr;
        /**
         * Review count and average rating arrive as Strings. Parse them before numeric use, and
         * expect null when the server omits either key.
         */
        String review_count;
        String rating_avg;

    public product_description_data(String wishlist_status, List<product_detail_description> prod_arr, List<product_image> img_arr, List<multiple_option> option_arr, String review_count, String rating_avg) {
        this.wishlist_status = wishlist_status;
        this.prod_arr = prod_arr;
        this.img_arr = img_arr;
        this.option_arr = option_arr;
        this.review_count = review_count;
        this.rating_avg = rating_avg;
    }

    public String getWishlist_status() {
        return wishlist_status;
    }

    public void setWishlist_status(String wishlist_status) {
        this.wishlist_status = wishlist_status;
    }

    public List<product_detail_description> getProd_arr() {
        return prod_arr;
    }

    public void setProd_arr(List<product_detail_description> prod_arr) {
        this.prod_arr = prod_arr;
    }

    public List<product_image> getImg_arr() {
        return img_arr;
    }

    public void setImg_arr(List<product_image> img_arr) {
        this.img_arr = img_arr;
    }

    public List<multiple_option> getOption_arr() {
        return option_arr;
    }

    public void setOption_arr(List<multiple_option> option_arr) {
        this.option_arr = option_arr;
    }

    public String getReview_count() {
        return review_count;
    }

    public void setReview_count(String review_count) {
        this.review_count = review_count;
    }

    public String getRating_avg() {
        return rating_avg;
    }

    public void setRating_avg(String rating_avg) {
        this.rating_avg = rating_avg;
    }
}
