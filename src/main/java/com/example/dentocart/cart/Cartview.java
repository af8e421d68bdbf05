/*
 * Shows the signed-in customer's shopping cart as a list of rows. Each row lets the user change a
 * line's quantity or delete it, and the screen keeps the cart totals in step. onCreate wires the
 * views, reads the customer id from shared preferences and calls Loadcartitem. When the server
 * answers, Loadcartitem builds the adapter over the returned list and calls loadtotal, which
 * writes the grand total and item count to the screen, the Dashboard badge and preferences. The
 * adapter's row actions call deletecart or updatecart, whose callbacks reload the list and/or the
 * totals. The count field filled by loadtotal is what the back and checkout buttons read.
 */
package com.example.dentocart.cart;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.dentocart.Dashboard.Dashboard;
import com.example.dentocart.R;
import com.example.dentocart.delivery;
import com.example.dentocart.retrofit.ApiClient;
import com.example.dentocart.retrofit.ApiInterface;
import com.example.dentocart.retrofit_model.Added_item_cart;
import com.example.dentocart.retrofit_model.Cart_view_all;
import com.example.dentocart.retrofit_model.Cart_view_item;
import com.example.dentocart.retrofit_model.cart_delete;
import com.example.dentocart.retrofit_model.cart_updates;
import com.example.dentocart.retrofit_model.count_retrofit;
import com.example.dentocart.retrofit_model.count_total_retrofit;
import com.example.dentocart.util.Neededclass;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.michaelmuenzer.android.scrollablennumberpicker.ScrollableNumberPicker;
import com.michaelmuenzer.android.scrollablennumberpicker.ScrollableNumberPickerListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity screen for the cart; every server call goes through ApiClient with the customer id and
 * Neededclass.session_id, and every answer arrives in a Retrofit callback.
 */
public class Cartview extends AppCompatActivity {
    RecyclerView recyclerView;
    cartviewadapter adapter;
    Cart_view_item data;
    KProgressHUD hud1,hud2,hud3,hud4,hud5,hud6;
    List<Added_item_cart> cart_arr;
    ImageView img_back;
    TextView cart_empty_txt;
    TextView count_txt;
    /**
     * Total item count as text, set only by a successful loadtotal response and then read by the
     * back and checkout listeners.
     */
    String count;
count_total_retrofit data1;
SharedPreferences preferences;
    String customer_id;
    TextView price_details_txt;
    int y;
    Double price=0.0,qun=0.0;
Button checkout_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cartview);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        img_back = (ImageView) findViewById(R.id.img_back);
        checkout_btn = (Button)findViewById(R.id.checkout_btn);
        price_details_txt = (TextView)findViewById(R.id.price_details_txt);
        cart_empty_txt = (TextView)findViewById(R.id.cart_empty_txt);
        // When no customer id is stored this falls back to an empty string, which the checkout
        // listener treats as "not logged in".
        preferences = getApplicationContext().getSharedPreferences(Neededclass.SHARED_PREFERENCE, Context.MODE_PRIVATE);
customer_id = preferences.getString(Neededclass.shared_customer_id,"");
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter has not been built yet here; Loadcartitem installs the real one when the
        // server answers.
        recyclerView.setAdapter(adapter);
        img_back = (ImageView)findViewById(R.id.img_back);
        count_txt = (TextView)findViewById(R.id.count_txt);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
// Hands the latest item count back to the launching screen under the extra "key", so it can
// refresh its own cart badge.
Intent intent = getIntent();
intent.putExtra("key",count);
                setResult(RESULT_OK,intent);

                finish();
            }
        });
        checkout_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!customer_id.equals(""))
                {
                    // Checkout is refused when either the shown grand total is the text "0" or the
                    // last fetched count is "0"; otherwise the delivery screen opens.
                    if(price_details_txt.getText().toString().equals("0")||count.equals("0"))
                    {
                        Toast.makeText(getApplicationContext(),"cart is empty",Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        Intent intent = new Intent(Cartview.this,delivery.class);
                        startActivity(intent);
                    }
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Please login to continue",Toast.LENGTH_LONG).show();
                }
            }
        });
        Loadcartitem();
    }

    /**
     * Fetches the cart with a progress dialog showing, then either shows the rows and asks for
     * totals, shows a toast, or shows the empty-cart text, depending on the status and message
     * strings.
     */
    public void Loadcartitem() {
        try {
            hud1 = Neededclass.loading(Cartview.this);
            hud1.show();
            Log.e("show dialog 1","execute show dialog 1");
            Call<Cart_view_all> call = ApiClient.getClient().create(ApiInterface.class).cart_view(customer_id,Neededclass.session_id);
            Log.e("session_id","session_id set: "+(Neededclass.session_id != null));
            call.enqueue(new Callback<Cart_view_all>() {
                @Override
                public void onResponse(Call<Cart_view_all> call, final Response<Cart_view_all> response) {
                    try {
                        hud1.dismiss();
                    } catch (Exception e) {

                    }
                    Log.e("Test Response", "Response cart" +
                            new Gson().toJson(response.body()));
                    // Retrofit gives a null body for non-2xx replies and unparsable ones, so those
                    // cases all end here with the connection toast.
                    if (response.body() == null) {
                        Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // A status of "false" is taken as an empty cart; any other status with the
                    // message "No product id found." shows a toast and leaves the list as it was.
                    if (!response.body().getStatus().equals("false")) {
                        data = response.body().getData();
                        if (!response.body().getMessage().equals("No product id found.")) {
                            Log.e("Test Response", "" +
                                    new Gson().toJson(response.body()));
                            cart_arr = data.getCart_arr();
                            // The same list object is now held by this activity, by
                            // Neededclass.data_cart and, on the next line, by the adapter, so a
                            // change made through one is seen by all.
                            Neededclass.data_cart =cart_arr;
                            adapter = new cartviewadapter(Cartview.this,cart_arr);
                            recyclerView.setAdapter(adapter);
                            // Totals come from a second request, made only after a non-empty list
                            // has been shown.
                            loadtotal();
                        }
                        else {
                            Toast.makeText(getApplicationContext(),"No item available",Toast.LENGTH_LONG).show();

                        }
                    } else {
                        cart_empty_txt.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<Cart_view_all> call, Throwable t) {
                    Log.e("error occurered in ", "occure" + t.getMessage());
                    try {
                        hud1.dismiss();
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {
            // Reached only if building or queuing the call throws; failures of the request itself
            // go to onFailure.
            try {
                hud1.dismiss();
            } catch (Exception g) {

            }
            Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Requests the grand total and total quantity without a progress dialog, and updates the
     * screen only when the reply's status is "true"; any other reply leaves earlier values in
     * place.
     */
    public void loadtotal()
    {
        try
        {
            SharedPreferences pre = getSharedPreferences(Neededclass.SHARED_PREFERENCE, MODE_PRIVATE);
            final SharedPreferences.Editor editor = pre.edit();
            Log.e("show dialog 2","execute show dialog 2");
            Call<count_retrofit> call = ApiClient.getClient().create(ApiInterface.class).gettotal(customer_id,
                    Neededclass.session_id);
            call.enqueue(new Callback<count_retrofit>() {
                @Override
                public void onResponse(Call<count_retrofit> call, Response<count_retrofit> response) {
                    if (response.body() != null && response.body().getStatus().equals("true")) {
                        Log.e("Test Response", "" +
                                new Gson().toJson(response.body()));
                         data1 = response.body().getData();
                        price_details_txt.setText(data1.getGrand_total());
                        count_txt.setText("Total item: " + data1.getTotal_qty());
                        count = data1.getTotal_qty();
                        // Drives the static badge on the Dashboard: a count of "0" hides it, any
                        // other count shows it with the number, e.g. "3".
                        if(!count.equals("0"))
                        {
                            Dashboard.txt_notif_count.setVisibility(View.VISIBLE);
                            Dashboard.txt_notif_count.setText(count);

                        }
                        else
                        {
                            Dashboard.txt_notif_count.setVisibility(View.GONE);
                        }
                        // Stored in preferences under Neededclass.cart_amount and cart_count, so
                        // other screens can read them without a request; apply writes in the
                        // background.
                        editor.putString(Neededclass.cart_amount,data1.getGrand_total());
                        editor.putString(Neededclass.cart_count,count);
                        editor.apply();

                    }
                }

                @Override
                public void onFailure(Call<count_retrofit> call, Throwable t) {
                    Log.e("error in count", "error in count" + t.getMessage());
                }
            });
        } catch (Exception e) {
        }
    }
    /**
     * Binds each cart line to a row and sends quantity changes and deletions to the server by cart
     * id.
     */
    public class cartviewadapter extends RecyclerView.Adapter<cartviewadapter.ViewHolder> {
        private List<Added_item_cart> cart_arr;
        private Context mContext;

        /**
         * Keeps the caller's list by reference rather than copying it, which is why clearing it in
         * deletecart also empties the activity's list.
         */
        public cartviewadapter(Context mContext,List<Added_item_cart> cart_arr) {
            this.mContext= mContext;
            this.cart_arr = cart_arr;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cartview_data, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;

        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // prices are shown without their last two characters
            if(cart_arr.get(position).getOption().size()==0)
            {
                // A line with no options shows the product's name and unit price, while a line
                // with options shows the first option's name and price; both use the same image
                // URL built from the product image path.
                Glide.with(mContext)
                        .asBitmap()
                        .load("http://shop.example/image/cache/"+cart_arr.get(position).getProduct_image())
                        .into(holder.image_img);
                holder.name.setText(cart_arr.get(position).getProduct_name());
                // The price string needs at least two characters or substring throws; "1250.00"
                // (length 7) becomes substring(0,5), i.e. "1250.".
                holder. price_txt.setText(cart_arr.get(position).getUnit_price().substring(0,cart_arr.get(position).getUnit_price().length()-2));
                // The quantity comes as text and must parse as an int, or NumberFormatException
                // stops the bind.
                holder.number_picker.setValue(Integer.parseInt(cart_arr.get(position).getQuantity()));
            }
            else
            {
                Glide.with(mContext)
                        .asBitmap()
                        .load("http://shop.example/image/cache/"+cart_arr.get(position).getProduct_image())
                        .into(holder.image_img);
                // Only option 0 is shown, even if a line has more options.
                holder.name.setText(cart_arr.get( position).getOption().get(0).getName());
                holder. price_txt.setText(cart_arr.get( position).getOption().get(0).getPrice().substring(0,cart_arr.get( position).getOption().get(0).getPrice().length()-2));
                holder.number_picker.setValue(Integer.parseInt(cart_arr.get(position).getQuantity()));
            }
            Log.e("Total price","Total price "+price+"  "+qun);
            // The listener captures the position from bind time; a stale index after the list
            // changes lands in the catch below.
            holder.img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("array size after adding","array size after adding  reduce size"+cart_arr.size());
                    Log.e("array size after adding","array size after adding pointing reduce sizing.."+position);
                    try {
                        deletecart(cart_arr.get(position).getCart_id(),position);
                    }
                    catch (Exception e)
                    {
                        Log.e("error","error occured please try again");
                    }
                        Log.e("Total price","Total price "+price+"  "+qun);
                }
            });
            // Each picked value is sent to the server at once, one request per step; the
            // ViewHolder's minimum of 1 keeps the picker from asking for zero.
            holder.number_picker.setListener(new ScrollableNumberPickerListener() {
                @Override
                public void onNumberPicked(int val) {
                    updatecart(cart_arr.get(position).getCart_id(),val);
                    Log.e("array size after adding", "array size after adding" + cart_arr.size());
                    Log.e("array size after adding", "array size after adding pointing" + position);
                }
            });
        }

        @Override
        public int getItemCount() {

            return cart_arr.size();
        }
        /**
         * Deletes one cart line by its cart id with a progress dialog showing, then rebuilds the
         * list and totals from the server instead of removing the row locally.
         */
        public void deletecart(String id, final int position)
        {
            try
            {
                hud5 = Neededclass.loading(mContext);
                hud5.show();
                Log.e("show dialog 5","execute show dialog 5");
                Call<cart_delete> call = ApiClient.getClient().create(ApiInterface.class).cart_delete(id);
                call.enqueue(new Callback<cart_delete>() {
                    @Override
                    public void onResponse(Call<cart_delete> call, Response<cart_delete> response) {
                        try
                        {
                            hud5.dismiss();
                        } catch (Exception g) {
                        }
                        // A null body leaves the list and totals untouched, so the row stays
                        // visible.
                        if (response.body() == null) {
                            Toast.makeText(mContext, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                            return;
                        }
                        String mes = response.body().getMessage();
                        Toast.makeText(mContext,mes,Toast.LENGTH_LONG).show();
                        // This size check runs before the clear below, so the deleted line is still
                        // counted: a size of 1 means it was the last one.
                        if(cart_arr.size()==1)
                        {
                            cart_empty_txt.setVisibility(View.VISIBLE);
                            cart_empty_txt.setText("No more Items");
                        }
                        else {
                            cart_empty_txt.setVisibility(View.GONE);
                        }
                        // This list is the same object the activity holds in cart_arr and
                        // Neededclass.data_cart, so clearing it empties all three until
                        // Loadcartitem replaces them; the rows shown go with it.
                        cart_arr.clear();
                        notifyDataSetChanged();
                        // Loadcartitem replaces the cleared list with a fresh one.
                        Loadcartitem();
                        // Called directly because when the cart has just become empty,
                        // Loadcartitem takes its "false" status branch and never asks for totals,
                        // so without this call the badge and stored count would keep the old
                        // values.
                        loadtotal();
                    }

                    // On a failed delete only the dialog is closed; the row and totals stay as
                    // they were.
                    @Override
                    public void onFailure(Call<cart_delete> call, Throwable t) {
                        try
                        {
                            hud5.dismiss();
                        } catch (Exception g) {
                        }
                    }
                });
            } catch (Exception e) {
                try
                {
                    hud5.dismiss();
                } catch (Exception g) {
                }
                Toast.makeText(mContext, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
            }

        }
        /**
         * Sends a new quantity for one cart line without a progress dialog.
         */
        public void updatecart(String id,int quantity)
        {
            try {
                Log.e("show dialog 6","execute show dialog 6");
                Call<cart_updates> call = ApiClient.getClient().create(ApiInterface.class).cart_update(id, quantity);
                call.enqueue(new Callback<cart_updates>() {
                    @Override
                    public void onResponse(Call<cart_updates> call, Response<cart_updates> response) {
                       // Totals are re-fetched on any reply, including error replies, because this
                       // callback does not check the body or status.
                       loadtotal();
                    }

                    @Override
                    public void onFailure(Call<cart_updates> call, Throwable t) {
                        Toast.makeText(mContext, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                        // Reloading the list after a failed update resets each picker to the
                        // quantity the server still holds.
                        Loadcartitem();
                    }
                });
            } catch (Exception e) {
                Toast.makeText(mContext, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
            }
        }
        /**
         * Caches one row's views and sets the picker's limits once, when the row is created rather
         * than on each bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder  {
            ImageView image_img;
            LinearLayout img_delete;
            TextView name;
            ScrollableNumberPicker number_picker;

            TextView price_txt;
            public ViewHolder(View v) {
                super(v);
                image_img = (ImageView)v.findViewById(R.id.image_img);
                img_delete= (LinearLayout) v.findViewById(R.id.img_delete);
                name = (TextView)v.findViewById(R.id.name_txt);
                number_picker= (ScrollableNumberPicker)v.findViewById(R.id.number_picker);
                price_txt = (TextView)v.findViewById(R.id.price_txt);
                // A floor of 1 means the picker can never send a zero quantity; removing a line
                // goes through the delete control instead.
                number_picker.setMinValue(1);
                // A long press steps the value once every 2300 ms, and each step triggers one
                // update request through the listener set in onBindViewHolder.
                number_picker.setOnLongPressUpdateInterval(2300);


            }

        }
    }
}
