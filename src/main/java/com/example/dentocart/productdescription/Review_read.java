/*
 * Shows a product's reviews in a vertical RecyclerView and loads further pages as the user scrolls
 * to the bottom. loading requests page index for the product. The first successful page creates
 * the list and the adapter, and later pages are appended to that same list. The index and the
 * canLoadMore flag are shared between the scroll listener and the network callback. canLoadMore is
 * cleared while a request is pending and set again only after a successful response, so only one
 * page request is in flight at a time. An empty list reveals a "no reviews" text view.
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

import com.example.dentocart.R;
import com.example.dentocart.adapter.Reviewadapter;
import com.example.dentocart.retrofit.ApiClient;
import com.example.dentocart.retrofit.ApiInterface;
import com.example.dentocart.retrofit_model.get_review_retrofit;
import com.example.dentocart.retrofit_model.review_retro;
import com.example.dentocart.retrofit_model.single_read_ret;
import com.example.dentocart.util.Neededclass;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Review_read extends AppCompatActivity {
    KProgressHUD hud;
    ImageView img_back ;
    TextView review_txt ;
    RecyclerView recyclerView;
    Reviewadapter adapter ;
    List<review_retro> review_arr;
    single_read_ret data ;
    LinearLayoutManager layoutManager;
    /**
     * Scroll measurements, refreshed on each downward scroll and read only by the end-of-list
     * check.
     */
    Integer visibleItemCount = 0, totalItemCount = 0, pastVisiblesItems = 0, nextitemcount = 0;
    /**
     * Page number of the next request, starting at 1. It advances by one after each successful
     * response.
     */
    int index = 1;
    /**
     * Gate for the scroll listener. It stays false after a failed or non-"true" response, so
     * further scrolling requests no more pages.
     */
    Boolean canLoadMore = false;
    /**
     * The initial value is replaced in onCreate by the "pid" extra, which is null when the intent
     * has none.
     */
    String pid="69";
    String customer_id ;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.review_list);

        recyclerView = findViewById(R.id.recyclerView);
        review_txt = findViewById(R.id.review_txt);
        img_back = findViewById(R.id.img_back);

        pid = getIntent().getStringExtra("pid");

        SharedPreferences sharedPreferences = getSharedPreferences(Neededclass.SHARED_PREFERENCE,Context.MODE_PRIVATE);
        customer_id = sharedPreferences.getString(Neededclass.shared_customer_id,"");

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });




        layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        //Scroll listener for endless reviews
        loading();
        // The first page is requested just above, before the listener exists. Later pages come
        // only from this listener.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


                // Only downward scrolls (positive dy) can trigger a load.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                    if (canLoadMore) {

                        // The check fires when the last visible row reaches the end. For example,
                        // 5 visible rows with the first at position 15 in a list of 20 gives 20 >=
                        // 20, so the next page loads.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading();
                            Log.v("...", "Last Item Wow !");
                        }
                    }
                }
            }
        });






    }


    public void loading(){

        hud=  Neededclass.loading(this);
        hud.show();
        try {
            // Cleared before the call so that scroll events during the request cannot start a
            // second request for the same page.
            canLoadMore = false;
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<get_review_retrofit> call = apiInterface.read_review(pid,index);
            call.enqueue(new Callback<get_review_retrofit>() {
                @Override
                public void onResponse(Call<get_review_retrofit> call, Response<get_review_retrofit> response) {

                    try {
                        hud.dismiss();
                    } catch (Exception ignored) {
                    }

                    // A null body or a status other than "true" leaves the list unchanged and
                    // canLoadMore false.
                    if (response.body() != null && response.body().getStatus().equals("true")){
                        Log.e("Test Response", "Test Response" + new Gson().toJson(response.body()));

                         data = response.body().getData();
                        // Page 1 takes the response's list object itself as review_arr and hands
                        // it to a new adapter.
                        if(index==1){
                            review_arr = data.getReview_arr();
                            adapter = new Reviewadapter(getApplicationContext(), review_arr,customer_id);
                            recyclerView.setAdapter(adapter);
                            index = index +1;
                        }else {

                            // If every review on the new page is already in the list, nothing is
                            // added, and an empty page counts as contained. Otherwise the whole
                            // page is added, including any reviews that were already present. The
                            // index still advances either way.
                            if(!review_arr.containsAll(data.getReview_arr())){
                                review_arr.addAll(data.getReview_arr());
                            }
                            adapter.notifyDataSetChanged();
                            index = index +1;
                        }


                            // Runs after every successful page, so the text appears when the first
                            // page comes back with no reviews.
                            if(review_arr.isEmpty()){

                                review_txt.setVisibility(View.VISIBLE);
                            }else{
                                review_txt.setVisibility(View.GONE);
                            }

                            // Re-enabled only here, after a successful page has been handled.
                            canLoadMore = true;

                }
                }

                @Override
                public void onFailure(Call<get_review_retrofit> call, Throwable t) {
                    // Failures are only logged, and the HUD is closed.
                    Log.e("message", "message" + t.getMessage());
                    try {
                        hud.dismiss();
                    } catch (Exception ignored) {
                    }
                }
            });
        } catch (Exception e) {
            try {
                hud.dismiss();
            } catch (Exception ignored) {
            }
        }
    }
}
