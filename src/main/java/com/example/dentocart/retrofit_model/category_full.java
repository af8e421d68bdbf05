/*
 * Top of a three-level tree: category_full holds children entries, each children holds childs
 * entries, and childs ends the chain with id and name.
 */
package com.example.dentocart.retrofit_model;

import java.util.List;

public class category_full {
    String id;
    String name;
    List<children> childern;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<children> getChildern() {
        return childern;
    }
}
