/*
 * Shows the products of one brand or one category in a RecyclerView, fetched page by page from the
 * server with Retrofit. onCreateView takes a category id and a brand id from the arguments, sets
 * up the sort spinner, the grid and list toggles and a scroll listener, then calls categoires()
 * for page one. categoires() uses the brand endpoints when brand_id isn't "0" and the category
 * endpoints otherwise. With Index at 1 it replaces the product list and rebuilds the adapter; with
 * a higher Index it appends the next page. Index, canLoadMore, product and total_count are shared
 * state between the response callbacks, the scroll listener and the sort spinner.
 */
package com.example.dentocart.Dashboard.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dentocart.Dashboard.Dashboard;
import com.example.dentocart.R;
import com.example.dentocart.adapter.categorieslistrecyclerviewadapter;
import com.example.dentocart.retrofit.ApiClient;
import com.example.dentocart.retrofit.ApiInterface;
import com.example.dentocart.retrofit_model.Product_model;
import com.example.dentocart.retrofit_model.category_retrofit_model;
import com.example.dentocart.retrofit_model.category_scroll_retrofit_model;
import com.example.dentocart.retrofit_model.product_all_model;
import com.example.dentocart.retrofit_model.scroll_product_all_model;
import com.example.dentocart.util.Neededclass;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class fragment2 extends Fragment {
    RecyclerView list_categories;
    ImageView grid_img, list_img;
    Spinner number_spin, sort_spin;
    TextView categories_list_txt;
    LinearLayout categories_show;
    TextView main_txt, sort_txt;
    TextView cat_txt;
    TextView max_txt;
    categorieslistrecyclerviewadapter adapter;
    public BottomNavigationView navigation;
    GridLayoutManager gridlayoutmanager;
    /**
     * Both layout managers are recreated on every initRecyclerView() call. The scroll listener
     * reads the one that flag selects: true means list, false means the two-column grid.
     */
    LinearLayoutManager linnearlayoutManager;
    /**
     * canLoadMore is cleared before each request is queued and set again when a response arrives,
     * or when a next-page request fails. Scrolling therefore sends at most one page request at a
     * time, and a failed next page is asked for again on the next scroll.
     */
    Boolean flag=false,canLoadMore=false;
    int firstVisibleItemPosition;
    /**
     * Index is the page number sent to the server. At 1, the next categoires() call fetches page
     * one and replaces the list. Each successful page raises it by one, so it is 2 after page one.
     * First counts successful page-one loads and only gates reloads from the sort spinner.
     */
    int First=0,Index=1,m=0;
    int visibleItemCount;
    /**
     * Filled by the scroll listener from the layout manager. It is compared with total_count to
     * decide whether a further page exists.
     */
    int totalItemCount;
    int pastVisiblesItems;
    int again;
    KProgressHUD hud;
    /**
     * A catid of "0" means no category was given; categoires() sends "122" in its place.
     */
    String catid = "0",location;
    List<Product_model> prod_arr;
    /**
     * product is the list behind the adapter. Page one replaces it and later pages are added to
     * its end.
     */
    List<Product_model> product,scroll_product;
    product_all_model produ;
    scroll_product_all_model product_scroll;
    Boolean first=true;
    String name="",order="";
    SharedPreferences preferences;
    String customer_id;
    /**
     * Any value other than "0" switches categoires() to the brand endpoints.
     */
    String brand_id = "0";
    /**
     * The total row count string from the page-one response. It is parsed with Integer.parseInt at
     * every next-page check.
     */
    String total_count;
    /**
     * Hands over an empty argument bundle. onCreateView therefore finds no "catid" or "brand_id",
     * asks the activity for the category and uses "0" for the brand.
     */
    public static fragment2 newInstance(String storename,String storeid) {
        fragment2 fragment = new fragment2();
        Bundle args = new Bundle();

        fragment.setArguments(args);

        return fragment;
    }

    String number[]={"15","25","50","75","100"};
    /**
     * onItemSelected matches these labels literally, so renaming one here means renaming it there
     * too.
     */
    String sortby[]={"Default","Name(A-Z)","Name(Z-A)","Price(low - high)","Price(high - low)","Model(A-Z)","Model(Z-A)"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment2, container, false);
        list_categories = view.findViewById(R.id.list_categories);
        try {
            // When no bundle was set, getArguments() returns null and the NullPointerException
            // falls into the catch. A bundle without the key gives null, which the isEmpty check
            // below turns into "0".
            getArguments();
            catid = getArguments().getString("catid");
        }catch (Exception e){
            catid = "0";
        }
        if (TextUtils.isEmpty(catid)){
            catid = "0";
        }
        if (catid.equals("0")) {
            // The host is only asked when no category id came in. The cast needs the host activity
            // to be a Dashboard and throws ClassCastException otherwise.
            catid = ((Dashboard) getActivity()).loadcatid();

        }
        try {

            brand_id = getArguments().getString("brand_id");
        }catch (Exception e){
            brand_id = "0";
        }

        Log.e("Brand_id","Brand_id"+brand_id);

        // An empty or null brand id becomes "0", so categoires() takes the category branch.
        if (TextUtils.isEmpty(brand_id)){
            brand_id = "0";
        }

        grid_img = (ImageView) view.findViewById(R.id.grid_img);
        list_img = (ImageView) view.findViewById(R.id.list_img);
        main_txt = view.findViewById(R.id.main_txt);
        cat_txt = view.findViewById(R.id.cat_txt);
        preferences = getActivity().getSharedPreferences(Neededclass.SHARED_PREFERENCE,Context.MODE_PRIVATE);
        customer_id = preferences.getString(Neededclass.shared_customer_id,"");
        categories_show = view.findViewById(R.id.ln1);
        categories_list_txt = view.findViewById(R.id.categories_list_txt);
        number_spin = view.findViewById(R.id.number_spin);
        sort_spin = view.findViewById(R.id.sort_spin);
        navigation = getActivity().findViewById(R.id.navigation);
        // Looks the bottom navigation up in the activity's view tree and marks navigation_user as
        // the current tab. The activity layout must contain R.id.navigation.
        navigation.getMenu().findItem(R.id.navigation_user).setChecked(true);

        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_item,number);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        number_spin.setAdapter(arrayAdapter);

        ArrayAdapter arrayAdapter_sort = new ArrayAdapter(getActivity(),R.layout.spinner_row,sortby);
        sort_spin.setAdapter(arrayAdapter_sort);
        sort_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each choice resets Index to 1 and sets the sort column and direction sent with
                // every request. For example, "Price(high - low)" sends name "pprice" and order
                // "DESC", while "Default" sends both as empty strings.
                String type = sort_spin.getSelectedItem().toString();
                if (type.equals("Default")){
                    Index = 1;
                    name = "";
                    order = "";
                }
                if (type.equals("Name(A-Z)")){
                    Index = 1;
                    name = "pname";
                    order = "ASC";
                }
                if (type.equals("Name(Z-A)")){
                    Index = 1;
                    name = "pname";
                    order = "DESC";
                }
                if (type.equals("Price(low - high)")){
                    Index = 1;
                    name = "pprice";
                    order = "ASC";
                }
                if (type.equals("Price(high - low)")){
                    Index = 1;
                    name = "pprice";
                    order = "DESC";
                }
                if (type.equals("Model(A-Z)")){
                    Index = 1;
                    name = "pmodel";
                    order = "ASC";
                }
                if (type.equals("Model(Z-A)")){
                    Index = 1;
                    name = "pmodel";
                    order = "DESC";
                }
                 // First stays 0 until a page-one response has succeeded. Any selection event
                 // before then only stores the sort fields and sends no request.
                 if (First!=0) {
                     categoires();
                 }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Queues page one. The response callback fills product and builds the adapter.
        categoires();

        grid_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grid_img.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_grid_on_black_24dp));
                list_img.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_format_list_bulleted_ash_24dp));
                flag=false;
                // cat_txt is made visible after a page-one response whose status isn't "true". The
                // layout is only rebuilt while it is gone, i.e. while products are shown. The
                // toggle still changes flag for the next rebuild.
                if (cat_txt.getVisibility()==View.GONE){
                    initRecyclerView();
                }
                return;

            }
        });

        list_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grid_img.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_grid_on_ash_24dp));
                list_img.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_format_list_bulleted_black_24dp));
                flag=true;
                if (cat_txt.getVisibility()==View.GONE){
                    initRecyclerView();
                }
            }
        });

        list_categories.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked. The counts are copied into fields because
                // loadMoreItems() and categoires() compare totalItemCount with total_count.
                if (dy > 0) //check for scroll down
                {
                    if (flag == true) {
                        visibleItemCount = linnearlayoutManager.getChildCount();
                        totalItemCount = linnearlayoutManager.getItemCount();
                        pastVisiblesItems = linnearlayoutManager.findFirstVisibleItemPosition();
                    }
                    if (flag == false) {
                        visibleItemCount = gridlayoutmanager.getChildCount();
                        totalItemCount = gridlayoutmanager.getItemCount();
                        pastVisiblesItems = gridlayoutmanager.findFirstVisibleItemPosition();
                    }

                    if (canLoadMore) {
                        // The last item is on screen when the first visible position plus the
                        // visible child count reaches the item count. For example, 15 items with
                        // position 8 first and 7 children visible gives 15 >= 15, and the next
                        // page is asked for.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loadMoreItems();//do load more list
                            Log.v("...", "Last Item Wow !");
                        }
                    }
                }

            }
        });


        return view;
    }

    /**
     * Builds a new layout manager and a new adapter over the current product list. It is called
     * after each page-one response and on a grid or list toggle. Scroll position is not kept.
     */
    private void initRecyclerView() {
        Log.d("test", "initRecyclerView: init recyclerview");
        if (flag == true) {
            linnearlayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            list_categories.setLayoutManager(linnearlayoutManager);
        }
        else {
            gridlayoutmanager = new GridLayoutManager(getActivity(),2);
            list_categories.setLayoutManager(gridlayoutmanager);
        }

        // The adapter receives flag along with the list. Next-page responses add to product and
        // call notifyDataSetChanged on this adapter.
        adapter = new categorieslistrecyclerviewadapter(getActivity(),flag,product );
        list_categories.setAdapter(adapter);
    }

    /**
     * Sends one request chosen by two things. brand_id selects brand or category endpoints, and
     * Index selects page one or the next page. Page one shows a new progress HUD and replaces the
     * list. A next page is only requested while total_count exceeds totalItemCount, and it appends
     * to the list.
     */
    public void categoires() {
        Log.e("brand_id","brand_id"+brand_id);

        if (!brand_id.equals("0")) {
            if (Index == 1) {
                // A new HUD is created only for page one. Next-page requests call show() on this
                // same instance.
                hud = Neededclass.loading(getActivity());
                hud.show();
                try {
                    canLoadMore = false;
                    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                    // brand_item takes the page after name and order. brand_item_scroll takes it
                    // right after brand_id, so the argument order differs between the two calls.
                    Call<category_retrofit_model> call = apiInterface.brand_item(brand_id, name, order, Index, customer_id);
                    call.enqueue(new Callback<category_retrofit_model>() {
                        @Override
                        public void onResponse(Call<category_retrofit_model> call, Response<category_retrofit_model> response) {
                            try {
                                hud.dismiss();
                            }catch (Exception e){
                            }
                            Log.e("Test Response","Test Response brand 1"+new Gson().toJson(response.body()));

                            // canLoadMore is set again even for a null body. Index then stays at
                            // 1, so a scroll-triggered call repeats the page-one request.
                            canLoadMore = true;
                            if (response.body() == null) {
                                Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_LONG).show();
                                return;
                            }
                            if (response.body().getStatus().equals("true")) {

                                cat_txt.setVisibility(View.GONE);

                                produ = response.body().getData();

                                location = produ.getBreadcrumbs();

                                // The breadcrumb path is shown with each "/" turned into " > ".
                                // For example, "A/B" becomes "A > B".
                                categories_list_txt.setText(location.replace("/", " > "));
                                Log.e("Test Response","Test Response"+new Gson().toJson(response.body()));
                                // After this Index is 2, so the next categoires() call asks for
                                // the following page instead of replacing the list.
                                Index++;

                                product = produ.getProduct();

                                total_count = produ.getTotal_row_count();
                                First++;
                                initRecyclerView();

                            } else {

                                // product and Index are left as they were. A later sort change
                                // repeats the page-one request.
                                cat_txt.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(Call<category_retrofit_model> call, Throwable t) {
                            try {
                                hud.dismiss();
                            }catch (Exception e){}
                            // canLoadMore stays false after a failed page one, so scrolling asks
                            // for nothing more. Only a sort change, which resets Index to 1, sends
                            // a new request.
                            Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_LONG).show();
                    Log.e("Error", "Error" + e.getMessage().toString());
                    try {
                        hud.dismiss();
                    } catch (Exception ex) {
                    }
                }
            } else {
                try {
                    // Stops when the list already holds every row. For example, with total_count
                    // "40" and 30 items a request is sent; with 40 items nothing is queued and
                    // canLoadMore keeps its value.
                    if (Integer.parseInt(total_count) > totalItemCount) {
                        hud.show();
                        canLoadMore = false;

                        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                        Call<category_scroll_retrofit_model> call = apiInterface.brand_item_scroll(brand_id, Index, name, order, customer_id);
                        call.enqueue(new Callback<category_scroll_retrofit_model>() {
                            @Override
                            public void onResponse(Call<category_scroll_retrofit_model> call, Response<category_scroll_retrofit_model> response) {

                                Log.e("Test Response","Test Response brand 2"+new Gson().toJson(response.body()));

                                try {
                                    hud.dismiss();

                                } catch (Exception e) {
                                }
                                if (response.body() == null) {
                                    canLoadMore = true;
                                    Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // A body whose status isn't "true" leaves canLoadMore false.
                                // Scrolling then sends no further pages until a sort change
                                // reloads page one.
                                if (response.body().getStatus().equals("true")) {
                                    product_scroll = response.body().getData();

                                    canLoadMore = true;
                                    String status = response.body().getStatus();
                                    if (response.body().getStatus().equals("true")) {

                                        if (!status.equals("false")) {

                                            // The page is skipped only when every one of its items
                                            // already equals an item in product. Otherwise the
                                            // whole page is appended, even items already present.
                                            if (!product.containsAll(product_scroll.getProd_arr())){
                                                product.addAll(product_scroll.getProd_arr());
                                            }

                                            adapter.notifyDataSetChanged();

                                            // The page number advances only after a page has been
                                            // added.
                                            Index++;


                                        } else {

                                            Toast.makeText(getActivity(), "No more items to display", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<category_scroll_retrofit_model> call, Throwable t) {
                                try {
                                    hud.dismiss();
                                } catch (Exception e) {
                                }
                                canLoadMore = true;
                                Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (Exception e) {

                    // Reached when total_count is null or not a number, or when building or
                    // queuing the call throws. Nothing is requested in that case.
                    Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_LONG).show();
                    Log.e("Error", "Error" + e.getMessage().toString());

                }
            }

        }else {
            // Category branch, with the same page-one and next-page split as the brand branch
            // above.
            if (Index == 1) {
                hud = Neededclass.loading(getActivity());
                hud.show();
                try {
                    if (catid.equals("0")){
                        catid = "122";
                    }
                    canLoadMore = false;
                    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                    Call<category_retrofit_model> call = apiInterface.category(catid, customer_id, name, order, Index);
                    call.enqueue(new Callback<category_retrofit_model>() {
                        @Override
                        public void onResponse(Call<category_retrofit_model> call, Response<category_retrofit_model> response) {
                            try {
                                hud.dismiss();
                            }catch (Exception e){
                            }
                            Log.e("Test Response","Test Response categories 1"+new Gson().toJson(response.body()));

                            canLoadMore = true;
                            if (response.body() == null) {
                                Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_LONG).show();
                                return;
                            }
                            if (response.body().getStatus().equals("true")) {

                                cat_txt.setVisibility(View.GONE);

                                produ = response.body().getData();

                                location = produ.getBreadcrumbs();

                                categories_list_txt.setText(location.replace("/", " > "));
                                Log.e("Test Response","Test Response"+new Gson().toJson(response.body()));

                                Index++;

                                product = produ.getProduct();

                                total_count = produ.getTotal_row_count();
                                First++;
                                initRecyclerView();

                            } else {
                                // After a page-one status other than "true", catid is switched to
                                // "122". The next page-one request, from a sort change, asks for
                                // that category.
                                catid = "122";
                                cat_txt.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(Call<category_retrofit_model> call, Throwable t) {
                            try {
                                hud.dismiss();
                            }catch (Exception e){}
                            Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_LONG).show();
                    Log.e("Error", "Error" + e.getMessage().toString());
                    try {
                        hud.dismiss();
                    } catch (Exception ex) {
                    }
                }
            } else {
                try {
                    if (Integer.parseInt(total_count) > totalItemCount) {
                        hud.show();
                        if (catid.equals("0")){
                            catid = "122";
                        }
                        canLoadMore = false;

                        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                        // category_scroll takes the same argument order as category.
                        Call<category_scroll_retrofit_model> call = apiInterface.category_scroll(catid, customer_id, name, order, Index);
                        call.enqueue(new Callback<category_scroll_retrofit_model>() {
                            @Override
                            public void onResponse(Call<category_scroll_retrofit_model> call, Response<category_scroll_retrofit_model> response) {

                                Log.e("Test Response","Test Response categories 2"+new Gson().toJson(response.body()));

                                try {
                                    hud.dismiss();

                                } catch (Exception e) {
                                }
                                if (response.body() == null) {
                                    canLoadMore = true;
                                    Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // Unlike the brand branch, this path checks the message for
                                // "success" before the status. A body failing either check leaves
                                // canLoadMore false.
                                if (response.body().getMessage().equals("success")) {
                                    product_scroll = response.body().getData();

                                    canLoadMore = true;
                                    String status = response.body().getStatus();
                                    if (response.body().getStatus().equals("true")) {

                                        if (!status.equals("false")) {

                                           if (!product.containsAll(product_scroll.getProd_arr())){
                                                product.addAll(product_scroll.getProd_arr());
                                            }

                                            adapter.notifyDataSetChanged();

                                            Index++;


                                        } else {

                                            Toast.makeText(getActivity(), "No more items to display", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<category_scroll_retrofit_model> call, Throwable t) {
                                try {
                                    hud.dismiss();
                                } catch (Exception e) {
                                }
                                canLoadMore = true;
                                Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (Exception e) {

                    Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_LONG).show();
                    Log.e("Error", "Error" + e.getMessage().toString());

                }
            }
        }


    }

    /**
     * Called from the scroll listener. It checks canLoadMore and the row count again before
     * calling categoires(), which uses the next-page path because Index is above 1 once page one
     * has loaded.
     */
    private void loadMoreItems() {
        Log.e("Total count ", "Total count" + total_count+"      "+totalItemCount);
        if (canLoadMore && (Integer.parseInt(total_count) > totalItemCount)) {
            Log.e("Total count ", "Total count" + total_count+"      "+totalItemCount);
            Log.e("Load more ", "loading more dataoccurede");
            categoires();
        }

    }


}
