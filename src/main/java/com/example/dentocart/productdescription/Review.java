/*
 * Lets the user write a review for one product and post it to the server. The product id comes
 * from the launching intent's "pid" extra, and the customer id comes from shared preferences. The
 * continue button checks the name, the text and the rating in that order, and only when all three
 * pass does it call send. send builds a JSON body, shows a progress HUD and enqueues a Retrofit
 * call. The response callback closes the HUD, and a status of "true" finishes the activity.
 */
package com.example.dentocart.productdescription;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Toast;

import com.example.dentocart.R;
import com.example.dentocart.retrofit.ApiClient;
import com.example.dentocart.retrofit.ApiInterface;
import com.example.dentocart.retrofit_model.addaddress_retrofit;
import com.example.dentocart.util.Neededclass;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kaopiz.kprogresshud.KProgressHUD;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Review extends AppCompatActivity  {
Button ctn_btn;
EditText author_name,content_txt ;
RatingBar rate_bar;
ImageView img_back ;
String pid,customer_id;
KProgressHUD hud;
/**
 * Request body, rebuilt from the current field values on every send call.
 */
JsonObject compose;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.review_desigin);

       img_back = findViewById(R.id.img_back);
        author_name = findViewById(R.id.author_name);
        content_txt = findViewById(R.id.content_txt);
        rate_bar = findViewById(R.id.rate_bar);
        ctn_btn = findViewById(R.id.ctn_btn);
        // getStringExtra returns null when the intent carries no "pid" extra.
        pid = getIntent().getStringExtra("pid");

        SharedPreferences sharedPreferences = getSharedPreferences(Neededclass.SHARED_PREFERENCE,Context.MODE_PRIVATE);
        // Falls back to an empty string when no customer id has been stored.
        customer_id = sharedPreferences.getString(Neededclass.shared_customer_id,"");


            ctn_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks run in order, so each click flags only the first failing input. The
                    // text is not trimmed, so a name of only spaces passes.
                    if(author_name.getText().toString().equals("")){
                        author_name.setError("Please enter name");
                    }else if(content_txt.getText().toString().equals("")){
                        content_txt.setError("Please enter content");
                    }else if(rate_bar.getRating() == 0){
                        Toast.makeText(getApplicationContext(),"Please give a rating",Toast.LENGTH_LONG).show();
                    }else {
                        send();
                    }
                }
            });



        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
    }

    public void send() {
        try {
            // The HUD is kept in a field so the asynchronous callbacks below can dismiss it.
            hud = Neededclass.loading(Review.this);
            hud.show();
            compose = new JsonObject();
            compose.addProperty("product_id", pid);
            compose.addProperty("customer_id", customer_id);
            compose.addProperty("author", author_name.getText().toString());
            compose.addProperty("text", content_txt.getText().toString());
            // The rating is added as a JSON number, not a string, so a half-star value such as 3.5
            // is sent as 3.5.
            compose.addProperty("rating", rate_bar.getRating());
            Log.e("compose", "json values" + compose.toString());
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<addaddress_retrofit> call = apiInterface.add_review(compose);
            // enqueue runs the request off the main thread, and Retrofit on Android delivers both
            // callbacks on the main thread, so they can show toasts and call finish directly.
            call.enqueue(new Callback<addaddress_retrofit>() {
                @Override
                public void onResponse(Call<addaddress_retrofit> call, Response<addaddress_retrofit> response) {
                    Log.e("Test Response", "Test Response" + new Gson().toJson(response.body()));
                    try {
                        // Dismiss errors are swallowed so that the result handling below still
                        // runs.
                        hud.dismiss();
                    } catch (Exception ignored) {
                    }
                    // body() is also null for non-2xx HTTP responses, and those show this same
                    // connection message.
                    if (response.body() == null) {
                        Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Status is compared as the string "true". Any other value shows the
                    // duplicate-review message, and the activity stays open so the user can change
                    // the input.
                    if (response.body().getStatus().equals("true")) {
                        Toast.makeText(getApplicationContext(), "Review posted", Toast.LENGTH_LONG).show();
                        finish();

                    }else {
                        Toast.makeText(getApplicationContext(), "Cannot post multiple reviews for same product", Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onFailure(Call<addaddress_retrofit> call, Throwable t) {
                    try {
                        hud.dismiss();
                    } catch (Exception ignored) {
                    }
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while building or enqueueing the request, before any
            // callback exists.
            try {
                hud.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

}
