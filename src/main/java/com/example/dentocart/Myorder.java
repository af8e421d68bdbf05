/*
 * Lists the stored customer's order ids, fetched one page at a time from get_order as the list is
 * scrolled down. A tapped order's products and status come from get_single_order and are shown in
 * place of the list. index and canLoadMore are shared between loading() and the scroll listener.
 * loading() clears canLoadMore before each request, so scrolling cannot start a second one, and a
 * successful response sets it again. The detail view and the list swap visibility, and
 * onBackPressed swaps them back before it lets the activity close.
 */
package com.example.dentocart;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dentocart.adapter.orderstatusAdapter;
import com.example.dentocart.adapter.single_product_details_adapter;
import com.example.dentocart.retrofit.ApiClient;
import com.example.dentocart.retrofit.ApiInterface;
import com.example.dentocart.retrofit_model.Order_histroy_retrofit;
import com.example.dentocart.retrofit_model.get_single_order_retrofit;
import com.example.dentocart.util.Neededclass;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The stored customer's orders, a page per index as the list scrolls. Tapping an order shows its
 * products and status in place of the list; Back returns to the list.
 */
public class Myorder extends AppCompatActivity {
    ImageView img_back;
    TextView order_empty_txt, order_id_txt;
    /**
     * recyclerView holds the order list; product_recycle and status_recycle show one order's
     * details inside order_details.
     */
    RecyclerView recyclerView, product_recycle, status_recycle;
    NestedScrollView order_details;
    orderadapter adapter;
    /**
     * After page 1 this is the same list object the adapter holds, so appending to it changes what
     * the adapter shows.
     */
    List<String> order_arr;
    LinearLayoutManager layoutManager;
    KProgressHUD hud, hud2;
    String customer_id;
    /**
     * Scratch values for the scroll check, kept as fields only for reuse.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * The next page to request; it starts at 1 and only goes up after a successful page.
     */
    int index = 1;
    Boolean canLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myorder);
        img_back = findViewById(R.id.img_back);
        order_empty_txt = findViewById(R.id.order_empty_txt);
        order_id_txt = findViewById(R.id.order_id_txt);
        recyclerView = findViewById(R.id.recyclerView);
        product_recycle = findViewById(R.id.product_recycle);
        status_recycle = findViewById(R.id.status_recycle);
        order_details = findViewById(R.id.order_details);

        SharedPreferences preferences = getSharedPreferences(Neededclass.SHARED_PREFERENCE, Context.MODE_PRIVATE);
        // The default "" stands for no stored customer, the same value the Dashboard sends for a
        // guest.
        customer_id = preferences.getString(Neededclass.shared_customer_id, "");

        // Kept in a field because the scroll listener reads item positions from it.
        layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        product_recycle.setLayoutManager(new LinearLayoutManager(this));
        status_recycle.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off for both detail lists.
        product_recycle.setNestedScrollingEnabled(false);
        status_recycle.setNestedScrollingEnabled(false);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the same path as the system Back key, so it closes the details first when
                // they are shown.
                onBackPressed();
            }
        });

        // Without a stored customer there are no orders to ask for.
        if (customer_id.equals("")) {
            order_empty_txt.setText("Please login to see your orders");
            order_empty_txt.setVisibility(View.VISIBLE);
        } else {
            loading();
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can ask for a page. The end is reached when the first
                // visible position plus the visible count reaches the item count: with 10 orders,
                // first visible 4 and 6 on screen, 4 + 6 >= 10 loads the next page.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    if (canLoadMore && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        loading();
                    }
                }
            }
        });
    }

    /**
     * Requests page index of the orders. Page 1 starts the list, later pages are appended; an
     * empty page or a status other than "true" ends the paging.
     */
    public void loading() {
        hud = Neededclass.loading(this);
        hud.show();
        try {
            // Cleared before the request so further scroll events cannot send the same page twice.
            // It stays false if the request fails or the status is not "true", and then scrolling
            // asks for no more pages.
            canLoadMore = false;
            ApiClient.getClient().create(ApiInterface.class).get_order(customer_id, index).enqueue(new Callback<Order_histroy_retrofit>() {
                @Override
                public void onResponse(Call<Order_histroy_retrofit> call, Response<Order_histroy_retrofit> response) {
                    try {
                        hud.dismiss();
                    } catch (Exception e) {
                    }
                    if (response.body() != null && response.body().getStatus().equals("true")) {
                        List<String> page = response.body().getData();
                        // Page 1 creates the adapter around the page's own list; later pages are
                        // appended to that list and redrawn.
                        if (index == 1) {
                            order_arr = page;
                            adapter = new orderadapter(order_arr);
                            recyclerView.setAdapter(adapter);
                        } else {
                            order_arr.addAll(page);
                            adapter.notifyDataSetChanged();
                        }
                        index = index + 1;
                        // An empty page marks the end, so scrolling stops asking for more.
                        canLoadMore = !page.isEmpty();
                    }
                    // Also reached after a status other than "true": if no page has loaded yet,
                    // order_arr is still null and the empty message shows.
                    if (order_arr == null || order_arr.isEmpty()) {
                        order_empty_txt.setText("No orders yet");
                        order_empty_txt.setVisibility(View.VISIBLE);
                    } else {
                        order_empty_txt.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<Order_histroy_retrofit> call, Throwable t) {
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

    /**
     * Shows the products and the status of one order in place of the list.
     */
    public void loadorder(final String order_id) {
        hud2 = Neededclass.loading(this);
        hud2.show();
        try {
            ApiClient.getClient().create(ApiInterface.class).get_single_order(order_id).enqueue(new Callback<get_single_order_retrofit>() {
                @Override
                public void onResponse(Call<get_single_order_retrofit> call, Response<get_single_order_retrofit> response) {
                    try {
                        hud2.dismiss();
                    } catch (Exception e) {
                    }
                    if (response.body() != null && response.body().getStatus().equals("true")) {
                        // The title uses the tapped id, not a value from the response.
                        order_id_txt.setText("Order #" + order_id);
                        product_recycle.setAdapter(new single_product_details_adapter(Myorder.this, response.body().getData()));
                        // The status list is given only the activity, with no data from this
                        // response.
                        status_recycle.setAdapter(new orderstatusAdapter(Myorder.this));
                        // Hiding the list is what makes onBackPressed return to it.
                        recyclerView.setVisibility(View.GONE);
                        order_details.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<get_single_order_retrofit> call, Throwable t) {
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
        }
    }

    @Override
    public void onBackPressed() {
        // While details are shown, Back only returns to the list, which still holds its loaded
        // pages.
        if (order_details.getVisibility() == View.VISIBLE) {
            order_details.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * One row per order id; a tap loads that order.
     */
    public class orderadapter extends RecyclerView.Adapter<orderadapter.ViewHolder> {
        /**
         * Shares the activity's order_arr list, so pages appended there show after
         * notifyDataSetChanged.
         */
        List<String> order_arr;

        public orderadapter(List<String> order_arr) {
            this.order_arr = order_arr;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_data, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.order_txt.setText("Order #" + order_arr.get(position));
            holder.order_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position bound to this row. The adapter is an inner class, so it
                    // can call the activity's loadorder.
                    loadorder(order_arr.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            return order_arr.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView order_txt;

            public ViewHolder(View itemView) {
                super(itemView);
                order_txt = itemView.findViewById(R.id.order_txt);
            }
        }
    }
}
