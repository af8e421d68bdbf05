/*
 * Shows every brand in a two-column grid, loaded with one Retrofit request. onCreateView inflates
 * the layout, marks the offer tab in the host's bottom navigation, sets the grid layout manager
 * and calls loadingbrand(). loadingbrand() shows a progress HUD and queues the allbrand call; on a
 * body with status "true" it sets a new Allbrandadapter over the returned brand list. A failed
 * call or another status only hides the HUD. A toast appears only if building or queuing the call
 * throws.
 */
package com.example.dentocart.Dashboard.fragment;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.dentocart.R;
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

public class fragment3 extends Fragment {

    RecyclerView recyclerView;
    public BottomNavigationView navigation;
    KProgressHUD hud;
    All_Brand data;
    GridLayoutManager gridlayoutmanager;
    Allbrandadapter adapter;
    List<Top_brand_model> brand_arr;


    /**
     * Returns a fragment with an empty argument bundle; onCreateView reads no arguments.
     */
    public static fragment3 newInstance(String storename, String storeid) {
        fragment3 fragment = new fragment3();
        Bundle args = new Bundle();

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_brand, container, false);

        recyclerView = view.findViewById(R.id.recyclerView);

        navigation = getActivity().findViewById(R.id.navigation);

        navigation.getMenu().findItem(R.id.navigation_offer).setChecked(true);

        // The layout manager is set before the request is queued, so the grid is ready when the
        // adapter arrives in the callback.
        gridlayoutmanager = new GridLayoutManager(getActivity(),2);
        recyclerView.setLayoutManager(gridlayoutmanager);

        loadingbrand();

        return view;
    }

    public void loadingbrand(){
        hud = Neededclass.loading(getActivity());
        hud.show();
        try {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<All_brand_retrofit> call = apiInterface.allbrand();
            call.enqueue(new Callback<All_brand_retrofit>() {
                @Override
                public void onResponse(Call<All_brand_retrofit> call, Response<All_brand_retrofit> response) {
                    try{
                    hud.dismiss();
                    }catch (Exception e){}
                    // The null check runs first, so an empty body skips getStatus(). Any status
                    // other than "true" leaves the grid with no adapter.
                    if (response.body() != null && response.body().getStatus().equals("true")) {

                        data = response.body().getData();
                        brand_arr = data.getBrand_arr();

                        // Each successful load replaces the adapter and the brand list it shows.
                        adapter = new Allbrandadapter(getActivity(), brand_arr);
                        recyclerView.setAdapter(adapter);

                    }
                }

                @Override
                public void onFailure(Call<All_brand_retrofit> call, Throwable t) {
                    try{
                        hud.dismiss();
                    }catch (Exception e){}
                }
            });
        } catch (Exception e) {
            try{
                hud.dismiss();
            }catch (Exception ex){}
            Toast.makeText(getActivity(),"Please check your internet connection",Toast.LENGTH_LONG).show();
            Log.e("Error","Error"+e.getMessage().toString());
        }
    }
}
