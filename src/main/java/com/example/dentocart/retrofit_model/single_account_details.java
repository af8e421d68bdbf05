/*
 * Read-only account details with first name, last name, email and telephone strings, the values
 * AccountTest compares after signup.
 */
package com.example.dentocart.retrofit_model;

public class single_account_details {
    String firstname;
    String lastname;
    String email;
    String telephone;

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
}
