/*
 * Read-only review holding review and customer ids, author, text and rating. The rating is a
 * string, so any averaging needs a parse first.
 */
package com.example.dentocart.retrofit_model;

public class review_retro {
    String review_id;
    String customer_id;
    String author;
    String text;
    String rating;

    public String getReview_id() {
        return review_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getAuthor() {
        return author;
    }

    public String getText() {
        return text;
    }

    public String getRating() {
        return rating;
    }
}
