/*
 * Read-only product detail with id, name, price, quantity and image strings, plus a description
 * kept as a single HTML string. Price and quantity are text, so arithmetic on them needs parsing
 * first.
 */
package com.example.dentocart.retrofit_model;

public class product_detail_description {
    String product_id;
    String name;
    String price;
    String quantity;
    String image;
    String description_html;

    public String getProduct_id() {
        return product_id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getImage() {
        return image;
    }

    public String getDescription_html() {
        return description_html;
    }
}
