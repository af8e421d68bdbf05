/*
 * Lists the logged-in customer's wishlist products. The customer id comes from shared preferences.
 * An empty id shows a login prompt in the empty view and makes no request. Otherwise loadItems
 * fetches every wishlist item in one call. The result either fills the RecyclerView through
 * wishlistadapter or shows an empty-list message, chosen by the server's message text.
 */
package com.example.dentocart.productdescription;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dentocart.R;
import com.example.dentocart.adapter.wishlistadapter;
import com.example.dentocart.retrofit.ApiClient;
import com.example.dentocart.retrofit.ApiInterface;
import com.example.dentocart.retrofit_model.Product_model;
import com.example.dentocart.retrofit_model.wishlist_all_model;
import com.example.dentocart.retrofit_model.wishlist_user_model;
import com.example.dentocart.util.Neededclass;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Wishlist extends AppCompatActivity {
    wishlistadapter adapter;
    List<Product_model> prod_arr;
    wishlist_user_model data ;
    /**
     * empty holds whichever message is currently placed in the empty view.
     */
    String customer_id,empty;
    RecyclerView recyclerView;
    KProgressHUD hud;
    /**
     * Static, so it points at the empty view of the most recently created Wishlist activity.
     */
    public static TextView emptyView;
    ImageView img_back ;
    SharedPreferences preferences;
    LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wish_list);
        recyclerView = findViewById(R.id.recyclerView);
        img_back = findViewById(R.id.img_back);
        preferences = getSharedPreferences(Neededclass.SHARED_PREFERENCE,Context.MODE_PRIVATE);
        // An empty string here means no customer is stored, and it selects the login prompt below.
        customer_id = preferences.getString(Neededclass.shared_customer_id,"");
        layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
         emptyView = (TextView) findViewById(R.id.empty_view);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              finish();

            }
        });
        // An empty id means no login, and the login message is shown in the empty view.
        if(customer_id.equals("")){
            empty = "Please Login to see Wish list";
            emptyView.setText(empty);
            emptyView.setVisibility(View.VISIBLE);
        }else {
         // Reached only with a non-empty customer id.
         loadItems();
        }

    }

    /**
     * Fetches all wishlist products for customer_id and fills either the list or the empty view.
     */
    private void loadItems() {

        try {

            hud = Neededclass.loading(this);
            hud.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<wishlist_all_model> call = apiInterface.wishlist_all(customer_id);
            call.enqueue(new Callback<wishlist_all_model>() {
                @Override
                public void onResponse(Call<wishlist_all_model> call, Response<wishlist_all_model> response) {
                    // Dismissed before the null check so the HUD closes even when returning early.
                    hud.dismiss();
                    if (response.body() == null) {
                        Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                        return;
                    }

                            // Read before the message check, so data is set even when the wishlist
                            // is empty.
                            data = response.body().getData();

                    // An empty wishlist is detected only by the exact message "No product found.";
                    // any other message is treated as a list of products.
                    if (!response.body().getMessage().equals("No product found.")) {
                        Log.e("product", "product" + response.body().getMessage());
                        Log.e("Test Response", "Test Response" + new Gson().toJson(response.body()));
                        prod_arr = data.getProd_arr();
                        adapter = new wishlistadapter(Wishlist.this,prod_arr,customer_id);
                        recyclerView.setAdapter(adapter);
                    }else{
                        empty = "Item in wish list is empty";
                        // The list is hidden so that only the empty-list message shows.
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setText(empty);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                            hud.dismiss();

                        }

                @Override
                public void onFailure(Call<wishlist_all_model> call, Throwable t) {

                        // On a network failure only the HUD is closed, with no toast, unlike the
                        // null-body case.
                        hud.dismiss();

                }
            });
        } catch (Exception e) {
                // Reached when building or enqueueing the request throws synchronously.
                hud.dismiss();
                Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();

        }
    }


}
