/*
 * Shows products as list or grid rows, each with a name, a trimmed price, an image and a heart
 * toggle. Tapping a row opens productdescription with the product id under "pid". Liking or
 * unliking a product calls the wishlist add or delete API through Retrofit behind a progress HUD.
 * The heart is set back when the user is not logged in, when the request fails, or when the
 * response has no body. The customer id and the hud field are shared adapter state:
 * onCreateViewHolder sets the id, and each wishlist request replaces the hud.
 */
package com.example.dentocart.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.dentocart.R;
import com.example.dentocart.productdescription.productdescription;
import com.example.dentocart.retrofit.ApiClient;
import com.example.dentocart.retrofit.ApiInterface;
import com.example.dentocart.retrofit_model.Product_model;
import com.example.dentocart.retrofit_model.wishlist_all_model;
import com.example.dentocart.util.Neededclass;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class categorieslistrecyclerviewadapter extends RecyclerView.Adapter<categorieslistrecyclerviewadapter.ViewHolder> {
    /**
     * preferences and customer_id are read in onCreateViewHolder, which runs before any bind, so
     * the like handlers see the value read when the latest holder was created.
     */
    SharedPreferences preferences;
    /**
     * Add and delete share this one field. Each request replaces it, and a callback dismisses
     * whichever HUD the field holds at that moment.
     */
    KProgressHUD hud;
    String customer_id;
    private Boolean selected;
    private Context mContext;
    /**
     * Holds only the most recently bound row's wishlist status.
     */
    private String status;
    private Boolean flag;
    private List<Product_model> product;
    private Boolean first;


    public categorieslistrecyclerviewadapter(Context mContext, Boolean flag, List<Product_model> product) {
        this.mContext = mContext;
        this.flag = flag;
        this.product = product;

    }

    @Override
    public categorieslistrecyclerviewadapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        preferences = mContext.getSharedPreferences(Neededclass.SHARED_PREFERENCE, Context.MODE_PRIVATE);
        customer_id = preferences.getString(Neededclass.shared_customer_id, "");
        View view;
        // flag true gives the list layout and false the grid layout, the reverse of
        // categoriesadapter.
        if (flag) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.categories_list_data, parent, false);

        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.categories_grid_data, parent, false);

        }
        ViewHolder holder = new ViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Logs every bound position at error level.
        Log.e("number of i", "number of i" + position);
        holder.name_txt.setText(product.get(position).getName());
        String price = product.get(position).getPrice();
        // Drops the last two characters of the price string, so "199.5000" shows as "Rs :199.50".
        // A string shorter than two characters throws.
        holder.rupees_txt.setText("Rs :" + price.substring(0, price.length() - 2));
        status = product.get(position).getWishlist_status();
        // Only the exact string "true" shows a filled heart; every other value shows it empty.
        if (status.equals("true")) {
            holder.likeButton.setLiked(true);
        } else {
            holder.likeButton.setLiked(false);
        }

        // Loads the product's image path from the shop's cache folder as a bitmap into
        // product_img.
        Glide.with(mContext)
                .asBitmap()
                .load("http://shop.example/image/cache/" + product.get(position).getImage())
                .into(holder.product_img);


        // Each bind replaces the listener, so a recycled heart acts on the product at the position
        // it is now bound to.
        holder.likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // The preference default is "", which means no logged-in customer. The heart is
                // set back to unliked because the tap already filled it.
                if (customer_id.equals("")) {
                    Toast.makeText(mContext, "Please login to continue adding item to wishlist", Toast.LENGTH_LONG).show();
                    likeButton.setLiked(false);
                } else {
                    // The button stays liked unless the request fails.
                    addingwishlist(product.get(position).getProduct_id(), likeButton);
                }

            }

            @Override
            public void unLiked(LikeButton likeButton) {
                // For an unlike without a login, the heart is set back to liked so it still
                // matches the unchanged wishlist.
                if (customer_id.equals("")) {
                    Toast.makeText(mContext, "Please login to continue adding item to wishlist", Toast.LENGTH_LONG).show();
                    likeButton.setLiked(true);
                } else {
                    deletewish(product.get(position).getProduct_id(), likeButton);
                }


            }
        });


        // The product page reads the product id from the "pid" extra.
        holder.linear_ln.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, productdescription.class);
                intent.putExtra("pid", product.get(position).getProduct_id());
                mContext.startActivity(intent);
            }
        });

        holder.wishlist_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });


    }

    @Override
    public int getItemCount() {
        return product.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LikeButton likeButton;
        ImageView product_img;
        TextView name_txt;
        TextView rupees_txt;
        LinearLayout linear_ln;
        ImageView wishlist_img;

        public ViewHolder(View itemView) {
            super(itemView);
            likeButton = (LikeButton) itemView.findViewById(R.id.star_button);
            product_img = (ImageView) itemView.findViewById(R.id.product_img);
            name_txt = (TextView) itemView.findViewById(R.id.name_txt);
            rupees_txt = (TextView) itemView.findViewById(R.id.rupees_txt);
            linear_ln = (LinearLayout) itemView.findViewById(R.id.linear_ln);
            wishlist_img = (ImageView) itemView.findViewById(R.id.wishlist_img);
            likeButton = (LikeButton) itemView.findViewById(R.id.star_button);

        }
    }
    /**
     * Sends wishlist_delete(customer_id, product_id) with a HUD on screen. Retrofit delivers the
     * callbacks on the main thread, so the heart and toasts can be updated there. Every path that
     * does not remove the item sets the heart back to liked.
     */
    private void deletewish(String product_id, final LikeButton likeButton) {
        try {
            hud = Neededclass.loading(mContext);
            hud.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<wishlist_all_model> call = apiInterface.wishlist_delete(customer_id, product_id);
            call.enqueue(new Callback<wishlist_all_model>() {
                @Override
                public void onResponse(Call<wishlist_all_model> call, Response<wishlist_all_model> response) {
                    try {
                        // Any error from dismissing the HUD is ignored, so the response is still
                        // handled.
                        hud.dismiss();
                    } catch (Exception e) {

                    }
                    // Logs the body as JSON; a missing body logs "null".
                    Log.e("Test Response", new Gson().toJson(response.body()));
                    // Only the exact message "Delete Successfully" shows a toast; any other reply
                    // is silent. A response without a body gives the heart back and tells the user.
                    if (response.body() == null) {
                        likeButton.setLiked(true);
                        Toast.makeText(mContext, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (response.body().getMessage().equals("Delete Successfully")) {
                        Toast.makeText(mContext, "Item removed from wishlist", Toast.LENGTH_LONG).show();
                    }


                }

                @Override
                public void onFailure(Call<wishlist_all_model> call, Throwable t) {
                    hud.dismiss();
                    likeButton.setLiked(true);
                    Toast.makeText(mContext, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            // Errors while building or queueing the request end here. hud may still be null if
            // loading failed, so dismiss is guarded.
            try {
                hud.dismiss();
            } catch (Exception f) {
            }
            Toast.makeText(mContext, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Mirrors deletewish but calls wishlist_add. Every path that does not add the item sets the
     * heart back to unliked.
     */
    private void addingwishlist(String product_id, final LikeButton likeButton) {
        try {
            hud = Neededclass.loading(mContext);
            hud.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<wishlist_all_model> call = apiInterface.wishlist_add(customer_id, product_id);
            call.enqueue(new Callback<wishlist_all_model>() {
                @Override
                public void onResponse(Call<wishlist_all_model> call, Response<wishlist_all_model> response) {
                    try {
                        hud.dismiss();
                    } catch (Exception e) {

                    }
                    Log.e("Test Response", new Gson().toJson(response.body()));
                    // Only the exact message "Inserted Successfully" shows a toast. A response
                    // without a body takes the heart back and tells the user.
                    if (response.body() == null) {
                        likeButton.setLiked(false);
                        Toast.makeText(mContext, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (response.body().getMessage().equals("Inserted Successfully")) {
                        Toast.makeText(mContext, "Added to wishlist", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<wishlist_all_model> call, Throwable t) {
                    try {
                        hud.dismiss();
                    } catch (Exception f) {

                    }
                    // The heart goes back to empty because the item was not added.
                    likeButton.setLiked(false);
                    Toast.makeText(mContext, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();

                }
            });
        } catch (Exception e) {
            try {
                hud.dismiss();
            } catch (Exception f) {
            }
            Toast.makeText(mContext, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        }

    }
}
