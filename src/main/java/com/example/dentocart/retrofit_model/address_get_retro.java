/*
 * Carries two independent lists: saved addresses under address_arr and countries under
 * country_arr, decoded by Gson from matching JSON keys. Either list can be null on its own when
 * its key is absent.
 */
package com.example.dentocart.retrofit_model;

import java.util.List;

public class address_get_retro {
    List<getaddress> address_arr;
    List<getcountry> country_arr;

    public address_get_retro(List<getaddress> address_arr, List<getcountry> country_arr) {
        this.address_arr = address_arr;
        this.country_arr = country_arr;
    }

    public List<getaddress> getAddress_arr() {
        return address_arr;
    }

    public void setAddress_arr(List<getaddress> address_arr) {
        this.address_arr = address_arr;
    }

    public List<getcountry> getCountry_arr() {
        return country_arr;
    }

    public void setCountry_arr(List<getcountry> country_arr) {
        this.country_arr = country_arr;
    }
}
