/*
 * Grid adapter for the latest products. It pads an odd product count with one empty cell so the
 * cell count is even. Each real cell shows the name, a trimmed price, the image and a
 * struck-through old-price view, and opens productdescription when tapped. Its cart icon calls
 * cart_insert with quantity 1, and after any response with a body, loadingcart fetches the cart
 * count. That count is stored under Neededclass.cart_count and shown on Dashboard.txt_notif_count.
 */
package com.example.dentocart.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.dentocart.Dashboard.Dashboard;
import com.example.dentocart.R;
import com.example.dentocart.productdescription.productdescription;
import com.example.dentocart.retrofit.ApiClient;
import com.example.dentocart.retrofit.ApiInterface;
import com.example.dentocart.retrofit_model.Cart_count;
import com.example.dentocart.retrofit_model.Cart_insert_model;
import com.example.dentocart.retrofit_model.Product_model;
import com.example.dentocart.retrofit_model.cart_count_model;
import com.example.dentocart.util.Neededclass;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class latestesproductadapter extends BaseAdapter {
    List<Product_model> product;
    Context context;
    /**
     * These fields are reassigned in every getView call, so they point to the most recently built
     * cell. Click handlers rely on the captured position instead.
     */
    ImageView product_img, add_cart, add_cart2;
    TextView product_name, price_txt, oldrs_txt;
    LinearLayout linear_ln;
    /**
     * Holds the data from the latest successful cart-count response.
     */
    cart_count_model cart_count_data;
    /**
     * hud covers the cart insert and hud2 the count fetch that follows it, so each request has its
     * own HUD to dismiss.
     */
    KProgressHUD hud,hud2;


    public latestesproductadapter(Context context, List<Product_model> product) {
        this.product = product;
        this.context = context;
    }

    @Override
    public int getCount() {

        // 5 products give 6 cells, 4 give 4, and 0 give 0.
        if (product.size() % 2 == 0) {
            return product.size();
        } else {
            return product.size() + 1;
        }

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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A real product cell can still receive a recycled view, including one last used as the
        // padding cell, and its views are then filled with product data.
        if (convertView == null || product.size() <= position) {
            convertView = LayoutInflater.from(context).inflate(R.layout.topbrandlayout, parent, false);

        }
        oldrs_txt = (TextView) convertView.findViewById(R.id.oldrs_txt);
        linear_ln = (LinearLayout) convertView.findViewById(R.id.linear_ln);
        price_txt = (TextView) convertView.findViewById(R.id.price_txt);
        product_name = (TextView) convertView.findViewById(R.id.product_name);
        product_img = (ImageView) convertView.findViewById(R.id.product_img);
        add_cart = (ImageView) convertView.findViewById(R.id.add_cart);
        add_cart2 = (ImageView) convertView.findViewById(R.id.add_cart2);
        // The padding cell is skipped. It always gets a newly inflated view, so it shows no
        // product and has no click handlers.
        if (product.size() > position) {
            product_name.setText(product.get(position).getName());

            String price = product.get(position).getPrice();
            // "320.0000" shows as "Rs 320.00".
            price_txt.setText("Rs " + price.substring(0, price.length() - 2));

            // Both icons are set on every bind because a recycled view may come with either one
            // showing.
            add_cart.setVisibility(View.VISIBLE);
            add_cart2.setVisibility(View.GONE);


            // Logs the image path at error level.
            Log.e("message", "image" + "http://shop.example/image/cache/catalog/" + product.get(position).getImage());

            Glide.with(context)
                    .asBitmap()
                    .load("http://shop.example/image/cache/" + product.get(position).getImage())
                    .into(product_img);

            linear_ln.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, productdescription.class);
                    intent.putExtra("pid", product.get(position).getProduct_id());
                    context.startActivity(intent);
                }
            });

            add_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap adds one unit of this product.
                    inserttocart(1, product.get(position).getProduct_id());

                }
            });





            // OR-ing keeps the view's existing paint flags and adds strike-through. No text is set
            // here, so the view shows whatever the layout holds.
            oldrs_txt.setPaintFlags(oldrs_txt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }


        return convertView;
    }

    //insert to cart
    public void inserttocart(int quantity, String product_id) {
        // Sends cart_insert with the customer id (empty when not logged in),
        // Neededclass.session_id, the product id and the quantity.
        try{

        String customer_id = context.getSharedPreferences(Neededclass.SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(Neededclass.shared_customer_id, "");


            hud = Neededclass.loading(context);
            hud.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<Cart_insert_model> call = apiInterface.cart_insert(customer_id, Neededclass.session_id, product_id, quantity);
        call.enqueue(new Callback<Cart_insert_model>() {
            @Override
            public void onResponse(Call<Cart_insert_model> call, Response<Cart_insert_model> response) {

                // The message is read before the HUD is dismissed. A response without a body
                // dismisses it and tells the user.
                if (response.body() == null) {
                    try {
                        hud.dismiss();
                    }catch (Exception e){

                    }
                    Toast.makeText(context, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                    return;
                }
                String result = response.body().getMessage();
                try {
                    hud.dismiss();
                }catch (Exception e){

                }
                Log.e("Test Response", new Gson().toJson(response.body()));
                // Only these two exact messages show a toast; any other message is silent.
                if (result.equals("Inserted Successfully")) {
                    Toast.makeText(context, "Product sucessfully added to cart", Toast.LENGTH_LONG).show();
                } else if (result.equals("Product already exist in cart.")) {
                    Toast.makeText(context, "Product already exist in cart", Toast.LENGTH_LONG).show();
                }


                // The count is refreshed after every response with a body, including "already
                // exist", so the badge follows the server.
                loadingcart();

            }

            @Override
            public void onFailure(Call<Cart_insert_model> call, Throwable t) {
                try {
                    hud.dismiss();
                }catch (Exception e){

                }
                Toast.makeText(context, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
            }
        });
    }catch (Exception e){
        try {
            hud.dismiss();
        }catch (Exception f){

        }
        Toast.makeText(context, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
    }
    }

    /**
     * Fetches the cart count for this customer and session and updates both the stored count and
     * the Dashboard badge.
     */
    private void loadingcart() {
        try {
            String customer_id = context.getSharedPreferences(Neededclass.SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(Neededclass.shared_customer_id, "");

            SharedPreferences.Editor editor1 = context.getSharedPreferences(Neededclass.SHARED_PREFERENCE, Context.MODE_PRIVATE).edit();

            hud2= Neededclass.loading(context);
            hud2.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<Cart_count> call = apiInterface.getcount(customer_id, Neededclass.session_id);

        call.enqueue(new Callback<Cart_count>() {
            @Override
            public void onResponse(Call<Cart_count> call, Response<Cart_count> response) {

                try {
                    hud2.dismiss();
                }catch (Exception f){

                }
                // The count is stored and shown only when the body exists and its status is
                // exactly "true". Otherwise the badge keeps its old value.
                if (response.body() != null && response.body().getStatus().equals("true")) {
                    cart_count_data = response.body().getData();
                    String data = cart_count_data.getCart_count();

                    editor1.putString(Neededclass.cart_count, data);

                    // "3" shows a badge reading 3, and "0" hides the badge.
                    // Dashboard.txt_notif_count must already be set when this runs.
                    if (!data.equals("0")) {

                        Dashboard.txt_notif_count.setVisibility(View.VISIBLE);
                        Dashboard.txt_notif_count.setText(data);
                    } else {
                        Dashboard.txt_notif_count.setVisibility(View.GONE);
                    }
                    // The count is saved only in this branch, after the badge is updated.
                    editor1.apply();
                }
            }

            @Override
            public void onFailure(Call<Cart_count> call, Throwable t) {

                try {
                    hud2.dismiss();
                }catch (Exception f){

                }
            }
        });
    }catch (Exception w){
            try {
                hud2.dismiss();
            }catch (Exception f){

            }
        // Errors while building or queueing the count request end here. The stored count and badge
        // stay unchanged.
        Toast.makeText(context, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
    }
    }


}
