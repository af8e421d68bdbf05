/*
 * Leaf of the category tree, with id and name strings and no list below.
 */
package com.example.dentocart.retrofit_model;

public class childs {
    String id;
    String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
