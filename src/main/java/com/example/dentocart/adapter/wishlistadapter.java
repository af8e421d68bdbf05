/*
 * Shows a customer's wishlist in a RecyclerView and lets the user remove entries. Each row shows a
 * name, a price and an image, with the like button set to liked. Tapping the row opens
 * productdescription for that product, and tapping the like button calls deletewish. deletewish
 * shows a progress HUD and sends a wishlist delete request for customer_id and the product id
 * through Retrofit. On a "Delete Successfully" reply it removes the item from the shared list and
 * refreshes the adapter. After any reply with a body it shows or hides the static
 * Wishlist.emptyView to match whether the list is empty.
 */
package com.example.dentocart.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.dentocart.productdescription.Wishlist;
import com.example.dentocart.R;
import com.example.dentocart.productdescription.productdescription;
import com.example.dentocart.retrofit.ApiClient;
import com.example.dentocart.retrofit.ApiInterface;
import com.example.dentocart.retrofit_model.Product_model;
import com.example.dentocart.retrofit_model.wishlist_all_model;
import com.example.dentocart.retrofit_model.wishlist_user_model;
import com.example.dentocart.util.Neededclass;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.like.LikeButton;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class wishlistadapter extends  RecyclerView.Adapter<wishlistadapter.ViewHolder> {
    Context context;
    List<Product_model> prod_arr;
    /**
     * The customer whose wishlist is shown; this id is sent with every delete request.
     */
    String customer_id;
    wishlist_user_model data;
    /**
     * The HUD from the latest deletewish call. The callbacks dismiss whichever HUD is stored here
     * when they run.
     */
    KProgressHUD hud;
    public wishlistadapter(Context context, List<Product_model> prod_arr,String customer_id) {
        this.context = context;
        this.prod_arr = prod_arr;
       this.customer_id=customer_id;
    }

    @Override
    public wishlistadapter.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wish_list_data, parent, false);
        wishlistadapter.ViewHolder viewHolder = new wishlistadapter.ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final  wishlistadapter.ViewHolder holder,  final int position) {


        holder.name_txt.setText(prod_arr.get(position).getName());
        // The price is shown in rupees with its last two characters removed, e.g. "250.0000"
        // becomes "Rs 250.00".
        holder.rupees_txt.setText("Rs " + prod_arr.get(position).getPrice().substring(0, prod_arr.get(position).getPrice().length() - 2));
        // Every row here is a wishlisted product, so the button starts in the liked state.
        holder.likeButton.setLiked(true);


        Glide
                .with(context)
                .asBitmap()
                .load("http://store.example/image/cache/" + prod_arr.get(position).getImage())
                .into(holder.product_img);


        holder.linear_ln.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent productdescription_activity = new Intent(context, productdescription.class);
                productdescription_activity.putExtra("pid",prod_arr.get(position).getProduct_id());
               context.startActivity(productdescription_activity);

            }
        });
        holder.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time is passed on and later used to remove the
                // item from prod_arr.
                deletewish(prod_arr.get(position).getProduct_id(),position);
            }
        });






    }

    @Override
    public int getItemCount() {
        return prod_arr.size();
    }
    /**
     * Views of one wishlist row. The like button is the star_button view, and linear_ln is the
     * tappable row area.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView name_txt,rupees_txt;
        ImageView product_img,wishlist_img;
        LinearLayout linear_ln;
        LikeButton  likeButton;
        public ViewHolder(View itemView) {
            super(itemView);
            likeButton = (LikeButton) itemView.findViewById(R.id.star_button);
            product_img=itemView.findViewById(R.id.product_img);
            name_txt=itemView.findViewById(R.id.name_txt);
            rupees_txt=itemView.findViewById(R.id.rupees_txt);
            linear_ln=itemView.findViewById(R.id.linear_ln);
            likeButton=itemView.findViewById(R.id.star_button);

        }
    }
    /**
     * Returns right after enqueueing the request. The list changes only later, in onResponse,
     * which Retrofit on Android delivers on the main thread, so the adapter can be touched there.
     */
    private void deletewish(String pid, final int position) {
        try {
            hud = Neededclass.loading(context);
            hud.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<wishlist_all_model> call = apiInterface.wishlist_delete(customer_id,pid);


            call.enqueue(new Callback<wishlist_all_model>() {
                @Override
                public void onResponse(Call<wishlist_all_model> call, Response<wishlist_all_model> response) {
                    // The dismiss call is wrapped, so an exception while closing the HUD does not
                    // stop the reply from being handled.
                    try {
                        hud.dismiss();
                    } catch (Exception o) {
                    }
                    // Retrofit gives a null body for unsuccessful statuses. That case ends with a
                    // toast and leaves both the list and emptyView unchanged.
                    if (response.body() == null) {
                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();
                        return;
                    }
                    data = response.body().getData();


                    // Only this exact message counts as success. Any other message leaves the list
                    // as it was, but emptyView is still updated below.
                    if (response.body().getMessage().equals("Delete Successfully")) {
                        try {
                            // After the removal, notifyDataSetChanged rebinds every row, so each
                            // click listener captures a position that matches the shortened list.
                            prod_arr.remove(position);
                            notifyDataSetChanged();

                        } catch (Exception e) {

                            // An index that no longer exists in prod_arr throws at the remove call
                            // and is reported with this generic toast.
                            Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();
                        }

                    }
                    // Wishlist.emptyView is a static view. It shows "No more Items" once the last
                    // item is gone and is hidden otherwise.
                    if(prod_arr.size()==0){
                        Wishlist.emptyView.setVisibility(View.VISIBLE);
                        Wishlist.emptyView.setText("No more Items");


                    }else{
                        Wishlist.emptyView.setVisibility(View.GONE);

                    }



                }

                @Override
                public void onFailure(Call<wishlist_all_model> call, Throwable t) {
                    try {
                        hud.dismiss();
                    } catch (Exception reg) {
                    }
                    Toast.makeText(context, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                }
            });

        }catch(Exception e){
            // Exceptions from building or enqueueing the request land here. The HUD is dismissed
            // if it exists, and the same connection message is shown.
            try {
                hud.dismiss();
            } catch (Exception n) {
            }

            Toast.makeText(context, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        }
    }
}
