/*
 * Read-only category entry with its id, name and image, each kept as a string.
 */
package com.example.dentocart.retrofit_model;

public class Category_model {
    String category_id;
    String name;
    String image;

    public String getCategory_id() {
        return category_id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
