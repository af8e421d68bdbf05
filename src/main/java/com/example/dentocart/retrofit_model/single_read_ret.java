/*
 * Wraps a list of review_retro entries under the review_arr key, which Gson matches to the field
 * name when decoding.
 */
package com.example.dentocart.retrofit_model;

import java.util.List;

public class single_read_ret {
    List<review_retro> review_arr;

    public single_read_ret(List<review_retro> review_arr) {
        this.review_arr = review_arr;
    }

    public List<review_retro> getReview_arr() {
        return review_arr;
    }

    public void setReview_arr(List<review_retro> review_arr) {
        this.review_arr = review_arr;
    }
}
