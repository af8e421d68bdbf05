/*
 * Wraps the cart item rows under the cart_arr key. Gson fills the field by name and leaves it null
 * when the key is absent.
 */
package com.example.dentocart.retrofit_model;

import java.util.List;

public class Cart_view_item {
    List<Added_item_cart> cart_arr;

    public Cart_view_item(List<Added_item_cart> cart_arr) {
        this.cart_arr = cart_arr;
    }

    public List<Added_item_cart> getCart_arr() {
        return cart_arr;
    }

    public void setCart_arr(List<Added_item_cart> cart_arr) {
        this.cart_arr = cart_arr;
    }
}
