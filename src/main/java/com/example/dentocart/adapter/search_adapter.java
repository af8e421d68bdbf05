/*
 * Lists product search results in a RecyclerView. Each row shows a product name and an image
 * loaded with Glide from the store's image cache path. Tapping a row's name opens the
 * productdescription activity with the product id in the "pid" extra, then finishes the hosting
 * activity, so Back does not return to the search screen. The list passed in is read directly on
 * every bind.
 */
package com.example.dentocart.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.dentocart.R;
import com.example.dentocart.productdescription.productdescription;
import com.example.dentocart.retrofit_model.Product_model;

import java.util.List;

public  class search_adapter extends RecyclerView.Adapter<search_adapter.ViewHolder> {
    Activity context;
    List<Product_model> product;

    public search_adapter(Activity context, List<Product_model> product) {

        this.context = context;
        this.product = product;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_data_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.name_txt.setText(product.get(position).getName());
        Log.e("message","image"+"http://store.example/image/cache/catalog/"+product.get(position).getImage());

        Glide
                .with(context)
                .asBitmap()
                .load("http://store.example/image/cache/"+product.get(position).getImage())
                .into(holder.product_img);

        holder.name_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent productdescription_activity = new Intent(context, productdescription.class);
                // The id is read when the user clicks, taken from the position captured when the
                // row was bound.
                productdescription_activity.putExtra("pid",product.get(position).getProduct_id());
                context.startActivity(productdescription_activity);
                // Finishing needs an Activity, which is why the constructor takes one rather than
                // a plain Context.
                context.finish();
            }
        });





    }

    @Override
    public int getItemCount() {
        return product.size();
    }

    /**
     * Holds the name and image views of one result row, looked up once when the row is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name_txt;
        ImageView product_img;

        public ViewHolder(View itemview) {
            super(itemview);
            name_txt=itemview.findViewById(R.id.name_txt);
            product_img=itemview.findViewById(R.id.product_img);
        }


    }
}
