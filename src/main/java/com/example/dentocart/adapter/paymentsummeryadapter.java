/*
 * Shows each cart entry from a list of Added_item_cart as one row of a payment summary in a
 * RecyclerView, using the singleorder_details layout. The adapter keeps the list it is given and
 * reads it on every bind, so changes to that list appear once the owner notifies the adapter. Each
 * row shows a name, a quantity and a line total. Entries with options take their name and unit
 * price from their first option instead of from the product.
 */
package com.example.dentocart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dentocart.R;
import com.example.dentocart.retrofit_model.Added_item_cart;

import java.util.List;

public class paymentsummeryadapter extends RecyclerView.Adapter<paymentsummeryadapter.ViewHolder>
{

    private Context mContext;
    private List<Added_item_cart> cart_arr;


    public paymentsummeryadapter(Context mContext, List<Added_item_cart> cart_arr)
    {
        this.mContext=mContext;
        this.cart_arr=cart_arr;

    }

    @Override
    public paymentsummeryadapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.singleorder_details,parent,false);
        paymentsummeryadapter.ViewHolder viewHolder=new paymentsummeryadapter.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final paymentsummeryadapter.ViewHolder holder, final int position) {

       // The option count picks the branch: zero uses the product's own name and unit price, and
       // any other count uses the first option's name and price.
       int size= cart_arr.get(position).getOption().size();

       // Any exception from parsing quantity or price is caught and ignored, so a value that does
       // not parse does not stop the list from drawing.
       try {

           if (size == 0) {
               holder.product_name.setText(cart_arr.get(position).getProduct_name());

               // unit price carries two trailing characters that are cut off before parsing
               double price = Double.parseDouble(cart_arr.get(position).getQuantity()) * Double.parseDouble(cart_arr.get(position).getUnit_price().substring(0, cart_arr.get(position).getUnit_price().length() - 2));

               holder.price_txt.setText("price : " + price);

               holder.qty_txt.setText("qty : " + cart_arr.get(position).getQuantity());
           } else {

               holder.product_name.setText(cart_arr.get(position).getOption().get(0).getName());

               // The line total is quantity times the first option's price with its last two
               // characters dropped, e.g. quantity "2" and price "150.0000" give 2 × 150.00 =
               // 300.0.
               double price = Double.parseDouble(cart_arr.get(position).getQuantity()) * Double.parseDouble(cart_arr.get(position).getOption().get(0).getPrice().substring(0, cart_arr.get(position).getOption().get(0).getPrice().length() - 2));


               holder.price_txt.setText("price : " + price);
               holder.qty_txt.setText("qty :" + cart_arr.get(position).getQuantity());
           }
       }catch(Exception e){

       }





    }

    @Override
    public int getItemCount() {
        return cart_arr.size();
    }

    /**
     * Holds the three text views of one row. They are looked up once when the row is created, so
     * binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView product_name,qty_txt,price_txt;


        public ViewHolder(View itemView) {
            super(itemView);

            product_name=itemView.findViewById(R.id.product_name);
            qty_txt=itemView.findViewById(R.id.qty_txt);
            price_txt=itemView.findViewById(R.id.price_txt);



        }
    }
}
