/*
 * Read-only product entry with id, name, price, image and wishlist_status, all strings. Price and
 * wishlist_status are text, so arithmetic or flag checks need the caller to parse or compare them.
 */
package com.example.dentocart.retrofit_model;

public class Product_model {
    String product_id;
    String name;
    String price;
    String image;
    String wishlist_status;

    public String getProduct_id() {
        return product_id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public String getWishlist_status() {
        return wishlist_status;
    }
}
