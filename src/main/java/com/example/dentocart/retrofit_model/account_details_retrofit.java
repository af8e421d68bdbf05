/*
 * Wraps one single_account_details object under the account_details key. Gson sets the field by
 * name, not through the constructor, leaving it null when the key is missing.
 */
package com.example.dentocart.retrofit_model;

public class account_details_retrofit {
    single_account_details account_details;

    public account_details_retrofit(single_account_details account_details) {
        this.account_details = account_details;
    }

    public single_account_details getAccount_details() {
        return account_details;
    }

    public void setAccount_details(single_account_details account_details) {
        this.account_details = account_details;
    }
}
