/*
 * Read-only zone entry with zone_id and name strings.
 */
package com.example.dentocart.retrofit_model;

public class state_get_retrof {
    String zone_id;
    String name;

    public String getZone_id() {
        return zone_id;
    }

    public String getName() {
        return name;
    }
}
