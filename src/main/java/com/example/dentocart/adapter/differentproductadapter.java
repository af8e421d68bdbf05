/*
 * Lists a product's options, one row each from option_arr, with the option name, a price trimmed
 * of its last two characters, and a scrollable quantity picker. The list is kept by reference, so
 * binds read its current contents and the row count follows its size.
 */
package com.example.dentocart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dentocart.R;
import com.example.dentocart.retrofit_model.multiple_option;
import com.michaelmuenzer.android.scrollablennumberpicker.ScrollableNumberPicker;
import com.michaelmuenzer.android.scrollablennumberpicker.ScrollableNumberPickerListener;

import java.util.List;

public class differentproductadapter extends RecyclerView.Adapter<differentproductadapter.ViewHolder> {
    Context context;
    List<multiple_option> option_arr;

    public differentproductadapter(Context context, List<multiple_option> option_arr) {
        this.context = context;
        this.option_arr = option_arr;
    }

    @Override
    public differentproductadapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.differentproduct, parent, false);
        differentproductadapter.ViewHolder holder = new differentproductadapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final differentproductadapter.ViewHolder holder, int position) {
        String price = option_arr.get(position).getPrice();
        // Drops the last two characters of the price string, so "45.0000" shows as "Rs 45.00". A
        // string shorter than two characters throws.
        holder.price_txt.setText("Rs " + price.substring(0, price.length() - 2));
        holder.name_txt.setText(option_arr.get(position).getName());

        // Each bind sets a new listener, replacing whatever a recycled picker had.
        holder.number_picker.setListener(new ScrollableNumberPickerListener() {
            @Override
            public void onNumberPicked(int i) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return option_arr.size();
    }

    /**
     * Looks up each row's views once when the row is inflated, so later binds only set values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView price_txt;
        TextView name_txt;
        ScrollableNumberPicker number_picker;

        /**
         * Every inflated row must contain price_txt, name_txt and number_picker, or the lookups
         * return null.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            price_txt = (TextView) itemView.findViewById(R.id.price_txt);
            name_txt = (TextView) itemView.findViewById(R.id.name_txt);
            number_picker = (ScrollableNumberPicker) itemView.findViewById(R.id.number_picker);
        }
    }
}
