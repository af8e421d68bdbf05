/*
 * Read-only address record holding first and last name, company, two address lines, city,
 * postcode, and country and zone ids, all as strings. Because country_id and zone_id are text,
 * they share their type with the ids in getcountry and state_get_retrof.
 */
package com.example.dentocart.retrofit_model;

public class getaddress {
    String firstname;
    String lastname;
    String company;
    String address_1;
    String address_2;
    String city;
    String postcode;
    String country_id;
    String zone_id;

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getCompany() {
        return company;
    }

    public String getAddress_1() {
        return address_1;
    }

    public String getAddress_2() {
        return address_2;
    }

    public String getCity() {
        return city;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getZone_id() {
        return zone_id;
    }
}
