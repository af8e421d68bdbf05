/*
 * Fills ten fixed cells with an empty category layout, using the grid layout when flag is true and
 * the list layout otherwise. No item data is bound to the cells.
 */
package com.example.dentocart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.dentocart.R;

public class categoriesadapter extends BaseAdapter {
    Context context;
    Boolean flag;

    public categoriesadapter(Context context, Boolean flag) {
        this.context = context;
        this.flag = flag;

    }

    @Override
    public int getCount() {
        // The count is always 10, whatever data exists.
        return 10;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is returned unchanged, so the layout choice holds only because flag is
        // fixed when the adapter is built.
        if (convertView == null) {

            // flag is unboxed here, so a null flag throws.
            if(flag){
                convertView = LayoutInflater.from(context).inflate(R.layout.categories_grid_data,parent,false );

            }else {

                convertView = LayoutInflater.from(context).inflate(R.layout.categories_list_data,parent,false );

            }


        }


        return convertView;
    }
}
