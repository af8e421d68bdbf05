/*
 * Holds one image string, read through its getter only.
 */
package com.example.dentocart.retrofit_model;

public class Image_slider_model {
    String image;

    public String getImage() {
        return image;
    }
}
