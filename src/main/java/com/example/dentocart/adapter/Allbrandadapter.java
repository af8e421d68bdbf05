/*
 * Shows brands as rows of name and image and opens the chosen brand's products on tap. A tap
 * inside Dashboard swaps fragment2 into its frame_container, passing the brand's manufacturer id
 * as the "brand_id" argument. From any other context the tap starts Dashboard with the same id as
 * an intent extra.
 */
package com.example.dentocart.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.dentocart.Dashboard.Dashboard;
import com.example.dentocart.Dashboard.fragment.fragment2;
import com.example.dentocart.R;
import com.example.dentocart.retrofit_model.Top_brand_model;

import java.util.List;

public class Allbrandadapter extends RecyclerView.Adapter<Allbrandadapter.ViewHolder> {
     List<Top_brand_model> brand_arr;
     Context context;

    public Allbrandadapter(Context context, List<Top_brand_model> brand_arr) {
        this.context = context;
        this.brand_arr = brand_arr;
    }

    @Override
    public Allbrandadapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.allbranddata, parent, false);
        return new Allbrandadapter.ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.name_txt.setText(brand_arr.get(position).getName());
        // The model's image path is appended to a fixed cache prefix and loaded as a bitmap into
        // the row.
        Glide.with(context).asBitmap().load("http://store.example/image/cache/"+brand_arr.get(position).getImage()).into(holder.product_img);
        // The listener is set again on each bind, so a recycled row always opens the brand now
        // bound at this position.
        holder.linear_ln.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(context instanceof Dashboard)) {
                    // Brand_search has no frame_container: Dashboard shows the brand's products.
                    context.startActivity(new Intent(context, Dashboard.class).putExtra("brand_id", brand_arr.get(position).getManufacturer_id()));
                    return;
                }
                // The transaction is added to the back stack, so Back returns to the brand list
                // instead of leaving Dashboard. The cast relies on context being a
                // FragmentActivity.
                fragment2 fragment = new fragment2();
                Bundle args = new Bundle();
                args.putString("brand_id",brand_arr.get(position).getManufacturer_id());
             fragment.setArguments(args);
                ((FragmentActivity) context).getSupportFragmentManager().
                        beginTransaction().replace(R.id.frame_container, fragment, "findThisFragment")
                        .addToBackStack(null).commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return brand_arr.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name_txt;
        ImageView product_img;
        LinearLayout linear_ln;

        public ViewHolder(View itemView) {
            super(itemView);
            name_txt = itemView.findViewById(R.id.name_txt);
            product_img = itemView.findViewById(R.id.product_img);
            linear_ln = itemView.findViewById(R.id.linear_ln);
        }
    }
}
