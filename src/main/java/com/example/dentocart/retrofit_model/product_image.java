/*
 * Holds one image string, read through its getter only.
 */
package com.example.dentocart.retrofit_model;

public class product_image {
    String image;

    public String getImage() {
        return image;
    }
}
