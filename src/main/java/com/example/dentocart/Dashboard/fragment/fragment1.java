/*
 * Fills the home screen from two requests that are started together when the view is made.
 * dashboard() gets the slider, categories, brands and latest products in one response; getbest()
 * gets the best sellers. Each request has its own progress HUD, so the two can finish in either
 * order. Each sets its adapters only when the body is present and its status is the string "true".
 * It also marks the home item as checked in the activity's bottom navigation.
 */
package com.example.dentocart.Dashboard.fragment;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.dentocart.ExpandableGridView;
import com.example.dentocart.R;
import com.example.dentocart.adapter.Allbrandadapter;
import com.example.dentocart.adapter.advadapter;
import com.example.dentocart.adapter.latestesproductadapter;
import com.example.dentocart.adapter.topcategoriesadapter;
import com.example.dentocart.retrofit.ApiClient;
import com.example.dentocart.retrofit.ApiInterface;
import com.example.dentocart.retrofit_model.best_selling_retrofit;
import com.example.dentocart.retrofit_model.dashboard_All_data;
import com.example.dentocart.retrofit_model.dashboard_model;
import com.example.dentocart.util.Neededclass;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home screen: slider, categories, brands and latest products from home.php, best sellers
 * from bestselling.php. The adapters get the activity, as their taps need one.
 */
public class fragment1 extends Fragment {
    ViewPager viewPager;
    WormDotsIndicator dotsIndicator;
    ExpandableGridView categories_grid, latest_grid, best_grid;
    RecyclerView brand_recycle;
    /**
     * Looked up in the hosting activity's layout, not in this fragment's view, so it is found only
     * while the fragment is hosted by an activity whose layout has R.id.navigation.
     */
    public BottomNavigationView navigation;
    KProgressHUD hud, hud2;
    /**
     * The last successful dashboard response; only dashboard() writes it.
     */
    dashboard_All_data data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment1, container, false);
        viewPager = view.findViewById(R.id.viewpager);
        dotsIndicator = view.findViewById(R.id.dots_indicator);
        categories_grid = view.findViewById(R.id.categories_grid);
        brand_recycle = view.findViewById(R.id.brand_recycle);
        latest_grid = view.findViewById(R.id.latest_grid);
        best_grid = view.findViewById(R.id.best_grid);

        navigation = getActivity().findViewById(R.id.navigation);
        // Checks home even when this fragment is shown without a tap on the bar, as when Dashboard
        // opens on it, so the bar matches the content.
        navigation.getMenu().findItem(R.id.navigation_home).setChecked(true);

        // Brands are laid out three per row, and nested scrolling is turned off for this list.
        brand_recycle.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        brand_recycle.setNestedScrollingEnabled(false);

        // Both requests go out at once, and neither waits for the other.
        dashboard();
        getbest();
        return view;
    }

    public void dashboard() {
        // The HUD is kept in a field so the callbacks can dismiss it; getbest() uses hud2, so it
        // does not overwrite this reference before this one is dismissed.
        hud = Neededclass.loading(getActivity());
        hud.show();
        try {
            ApiClient.getClient().create(ApiInterface.class).dashboard().enqueue(new Callback<dashboard_model>() {
                @Override
                public void onResponse(Call<dashboard_model> call, Response<dashboard_model> response) {
                    try {
                        // Any exception from dismissing is swallowed, so the response is still
                        // handled.
                        hud.dismiss();
                    } catch (Exception e) {
                    }
                    // A missing body or any other status leaves the widgets as they were and shows
                    // no message.
                    if (response.body() != null && response.body().getStatus().equals("true")) {
                        data = response.body().getData();
                        viewPager.setAdapter(new advadapter(getActivity(), data.getSlider_arr()));
                        // The dots indicator is bound only after the pager has its adapter.
                        dotsIndicator.setViewPager(viewPager);
                        categories_grid.setAdapter(new topcategoriesadapter(getActivity(), data.getCat_arr()));
                        brand_recycle.setAdapter(new Allbrandadapter(getActivity(), data.getBrand_arr()));
                        latest_grid.setAdapter(new latestesproductadapter(getActivity(), data.getProd_arr()));
                    }
                }

                @Override
                public void onFailure(Call<dashboard_model> call, Throwable t) {
                    try {
                        hud.dismiss();
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
            // Reached only when building or enqueuing the call throws, not on a network failure,
            // which arrives through onFailure without a toast.
            try {
                hud.dismiss();
            } catch (Exception ex) {
            }
            Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_LONG).show();
            Log.e("Error", "Error" + e.getMessage());
        }
    }

    public void getbest() {
        hud2 = Neededclass.loading(getActivity());
        hud2.show();
        try {
            ApiClient.getClient().create(ApiInterface.class).getbest().enqueue(new Callback<best_selling_retrofit>() {
                @Override
                public void onResponse(Call<best_selling_retrofit> call, Response<best_selling_retrofit> response) {
                    try {
                        hud2.dismiss();
                    } catch (Exception e) {
                    }
                    if (response.body() != null && response.body().getStatus().equals("true")) {
                        // Best sellers reuse the latest-products adapter, so both grids show
                        // products the same way.
                        best_grid.setAdapter(new latestesproductadapter(getActivity(), response.body().getData()));
                    }
                }

                @Override
                public void onFailure(Call<best_selling_retrofit> call, Throwable t) {
                    try {
                        hud2.dismiss();
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
            try {
                hud2.dismiss();
            } catch (Exception ex) {
            }
            Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_LONG).show();
            Log.e("Error", "Error" + e.getMessage());
        }
    }
}
