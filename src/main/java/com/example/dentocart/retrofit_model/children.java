/*
 * Middle level of the category tree, holding an id and name with a list of childs below it.
 */
package com.example.dentocart.retrofit_model;

import java.util.List;

public class children {
    String id;
    String name;
    List<childs> child;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<childs> getChild() {
        return child;
    }
}
