/*
 * Wraps the state list under the state_arr key. Gson fills it by field name and leaves it null if
 * the key is absent.
 */
package com.example.dentocart.retrofit_model;

import java.util.List;

public class state_get_retrofit {
    List<state_get_retrof> state_arr;

    public state_get_retrofit(List<state_get_retrof> state_arr) {
        this.state_arr = state_arr;
    }

    public List<state_get_retrof> getState_arr() {
        return state_arr;
    }

    public void setState_arr(List<state_get_retrof> state_arr) {
        this.state_arr = state_arr;
    }
}
