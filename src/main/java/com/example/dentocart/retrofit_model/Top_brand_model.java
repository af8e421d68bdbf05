/*
 * Read-only brand entry keyed by manufacturer_id, with name and image strings.
 */
package com.example.dentocart.retrofit_model;

public class Top_brand_model {
    String manufacturer_id;
    String name;
    String image;

    public String getManufacturer_id() {
        return manufacturer_id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
