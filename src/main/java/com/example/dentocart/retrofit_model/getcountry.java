/*
 * Read-only country entry with a country_id and a name, both strings.
 */
package com.example.dentocart.retrofit_model;

public class getcountry {
    String country_id;
    String name;

    public String getCountry_id() {
        return country_id;
    }

    public String getName() {
        return name;
    }
}
