/*
 * Shows one product fetched from the server and lets the user add it, or several of its options,
 * to the cart and like or unlike it in a wishlist. onCreate reads the saved customer id and cart
 * count, binds views and click listeners, then calls loadingproductdescription, whose callback
 * fills the price, name, rating, HTML description, image pager and, when options exist, the option
 * list. When a cart add, a wishlist add or a multi-option add gets a response body, loadingcart
 * runs: it rereads the count from the server, saves it in shared preferences and updates this
 * screen's badge and the static Dashboard badge. The inner adapter records picked quantities by
 * row position in picked_quantities, and the multi-add click turns them into the JSON body that
 * addmultcart sends. Each network call is an asynchronous Retrofit call that shows a progress HUD,
 * which its callbacks dismiss.
 */
package com.example.dentocart.productdescription;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dentocart.Dashboard.Dashboard;
import com.example.dentocart.Login.Login;
import com.example.dentocart.R;
import com.example.dentocart.adapter.productdescription_message_expanable_listviewadapter;
import com.example.dentocart.adapter.productimage_adapter;
import com.example.dentocart.cart.Cartview;
import com.example.dentocart.retrofit.ApiClient;
import com.example.dentocart.retrofit.ApiInterface;
import com.example.dentocart.retrofit_model.Cart_count;
import com.example.dentocart.retrofit_model.Cart_insert_model;
import com.example.dentocart.retrofit_model.cart_count_model;
import com.example.dentocart.retrofit_model.cart_updates;
import com.example.dentocart.retrofit_model.multiple_option;
import com.example.dentocart.retrofit_model.product_description_data;
import com.example.dentocart.retrofit_model.product_description_model;
import com.example.dentocart.retrofit_model.product_detail_description;
import com.example.dentocart.retrofit_model.product_image;
import com.example.dentocart.retrofit_model.wishlist_all_model;
import com.example.dentocart.util.Neededclass;
import com.example.dentocart.util.customRecycleviewer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.michaelmuenzer.android.scrollablennumberpicker.ScrollableNumberPicker;
import com.michaelmuenzer.android.scrollablennumberpicker.ScrollableNumberPickerListener;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class productdescription extends AppCompatActivity {

    ImageView img_back,img_bell;
    customRecycleviewer product_recycle;
    ViewPager viewPager;

    WebView web_id;
    LinearLayout review_ln;
    TextView price_txt,review_write_txt,review_list_txt;
    TextView name_txt;
    LinearLayout proceed_ln;
    differentproductadapter productadapter;
    productimage_adapter adv;
    TextView message_total_txt;
    RatingBar total_rating;
    TextView stock_number;
    CardView card5;
    RelativeLayout single_ln;

    String description;
    productdescription_message_expanable_listviewadapter adapter;
    ExpandableListView expListView;
    /**
     * Static, so code outside this activity can reach it; each new instance of the screen
     * overwrites it in onCreate.
     */
    public static NestedScrollView nestedScrollView;
    product_description_data data;

    Button add_cart_btn,add_mul_cart_btn;

    List<product_image> img_arr;
    List<product_detail_description> prod_arr;
    List<multiple_option> option_arr;
    LikeButton likeButton;
    String customer_id;

    ScrollableNumberPicker numberPicker;
    KProgressHUD hud,hud2;
    String  pid;
    String count;

    JsonObject compose;


    String status;

    /**
     * Static cart badge for this screen. It is set in onCreate from the stored count and later by
     * loadingcart and onActivityResult.
     */
    public static TextView txt_notif_count2;

    /**
     * Marks the Cartview launch from img_bell, so onActivityResult only handles that screen's
     * result.
     */
    public static final int REQUEST_CODE = 100;

    WormDotsIndicator dotsIndicator;

    cart_count_model cart_count_data;

    int Index =1;

    TextView chck_txt;
    TextView testest;

    /**
     * Maps an option row's adapter position, as a string, to its picked quantity, also a string.
     * Only rows with a positive quantity are present, because a pick of 0 removes the key.
     */
    HashMap<String,String> picked_quantities = new HashMap<String, String>();
    final int[] prevExpandPosition = {-1};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.productdescription);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        //  Reading the saved customer id and cart count
        SharedPreferences sharedPreferences = getSharedPreferences(Neededclass.SHARED_PREFERENCE,Context.MODE_PRIVATE);
        customer_id = sharedPreferences.getString(Neededclass.shared_customer_id,"");
        // Defaults to "0" when nothing is stored, so the badge below starts hidden.
        count = sharedPreferences.getString(Neededclass.cart_count,"0");
        Log.e("Customerid ","Customerid " +customer_id );

        int width = displaymetrics.widthPixels;
        //  Id's of Different Views
        review_ln = (LinearLayout)findViewById(R.id.review_ln);
        expListView = (ExpandableListView)findViewById(R.id.lvExp);
        nestedScrollView = (NestedScrollView)findViewById(R.id.nestedScrollView);
        review_list_txt = (TextView)findViewById(R.id.review_list);
        review_write_txt = (TextView)findViewById(R.id.review_write_txt);
        img_back = (ImageView)findViewById(R.id.img_back);
        product_recycle = (customRecycleviewer)findViewById(R.id.product_recycle);
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        price_txt = (TextView)findViewById(R.id.price_txt);
        testest =(TextView)findViewById(R.id.testest);
        name_txt = (TextView)findViewById(R.id.name_txt);
        proceed_ln =(LinearLayout)findViewById(R.id.proceed_ln);
        message_total_txt = (TextView)findViewById(R.id.message_total_txt);
        stock_number = (TextView)findViewById(R.id.stock_number);
        likeButton = (LikeButton)findViewById(R.id.star_button);
        add_cart_btn = (Button)findViewById(R.id.add_cart_btn);
        numberPicker =(ScrollableNumberPicker)findViewById(R.id.number_picker);
        total_rating = (RatingBar)findViewById(R.id.total_rating);
        card5 =(CardView)findViewById(R.id.card5);
        single_ln = (RelativeLayout)findViewById(R.id.single_ln);
        add_mul_cart_btn =(Button)findViewById(R.id.add_mul_cart_btn);
        dotsIndicator = (WormDotsIndicator)findViewById(R.id.dots_indicator);
        txt_notif_count2 = (TextView)findViewById(R.id.txt_notif_count);
        img_bell = (ImageView) findViewById(R.id.img_bell);
        web_id = (WebView)findViewById(R.id.web_id);

        // With a minimum of 1, the single-product add button always sends a quantity of at least
        // 1.
        numberPicker.setMinValue(1);
        // The long-press repeat interval for the picker, given in milliseconds (2000 ms here).
        numberPicker.setOnLongPressUpdateInterval(2000);
        LinearLayoutManager llmpreview = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        product_recycle.setLayoutManager(llmpreview);
        // A count of "0" hides the badge. Any other stored string is shown as it is.
        if (count.equals("0"))
        {
            txt_notif_count2.setVisibility(View.GONE);
        }
        else {
            txt_notif_count2.setVisibility(View.VISIBLE);
            txt_notif_count2.setText(count);
        }


        //  Getting intent from previous Activity to load the product
        pid = getIntent().getStringExtra("pid");

        //  Telling the user to login for add to cart and buy
        proceed_ln.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!customer_id.equals("")){
                    Toast.makeText(getApplicationContext(), "Please login to continue", Toast.LENGTH_LONG).show();
                }
                else {
                    Intent i = new Intent(productdescription.this, Login.class);
                    startActivity(i);
                }
            }

        });
        //  Click listener for img_back button
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //  Intent to another screen to write reviews
        review_write_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The write-review screen gets the same product id. review_ln below opens this
                // same screen.
                Intent intent = new Intent(productdescription.this,Review.class);
                intent.putExtra("pid",pid);
                startActivity(intent);
            }
        });
        //  Intent to another screen to read reviews
        review_list_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the read-reviews screen for this product.
                Intent intent = new Intent(productdescription.this,Review_read.class);
                intent.putExtra("pid",pid);
                startActivity(intent);
            }
        });
        //  Testing
        testest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        add_cart_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity comes from the main picker, which is used when the product has no
                // option rows.
                final int value = numberPicker.getValue();
                inserttocart(value,pid);
            }
        });
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // For a guest, the like is undone right away, so the button keeps showing "not in
                // wishlist".
                if(customer_id.equals("")){
                    Toast.makeText(getApplicationContext(), "Please login to continue adding item to wishlist", Toast.LENGTH_LONG).show();
                    likeButton.setLiked(false);
                }


                else {
                    // The product id is passed as the wishlist_id argument. The server call pairs
                    // it with customer_id.
                    addingwishlist(pid);
                }

            }

            @Override
            public void unLiked(LikeButton likeButton) {
                if(customer_id.equals("")){
                    Toast.makeText(getApplicationContext(), "Please login to continue adding item to wishlist", Toast.LENGTH_LONG).show();
                    // For a guest, the unlike is reverted, so the button stays liked.
                    likeButton.setLiked(true);

                }
                else {
                    // Removing from the wishlist does not refresh the cart count, unlike adding.
                    deletewish(pid);

                }
            }
        });
        img_bell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(productdescription.this, Cartview.class);
                // Started for a result so that onActivityResult can pick up the cart count that
                // Cartview sends back.
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        review_ln.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(productdescription.this,Review.class);
                intent.putExtra("pid",pid);
                startActivity(intent);
            }
        });
        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                return false;
            }
        });
        add_mul_cart_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty map means no option row has a positive quantity, so nothing is sent and
                // a toast is shown instead.
                if (picked_quantities.size() != 0){
                    compose = new JsonObject();
                    try {
                        compose.addProperty("customer_id", customer_id);
                        compose.addProperty("session_id", Neededclass.session_id);
                        // Relies on prod_arr already being filled by the loadingproductdescription
                        // callback. The product id is taken from its first entry.
                        compose.addProperty("product_id", prod_arr.get(0).getProduct_id());


                        JsonArray array = new JsonArray();
                        // Runs once per selected option row, not once per entry in option_arr.
                        // Rows whose picker was set back to 0 were removed from picked_quantities and
                        // are left out of the request.
                        for (int i = 0; i < picked_quantities.size(); i++) {
                            Log.e("data" , option_arr.get(i).getOption_id());

                            JsonObject object = new JsonObject();
                            // Both lists are copied from the same HashMap while it is unchanged,
                            // so index i pairs each key with its own value. For example, picks of
                            // 3 on row 0 and 1 on row 2 give two objects: option 0 with quantity
                            // "3" and option 2 with quantity "1". The order may vary.
                            List values = new ArrayList(picked_quantities.values());
                            List keys = new ArrayList(picked_quantities.keySet());
                            // The string key is parsed back into a row position and used to look
                            // up that row's multiple_option in option_arr.
                            object.addProperty("product_option_id" , option_arr.get(Integer.parseInt((String) keys.get(i))).getProduct_option_id());
                            object.addProperty("product_option_value_id" , option_arr.get(Integer.parseInt((String) keys.get(i))).getProduct_option_value_id());
                            object.addProperty("quantity" , (String) values.get(i));
                            array.add(object);
                        }
                        // The per-option objects go under "attachment". customer_id, session_id
                        // and product_id sit at the top level.
                        compose.add("attachment", array);
                        Log.e("Compose_Teacher" , "json values" +  compose.toString());
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                    }
                    // Called outside the try block. addmultcart reads the compose field built just
                    // above.
                    addmultcart();
                }
                else {
                    Toast.makeText(getApplicationContext(), "Please select an item", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Turns off the list's scroll-container behaviour. The list sits inside nestedScrollView.
        expListView.setScrollContainer(false);

        loadingproductdescription();
    }
    /**
     * Converts dp to pixels by multiplying by the display density and adding 0.5 before
     * truncating, which rounds to the nearest pixel. For example, 15 dips at density 1.5 give 22.5
     * + 0.5 = 23.
     */
    public int GetPixelFromDips(float dips) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dips * scale + 0.5f);
    }
    public void loadingproductdescription(){
        // Sets the shared hud field. The wishlist and cart methods assign a new HUD to the same
        // field.
        this.hud = Neededclass.loading(this);
        hud.show();
        try {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<product_description_model> call = apiInterface.productdescription(pid, customer_id);
            Log.e("pid","pid"+pid);
            call.enqueue(new Callback<product_description_model>() {
                @Override
                public void onResponse(Call<product_description_model> call, Response<product_description_model> response) {
                    try {
                        hud.dismiss();
                    }catch (Exception e){

                    }
                    // Only a non-null body whose status is the string "true" fills the screen. Any
                    // other reply leaves the views as inflated, with no message.
                    if(response.body() != null && response.body().getStatus().equals("true")){
                    data = response.body().getData();
                    Log.e("product","product"+response.body().getMessage());

                    Log.e("Test Response", "Test Response" + new Gson().toJson(response.body()));
                    prod_arr = data.getProd_arr();
                    status = data.getWishlist_status();
                    message_total_txt.setText(data.getReview_count().toString());
                    // The rating average arrives as a string and is parsed to a float for the
                    // RatingBar.
                    total_rating.setRating(Float.parseFloat(data.getRating_avg()));
                    option_arr = data.getOption_arr();

                        // When the product has options, the option card replaces the
                        // single-product layout and the rows come from differentproductadapter.
                        // With an empty list, the single layout stays.
                        if (!option_arr.isEmpty()){
                                card5.setVisibility(View.VISIBLE);
                                single_ln.setVisibility(View.GONE);
                            productadapter = new differentproductadapter(productdescription.this, option_arr);
                            product_recycle.setAdapter(productadapter);
                        }
                    Log.e("status","sucess"+status);
                    // The server's wishlist status, as the string "true" or any other value, sets
                    // the starting state of the like button.
                    if (status.equals("true")) {
                        likeButton.setLiked(true);
                    } else {
                        likeButton.setLiked(false);
                    }


                    // Drops the last two characters of the price string. For example, "250.0000"
                    // is shown as "Rs : 250.00". The string must have at least two characters.
                    price_txt.setText("Rs : " + prod_arr.get(0).getPrice().substring(0, prod_arr.get(0).getPrice().length() - 2));
                    name_txt.setText(prod_arr.get(0).getName());

                    description = prod_arr.get(0).getDescription_html();

                    // The same HTML description feeds both the expandable list adapter and the
                    // WebView below.
                    adapter = new productdescription_message_expanable_listviewadapter(productdescription.this, description);
                    expListView.setAdapter(adapter);

                    String mimeType = "text/html";
                    String encoding = "UTF-8";
                    // Wraps the description fragment in a full HTML page. The viewport meta tag
                    // makes it lay out at the device width.
                    String htmlText = "<!DOCTYPE html> <html lang='en'><head><meta charset='UTF-8'><meta name='viewport' content='width=device-width, initial-scale=1.0'><meta http-equiv='X-UA-Compatible' content='ie=edge'></head><body>" + description + "</body></html>";
                    web_id.loadData(htmlText, mimeType, encoding);


                    // A quantity of "0" is shown as "Out of stock". Any other value is shown as
                    // the stock figure.
                    if (prod_arr.get(0).getQuantity().toString().equals("0")) {
                        stock_number.setText("Out of stock");
                    } else {
                        stock_number.setText(prod_arr.get(0).getQuantity());
                    }
                    img_arr = data.getImg_arr();
                    // The pager adapter gets both the product list and the image list.
                    adv = new productimage_adapter(prod_arr , img_arr , getApplication());
                    viewPager.setAdapter(adv);
                    // Attached after the adapter is set, so the indicator shows one dot per page.
                    dotsIndicator.setViewPager(viewPager);

                }
                }
                @Override
                public void onFailure(Call<product_description_model> call, Throwable t) {
                    // Log error here since request failed
                    Log.e("error","error"+t.getMessage());
                    try {
                        hud.dismiss();
                    }catch (Exception e){

                    }
                }
            });

        }catch (Exception e){
            // This catch covers exceptions thrown while building or queueing the call, not
            // failures reported later by the callbacks.
            try {
                hud.dismiss();
            }catch (Exception e1){

            }
            Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_LONG).show();
            Log.e("Error","Error"+e.getMessage().toString());
        }
    }
    /**
     * Removes the product, passed in as wishlist_id, from the customer's wishlist. Only the exact
     * message "Delete Successfully" produces a confirmation toast.
     */
    private void deletewish(String wishlist_id){
        try {
            hud = Neededclass.loading(this);
            hud.show();
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            Call<wishlist_all_model> call = api.wishlist_delete(customer_id,wishlist_id);
            call.enqueue(new Callback<wishlist_all_model>() {
                @Override
                public void onResponse(Call<wishlist_all_model> call, Response<wishlist_all_model> response) {
                    try {
                        hud.dismiss();
                    }catch (Exception e){

                    }
                    Log.e("Test Response",""+new Gson().toJson(response.body()));
                    // A null body, as with an error HTTP status, is reported to the user as a
                    // connection problem.
                    if (response.body() == null) {
                        Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                        return;
                    }
                    String message = response.body().getMessage();
                    if (message.equals("Delete Successfully")){
                        Toast.makeText(getApplicationContext(), "Item removed from wishlist", Toast.LENGTH_LONG).show();
                    }
                }
                @Override
                public void onFailure(Call<wishlist_all_model> call, Throwable t) {
                    try {
                        hud.dismiss();
                    }catch (Exception e){

                    }
                }
            });
        }catch (Exception e){
            try {
                hud.dismiss();
            }catch (Exception e1){

            }
            Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Adds the product to the customer's wishlist. Any response with a body then refreshes the
     * cart count through loadingcart, whatever the message says.
     */
    private void addingwishlist(String wishlist_id){
        try {
            hud = Neededclass.loading(this);
            hud.show();
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            Call<wishlist_all_model> call = api.wishlist_add(customer_id,wishlist_id);
            call.enqueue(new Callback<wishlist_all_model>() {
                @Override
                public void onResponse(Call<wishlist_all_model> call, Response<wishlist_all_model> response) {
                    try {
                        hud.dismiss();
                    }catch (Exception e){

                    }
                    Log.e("Test Response",""+new Gson().toJson(response.body()));
                    if (response.body() == null) {
                        Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                        return;
                    }
                    String message = response.body().getMessage();
                    if (message.equals("Inserted Successfully")){
                        Toast.makeText(getApplicationContext(), "Item added to wishlist", Toast.LENGTH_LONG).show();
                    }
                    loadingcart();
                }
                @Override
                public void onFailure(Call<wishlist_all_model> call, Throwable t) {
                    // Unlike the other callbacks, this dismiss is not wrapped in a try block.
                    hud.dismiss();
                }
            });
        }catch (Exception e){
            try {
                hud.dismiss();
            }catch (Exception e1){

            }
            Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();

        }
    }

    //     Insertion into Cart
    public void inserttocart(int quantity, String p_id){
        try {
            hud = Neededclass.loading(this);
            hud.show();
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            Call<Cart_insert_model> call = api.cart_insert(customer_id,Neededclass.session_id,p_id,quantity);
            call.enqueue(new Callback<Cart_insert_model>() {
                @Override
                public void onResponse(Call<Cart_insert_model> call, Response<Cart_insert_model> response) {
                    try {
                        hud.dismiss();
                    }catch (Exception e){

                    }

                    if (response.body() == null) {
                        Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                        return;
                    }
                    String message = response.body().getMessage();
                    Log.e("Test Response",""+new Gson().toJson(response.body()));
                    // Only these two exact server messages produce a toast; any other message is
                    // silent. The cart count is refreshed for every answer with a body.
                    if (message.equals("Inserted Successfully")){
                        Toast.makeText(getApplicationContext(), "Product sucessfully added to cart", Toast.LENGTH_LONG).show();
                    }else if (message.equals("Product already exist in cart.")){
                        Toast.makeText(getApplicationContext(), "Product already exist in cart", Toast.LENGTH_LONG).show();
                    }
                    // The HUD was already dismissed at the top of onResponse. This second call is
                    // wrapped in a try block.
                    try {
                        hud.dismiss();
                    }catch (Exception e){

                    }
                    // Runs for every response with a body, including "already exists" and unknown
                    // messages.
                    loadingcart();
                }
                @Override
                public void onFailure(Call<Cart_insert_model> call, Throwable t) {
                    hud.dismiss();
                }
            });
        }catch (Exception e){
            try {
                hud.dismiss();
            }catch (Exception e1){

            }
            Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Fetches the cart count from the server and writes it to shared preferences and to both
     * badges. It uses its own hud2, so it does not replace the HUD field of the method that called
     * it.
     */
    private void loadingcart(){
        try {
            // The editor is created before the request and committed with apply() inside the
            // callback. Nothing is saved if the status is not "true".
            final SharedPreferences.Editor editor1 = getSharedPreferences(Neededclass.SHARED_PREFERENCE,Context.MODE_PRIVATE).edit();
            hud2 = Neededclass.loading(this);
            hud2.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<Cart_count> call = apiInterface.getcount(customer_id,Neededclass.session_id);
            call.enqueue(new Callback<Cart_count>() {
                @Override
                public void onResponse(Call<Cart_count> call, Response<Cart_count> response) {
                    try {
                        hud2.dismiss();
                    }catch (Exception e){

                    }
                    if(response.body() != null && response.body().getStatus().equals("true")) {
                        cart_count_data = response.body().getData();
                        // This local count hides the activity's count field, so that field keeps
                        // the value read in onCreate.
                        String count = cart_count_data.getCart_count();
                        editor1.putString(Neededclass.cart_count, "" + count);
                        if (!count.equals("0")) {
                            // Also updates the static badge on the Dashboard screen, so both
                            // screens show the same count.
                            Dashboard.txt_notif_count.setVisibility(View.VISIBLE);
                            Dashboard.txt_notif_count.setText(count);
                            txt_notif_count2.setVisibility(View.VISIBLE);
                            txt_notif_count2.setText(count);
                        } else {
                            txt_notif_count2.setVisibility(View.GONE);
                            Dashboard.txt_notif_count.setVisibility(View.GONE);
                        }
                        editor1.apply();
                    }
                }

                @Override
                public void onFailure(Call<Cart_count> call, Throwable t) {
                    try {
                        hud2.dismiss();
                    }catch (Exception e1){

                    }
                }
            });
        }catch (Exception e){
            try {
                hud2.dismiss();
            }catch (Exception e1){

            }
            Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Sends the compose JSON built by the multi-add click handler in one request. The server's
     * message is shown to the user as it is.
     */
    public void addmultcart(){
        try {
            hud = Neededclass.loading(this);
            hud.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<cart_updates> call = apiInterface.multi_add(compose);
            call.enqueue(new Callback<cart_updates>() {
                @Override
                public void onResponse(Call<cart_updates> call, Response<cart_updates> response) {
                    Log.e("Test Response" , "response" + new Gson().toJson(response.body()));
                    // Both a null body and a network failure show the same advice to remove the
                    // option from the cart and add it again.
                    if (response.body() == null) {
                        hud.dismiss();
                        Toast.makeText(getApplicationContext(), "Please remove the current option from cart and add again", Toast.LENGTH_LONG).show();
                        return;
                    }
                    String message = response.body().getMessage();
                    try {
                        hud.dismiss();
                    }catch (Exception e){

                    }
                    // Refreshes the badge count before showing the server's message.
                    loadingcart();
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                }
                @Override
                public void onFailure(Call<cart_updates> call, Throwable t) {
                    Toast.makeText(getApplicationContext(), "Please remove the current option from cart and add again", Toast.LENGTH_LONG).show();
                    Log.e("test", "test" + t.getMessage());
                    try {
                        hud.dismiss();
                    }catch (Exception e1){

                    }
                }
            });
        }catch (Exception e){
            try {
                hud.dismiss();
            }catch (Exception e1){

            }
            Log.e("test", "test" + e.getMessage());
            Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CODE) {
                if (resultCode == RESULT_OK) {
                    String cart_count = data.getStringExtra("key");
                    if (cart_count.equals("0")) {
                        txt_notif_count2.setVisibility(View.GONE);
                    } else {
                        txt_notif_count2.setVisibility(View.VISIBLE);
                        txt_notif_count2.setText(cart_count);
                    }

                }
            }
        }
        catch (Exception e){

        }
    }

    //Inner class for diffrenetproduct
    public class differentproductadapter  extends RecyclerView.Adapter<differentproductadapter.ViewHolder> {
        /**
         * A non-static inner class, so its bind code can write the activity's picked_quantities
         * map directly.
         */
        Context context;

        List<multiple_option> option_arr;
        public differentproductadapter(Context context, List<multiple_option> option_arr){
            this.context = context;
            this.option_arr = option_arr;
        }
        @Override
        public differentproductadapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.differentproduct,parent,false);
            differentproductadapter.ViewHolder viewHolder = new differentproductadapter.ViewHolder(itemView);
            return viewHolder;
        }
        @Override
        public void onBindViewHolder( final differentproductadapter.ViewHolder holder, final int position) {

            // Trims the last two characters of the option price in the same way as the main price,
            // for example "120.0000" becomes "Rs 120.00".
            String price = option_arr.get(position).getPrice();
            holder.price_txt.setText("Rs " + price.substring(0, price.length() - 2));
            holder.name_txt.setText(option_arr.get(position).getName());
            // A new listener is set on each bind. It captures the row position, which becomes the
            // map key used by the multi-add click.
            holder.number_picker.setListener(new ScrollableNumberPickerListener() {
                @Override
                public void onNumberPicked(int i) {

                    // A positive pick stores or replaces the quantity for this row. A pick of 0
                    // removes the row, so it is left out of the request. Negative values change
                    // nothing.
                    if(i > 0 ) {
                        picked_quantities.put("" + position, "" + i);
                    }
                    else if (i == 0)
                    {
                        picked_quantities.remove("" + position);
                    }
                }
            });

        }
        @Override
        public int getItemCount() {
            // One row for each option given to the constructor.
            return option_arr.size();
        }
        /**
         * Holds one option row's price, name and quantity picker. These are looked up once, when
         * the row is inflated.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView price_txt;
            TextView name_txt;
            ScrollableNumberPicker number_picker;
            public ViewHolder(View itemView) {
                super(itemView);
                price_txt = (TextView)itemView.findViewById(R.id.price_txt);
                name_txt = (TextView)itemView.findViewById(R.id.name_txt);
                number_picker = (ScrollableNumberPicker)itemView.findViewById(R.id.number_picker);

            }
        }
    }


}
