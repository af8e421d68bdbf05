/*
 * Holds the cart count as the String cart_count, so callers must parse it before doing arithmetic.
 */
package com.example.dentocart.retrofit_model;

public class cart_count_model {
    String cart_count;

    public cart_count_model(String cart_count) {
        this.cart_count = cart_count;
    }

    public String getCart_count() {
        return cart_count;
    }

    public void setCart_count(String cart_count) {
        this.cart_count = cart_count;
    }
}
