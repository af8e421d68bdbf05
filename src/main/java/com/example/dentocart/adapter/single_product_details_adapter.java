/*
 * Shows the products of a single order in a RecyclerView, using the singleorder_details row layout
 * plus a product image loaded with Glide. Each row shows price, name and quantity from a
 * product_details_retrofit entry. When the entry has options, the name shown is the first option's
 * value, while price and quantity still come from the entry. Prices are shown as text with their
 * last two characters removed and are never parsed.
 */
package com.example.dentocart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.dentocart.R;
import com.example.dentocart.retrofit_model.product_details_retrofit;

import java.util.List;

public class single_product_details_adapter  extends RecyclerView.Adapter<single_product_details_adapter.ViewHolder>{
    Context context;
    List<product_details_retrofit>product_details;

    public single_product_details_adapter(Context context,List<product_details_retrofit>product_details) {
        this.context=context;
        this.product_details=product_details;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.singleorder_details,parent,false);
        ViewHolder viewHolder=new ViewHolder(v);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if(product_details.get(position).getOption_arr().isEmpty()){
            // For example, price "45.0000" is shown as "Price : 45.00". The substring call needs a
            // price at least two characters long.
            holder.price_txt.setText("Price : "+product_details.get(position).getPrice().substring(0,product_details.get(position).getPrice().length()-2));
            holder.product_name.setText(product_details.get(position).getName());
            holder.qty_txt.setText("Qty : "+product_details.get(position).getQuantity());
        }else{
            holder.price_txt.setText("Price : "+product_details.get(position).getPrice().substring(0,product_details.get(position).getPrice().length()-2));
            // Only the first option's value is shown, even when an entry has several options.
            holder. product_name.setText(product_details.get(position).getOption_arr().get(0).getValue());
            holder.qty_txt.setText("Qty : "+product_details.get(position).getQuantity());
        }


        // The image is loaded for both branches, from the cache path plus the entry's relative
        // image path.
        Glide
                .with(context)
                .asBitmap()
                .load("http://store.example/image/cache/"+product_details.get(position).getImage())
                .into(holder.product_img);

    }

    @Override
    public int getItemCount() {
        return product_details.size();
    }

    /**
     * Holds the three text views and the image of one order row, found once when the row is
     * inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
          TextView product_name,qty_txt,price_txt;
          ImageView product_img;
        public ViewHolder(View itemView) {
            super(itemView);
            product_name = itemView.findViewById(R.id.product_name);

            qty_txt = itemView.findViewById(R.id.qty_txt);

            price_txt = itemView.findViewById(R.id.price_txt);
            product_img=itemView.findViewById(R.id.product_img);

        }

}




}
