package com.example.dentocart.Dashboard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dentocart.Dashboard.fragment.fragment1;
import com.example.dentocart.Dashboard.fragment.fragment2;
import com.example.dentocart.Dashboard.fragment.fragment3;
import com.example.dentocart.Login.Login;
import com.example.dentocart.Login.Signup_inside_guest;
import com.example.dentocart.Myorder;
import com.example.dentocart.R;
import com.example.dentocart.Search;
import com.example.dentocart.cart.Cartview;
import com.example.dentocart.contactus;
import com.example.dentocart.productdescription.Wishlist;
import com.example.dentocart.retrofit.ApiClient;
import com.example.dentocart.retrofit.ApiInterface;
import com.example.dentocart.retrofit_model.Cart_count;
import com.example.dentocart.retrofit_model.Session_id_model;
import com.example.dentocart.searchbycategories.Shopbycategories;
import com.example.dentocart.util.Neededclass;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The hub: a top bar (menu, search, cart with its badge), the area fragments are swapped into and
 * the bottom navigation. It opens on fragment2 when a "catid" or a "brand_id" extra was sent (its
 * extras become the fragment's arguments), else on fragment1.
 */
public class Dashboard extends AppCompatActivity {
    /**
     * The cart badge. Other screens write to it directly.
     */
    public static TextView txt_notif_count;
    BottomNavigationView navigation;
    ImageView img_menu, img_search, img_bell;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        txt_notif_count = (TextView) findViewById(R.id.txt_notif_count);
        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        img_menu = (ImageView) findViewById(R.id.img_menu);
        img_search = (ImageView) findViewById(R.id.img_search);
        img_bell = (ImageView) findViewById(R.id.img_bell);
        preferences = getSharedPreferences(Neededclass.SHARED_PREFERENCE, Context.MODE_PRIVATE);

        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.navigation_home) {
                    loadFragment(new fragment1());
                } else if (id == R.id.navigation_user) {
                    loadFragment(new fragment2());
                } else if (id == R.id.navigation_offer) {
                    loadFragment(new fragment3());
                }
                return true;
            }
        });
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dashboard.this, Search.class));
            }
        });
        img_bell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cartview writes the new count to txt_notif_count itself.
                startActivity(new Intent(Dashboard.this, Cartview.class));
            }
        });
        img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(Dashboard.this, img_menu);
                popup.getMenuInflater().inflate(R.menu.dashboard_menu, popup.getMenu());
                // Login saves the customer id; "null" means nobody is logged in.
                popup.getMenu().findItem(R.id.action_logout).setVisible(!preferences.getString(Neededclass.shared_customer_id, "null").equals("null"));
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int id = item.getItemId();
                        if (id == R.id.action_account) {
                            startActivity(new Intent(Dashboard.this, Signup_inside_guest.class));
                        } else if (id == R.id.action_orders) {
                            startActivity(new Intent(Dashboard.this, Myorder.class));
                        } else if (id == R.id.action_categories) {
                            startActivity(new Intent(Dashboard.this, Shopbycategories.class));
                        } else if (id == R.id.action_wishlist) {
                            startActivity(new Intent(Dashboard.this, Wishlist.class));
                        } else if (id == R.id.action_contact) {
                            startActivity(new Intent(Dashboard.this, contactus.class));
                        } else if (id == R.id.action_logout) {
                            logout();
                        }
                        return true;
                    }
                });
                popup.show();
            }
        });
        // NoInternet closes once a connection is back, and onResume then loads this screen.
        if (!Neededclass.isOnline(this)) {
            Neededclass.NoInternetDialogNew(Dashboard.this);
        }
    }

    /**
     * Once online: the first fragment if none is shown yet, then the session (asked for once)
     * and the cart count, which the badge gets afresh each time this screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Neededclass.isOnline(this)) {
            if (getSupportFragmentManager().findFragmentById(R.id.frame_container) == null) {
                Fragment first = loadcatid().equals("0") && !getIntent().hasExtra("brand_id") ? new fragment1() : new fragment2();
                first.setArguments(getIntent().getExtras());
                loadFragment(first);
            }
            if (Neededclass.session_id.equals("null")) {
                session();
            } else {
                loadingcart();
            }
        }
    }

    /**
     * The category id sent as "catid" (MyAdapter sends it), or "0" when none was sent.
     */
    public String loadcatid() {
        String catid = getIntent().getStringExtra("catid");
        if (TextUtils.isEmpty(catid)) {
            catid = "0";
        }
        return catid;
    }

    private void loadFragment(Fragment fragment) {
        // The category and brand taps add to the back stack; it is emptied first, so Back can
        // never bring one of their fragments back over the one shown now.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    public void session() {
        try {
            ApiClient.getClient().create(ApiInterface.class).session().enqueue(new Callback<Session_id_model>() {
                @Override
                public void onResponse(Call<Session_id_model> call, Response<Session_id_model> response) {
                    if (response.body() != null && response.body().getStatus().equals("true")) {
                        Neededclass.session_id = response.body().getData();
                        loadingcart();
                    }
                }

                @Override
                public void onFailure(Call<Session_id_model> call, Throwable t) {
                    Log.e("error", "error" + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e("Error", "Error" + e.getMessage());
        }
    }

    /**
     * Shows the cart count in the badge (hidden at "0") and saves it for the other screens.
     */
    public void loadingcart() {
        try {
            // Like the other screens, a guest sends an empty customer id.
            String customer_id = preferences.getString(Neededclass.shared_customer_id, "");
            ApiClient.getClient().create(ApiInterface.class).getcount(customer_id, Neededclass.session_id).enqueue(new Callback<Cart_count>() {
                @Override
                public void onResponse(Call<Cart_count> call, Response<Cart_count> response) {
                    if (response.body() != null && response.body().getStatus().equals("true")) {
                        String count = response.body().getData().getCart_count();
                        preferences.edit().putString(Neededclass.cart_count, count).apply();
                        if (!count.equals("0")) {
                            txt_notif_count.setVisibility(View.VISIBLE);
                            txt_notif_count.setText(count);
                        } else {
                            txt_notif_count.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Cart_count> call, Throwable t) {
                    Log.e("error", "error" + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e("Error", "Error" + e.getMessage());
        }
    }

    /**
     * Forgets the saved customer and starts again at Login.
     */
    private void logout() {
        preferences.edit().clear().apply();
        Intent i = new Intent(Dashboard.this, Login.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }
}
