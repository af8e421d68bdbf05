package com.example.dentocart.searchbycategories;

import com.multilevelview.models.RecyclerViewItem;

/**
 * One row of the category tree: the name as its text and the category id as its second text.
 */
public class Item extends RecyclerViewItem {
    String text = "";
    String secondText = "";

    public Item(int level) {
        super(level);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSecondText() {
        return secondText;
    }

    public void setSecondText(String secondText) {
        this.secondText = secondText;
    }
}
