/*
 * Searches products by a key typed in and submitted with the button, and lists the results one
 * page at a time from search as the list is scrolled down. key holds the submitted text, so paging
 * keeps using it even if the field is edited afterwards. search() clears canLoadMore before each
 * request, and a successful response sets it again, so the scroll listener and search() never
 * overlap on one page.
 */
package com.example.dentocart;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dentocart.adapter.search_adapter;
import com.example.dentocart.retrofit.ApiClient;
import com.example.dentocart.retrofit.ApiInterface;
import com.example.dentocart.retrofit_model.Product_model;
import com.example.dentocart.retrofit_model.category_retrofit_model;
import com.example.dentocart.util.Neededclass;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Product search by a typed key. Results come a page per index, the next one as the list is
 * scrolled to its end.
 */
public class Search extends AppCompatActivity {
    ImageView img_back;
    EditText search_edt;
    Button search_btn;
    TextView empty_txt;
    RecyclerView recyclerView;
    search_adapter adapter;
    List<Product_model> product;
    LinearLayoutManager layoutManager;
    KProgressHUD hud;
    /**
     * The last submitted key; it stays empty until the button is pressed with text in the field.
     */
    String key = "";
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    int index = 1;
    /**
     * Stays false until a first search succeeds, so scrolling does nothing before a search.
     */
    Boolean canLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        img_back = findViewById(R.id.img_back);
        search_edt = findViewById(R.id.search_edt);
        search_btn = findViewById(R.id.search_btn);
        empty_txt = findViewById(R.id.empty_txt);
        recyclerView = findViewById(R.id.recyclerView);

        layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or spaces-only input sets an error on the field and sends no request.
                if (search_edt.getText().toString().trim().equals("")) {
                    search_edt.setError("Please enter a product name");
                } else {
                    // A new key starts again from page 1.
                    key = search_edt.getText().toString().trim();
                    index = 1;
                    search();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls page. With 20 results, first visible 15 and 5 on screen,
                // 15 + 5 >= 20 requests the next page.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    if (canLoadMore && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        search();
                    }
                }
            }
        });
    }

    /**
     * Requests page index for key. Page 1 replaces the results, later pages are appended; an empty
     * page or a status other than "true" ends the paging.
     */
    public void search() {
        hud = Neededclass.loading(this);
        hud.show();
        try {
            // Cleared before each request so scrolling cannot request the same page twice; a
            // failure or a status other than "true" leaves it false.
            canLoadMore = false;
            ApiClient.getClient().create(ApiInterface.class).search(key, index).enqueue(new Callback<category_retrofit_model>() {
                @Override
                public void onResponse(Call<category_retrofit_model> call, Response<category_retrofit_model> response) {
                    try {
                        hud.dismiss();
                    } catch (Exception e) {
                    }
                    // Page 1 clears the old results before the status is checked, so a new key
                    // with no results or a failed status shows an empty list, not the previous
                    // key's products.
                    if (index == 1) {
                        product = new ArrayList<>();
                        adapter = new search_adapter(Search.this, product);
                        recyclerView.setAdapter(adapter);
                    }
                    if (response.body() != null && response.body().getStatus().equals("true")) {
                        List<Product_model> page = response.body().getData().getProduct();
                        product.addAll(page);
                        adapter.notifyDataSetChanged();
                        index = index + 1;
                        // An empty page ends paging for this key.
                        canLoadMore = !page.isEmpty();
                    }
                    // Shown whenever nothing is listed, whether the search found nothing or its
                    // first page failed.
                    empty_txt.setVisibility(product.isEmpty() ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onFailure(Call<category_retrofit_model> call, Throwable t) {
                    Log.e("message", "message" + t.getMessage());
                    try {
                        hud.dismiss();
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
            try {
                hud.dismiss();
            } catch (Exception ex) {
            }
        }
    }
}
