/*
 * Shows every brand in a two-column grid, loaded once when the screen opens. loadingbrand shows a
 * progress HUD and enqueues the brand request. When a response arrives with status "true", it
 * hands the returned brand list to Allbrandadapter and attaches the adapter to the RecyclerView.
 * On any other outcome the HUD is dismissed and the grid stays empty.
 */
package com.example.dentocart;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.example.dentocart.adapter.Allbrandadapter;
import com.example.dentocart.retrofit.ApiClient;
import com.example.dentocart.retrofit.ApiInterface;
import com.example.dentocart.retrofit_model.All_Brand;
import com.example.dentocart.retrofit_model.All_brand_retrofit;
import com.example.dentocart.retrofit_model.Top_brand_model;
import com.example.dentocart.util.Neededclass;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Brand_search extends AppCompatActivity {
    RecyclerView recyclerView;
    GridLayoutManager gridlayoutmanager;
    Allbrandadapter adapter;
    KProgressHUD hud;
    All_Brand data;
    List<Top_brand_model> brand_arr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_brand);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        // The second argument is the span count, so brands are laid out two per row.
        gridlayoutmanager = new GridLayoutManager(getApplicationContext(),2);
        recyclerView.setLayoutManager(gridlayoutmanager);
        loadingbrand();
    }
    public void loadingbrand()
    {
            // The HUD is created and shown before the try, so the catch below can still dismiss it
            // if building or enqueuing the call throws.
            hud = Neededclass.loading(Brand_search.this);
            hud.show();
            try {
                ApiClient.getClient().create(ApiInterface.class).allbrand().enqueue(new Callback<All_brand_retrofit>() {
                    @Override
                    public void onResponse(Call<All_brand_retrofit> call, Response<All_brand_retrofit> response) {
                        try {
                            hud.dismiss();
                        }
                        catch (Exception e)
                        {

                        }
                        // A null body or a status other than the string "true" leaves the grid
                        // without an adapter, and no message is shown.
                        if (response.body() != null && response.body().getStatus().equals("true"))
                        {
                            data = response.body().getData();
                            brand_arr = data.getBrand_arr();
                            adapter = new Allbrandadapter(Brand_search.this,brand_arr);
                            recyclerView.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onFailure(Call<All_brand_retrofit> call, Throwable t) {
                        try {
                            hud.dismiss();
                        }
                        catch (Exception e)
                        {

                        }
                    }
                });
            }
            catch (Exception e)
            {
                try {
                    hud.dismiss();
                }
                catch (Exception g)
                {

                }
                // This toast appears only for exceptions thrown while creating or enqueuing the
                // call. A network failure reported through onFailure only dismisses the HUD.
                Toast.makeText(getApplicationContext(),"Please check your internet connection",Toast.LENGTH_LONG).show();
                Log.e("Error","Error"+e.getMessage().toString());
            }

    }
}
