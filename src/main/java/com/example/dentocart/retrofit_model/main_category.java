/*
 * Wraps the category list under the JSON key mani_categories. Gson matches keys to field names
 * exactly, so this spelling has to match the server's.
 */
package com.example.dentocart.retrofit_model;

import java.util.List;

public class main_category {
    List<category_full> mani_categories;

    public main_category(List<category_full> mani_categories) {
        this.mani_categories = mani_categories;
    }

    public List<category_full> getMani_categories() {
        return mani_categories;
    }

    public void setMani_categories(List<category_full> mani_categories) {
        this.mani_categories = mani_categories;
    }
}
