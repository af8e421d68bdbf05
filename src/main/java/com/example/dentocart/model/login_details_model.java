/*
 * Holds one customer's account record, with every value, ids and dates included, stored as a
 * String and readable only through getters.
 */
package com.example.dentocart.model;

public class login_details_model {
    /**
     * No setter or constructor in the class assigns these fields, so each stays null until code
     * that writes fields directly fills it.
     */
    String customer_id;
    String customer_group_id;
    String store_id;
    String language_id;
    String firstname;
    String lastname;
    String email;
    String telephone;
    String fax;
    String password;
    String salt;
    String cart;
    String wishlist;
    String newsletter;
    String address_id;
    String ip;
    String status;
    String safe;
    String token;
    String code;
    String date_added;

    /**
     * Each getter returns its field as stored, which is null when the field was never filled;
     * callers parse any id, flag or date themselves.
     */
    public String getCustomer_id() {
        return customer_id;
    }

    public String getCustomer_group_id() {
        return customer_group_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getLanguage_id() {
        return language_id;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getEmail() {
        return email;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getFax() {
        return fax;
    }

    public String getPassword() {
        return password;
    }

    public String getSalt() {
        return salt;
    }

    public String getCart() {
        return cart;
    }

    public String getWishlist() {
        return wishlist;
    }

    public String getNewsletter() {
        return newsletter;
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getIp() {
        return ip;
    }

    public String getStatus() {
        return status;
    }

    public String getSafe() {
        return safe;
    }

    public String getToken() {
        return token;
    }

    public String getCode() {
        return code;
    }

    public String getDate_added() {
        return date_added;
    }
}
