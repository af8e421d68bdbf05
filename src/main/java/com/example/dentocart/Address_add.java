/*
 * Collects a delivery address from text fields and from country and state spinners, posts it to
 * the server as JSON, then goes back to the delivery screen. onCreate reads the stored customer
 * id, binds the views and starts the country fetch. Selecting a country, including the
 * preselection made when the country list loads, records countr_id and fetches that country's
 * states. Selecting a state records stat_id. The add button checks the required fields, builds
 * compose from the fields and both ids, and sendaddress posts it. Each of the three requests shows
 * its own progress HUD and dismisses it on response, failure or a thrown exception.
 */
package com.example.dentocart;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.example.dentocart.retrofit.ApiClient;
import com.example.dentocart.retrofit.ApiInterface;
import com.example.dentocart.retrofit_model.addaddress_retrofit;
import com.example.dentocart.retrofit_model.address_get_retro;
import com.example.dentocart.retrofit_model.address_retrofit;
import com.example.dentocart.retrofit_model.country_retrofit;
import com.example.dentocart.retrofit_model.getcountry;
import com.example.dentocart.retrofit_model.state_get_retrof;
import com.example.dentocart.retrofit_model.state_get_retrofit;
import com.example.dentocart.util.Neededclass;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Address_add extends AppCompatActivity {

    ImageView img_back;
    EditText first_edt,last_edt,Addrees_edt,clinic_edt,city_edt,Addrees2_edt,pin_edt;
    Spinner state_spinner,country_spinner;
    Button add_btn;
    JsonObject compose;
    /**
     * There is one HUD per request (send, country, state), so each callback dismisses only the
     * dialog its own call opened.
     */
    KProgressHUD hud,hud1,hud2;
    /**
     * These hold the spinner positions to preselect. getcountry sets default1 and getstatid sets
     * default2, and each stays 0 when its preferred id is not in the list.
     */
    int default1 = 0,default2 = 0;

    address_get_retro data;
    state_get_retrofit data1;
    List<state_get_retrof> state_arr;
    List<getcountry> country_arr;
    /**
     * The id and name lists are parallel. Index i in an id list and index i in the matching name
     * list describe the same entry, and that index is also the spinner position, because each
     * adapter is built from the name list in the same order.
     */
    ArrayList<String >  state_id = new ArrayList<>();
    ArrayList<String> state_name = new ArrayList<>();
    ArrayList<String> country_id = new ArrayList<>();
    ArrayList<String> country_name = new ArrayList<>();
    SharedPreferences preferences;
    /**
     * customer_id comes from shared preferences and defaults to "" if nothing is stored. countr_id
     * and stat_id are written only by the spinner listeners, so they stay null until a selection
     * has been delivered.
     */
    String customer_id,countr_id,stat_id;
    /**
     * After super finishes this screen, a fresh delivery screen is started, the same as the back
     * image and a completed send.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent ii = new Intent(Address_add.this,delivery.class);
        finish();
        startActivity(ii);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_address);
        preferences = getApplication().getSharedPreferences(Neededclass.SHARED_PREFERENCE, Context.MODE_PRIVATE);
        customer_id = preferences.getString(Neededclass.shared_customer_id,"");
        first_edt = (EditText)findViewById(R.id.first_edt);
        last_edt = (EditText)findViewById(R.id.last_edt);
        Addrees_edt = (EditText)findViewById(R.id.Addrees_edt);
        Addrees2_edt = (EditText)findViewById(R.id.Addrees2_edt);
        clinic_edt = (EditText)findViewById(R.id.clinic_edt);
        city_edt = (EditText)findViewById(R.id.city_edt);
        pin_edt = (EditText)findViewById(R.id.pin_edt);
        country_spinner = (Spinner)findViewById(R.id.country_spinner);
        state_spinner = (Spinner)findViewById(R.id.state_spinner);
        img_back = (ImageView)findViewById(R.id.img_back);
        add_btn = (Button)findViewById(R.id.add_btn);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ii = new Intent(Address_add.this,delivery.class);
                finish();
                startActivity(ii);
            }
        });
        // The country request runs asynchronously, and Retrofit delivers its callback on the main
        // thread after onCreate returns. By then the spinner listeners below are registered, so
        // the preselection in getcountry reaches the country listener.
        getcountry();
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first empty required field in this order gets an error, and nothing is
                // sent. The clinic and second address fields are optional and are sent even when
                // empty.
                if (first_edt.getText().toString().equals("")){
                    first_edt.setError("Please Enter First Name");
                }else if(last_edt.getText().toString().equals("")){
                    last_edt.setError("Please Enter Last Name");
                }else if(Addrees_edt.getText().toString().equals("")){
                    Addrees_edt.setError("Please Enter Address");
                }else if(city_edt.getText().toString().equals("")){
                    city_edt.setError("Please Enter City Name");
                }else if (pin_edt.getText().toString().equals("")){
                    pin_edt.setError("Please Enter Pincode");
                }else {
                    // compose is rebuilt on each valid click and kept in a field because
                    // sendaddress takes no argument and posts whatever compose holds.
                    compose = new JsonObject();
                    try {
                        compose.addProperty("customer_id",customer_id);
                        compose.addProperty("firstname",first_edt.getText().toString());
                        compose.addProperty("lastname",last_edt.getText().toString());
                        compose.addProperty("address_1",Addrees_edt.getText().toString());
                        compose.addProperty("company",clinic_edt.getText().toString());
                        compose.addProperty("city",city_edt.getText().toString());
                        compose.addProperty("postcode",pin_edt.getText().toString());
                        compose.addProperty("address_2",Addrees2_edt.getText().toString());
                        compose.addProperty("country_id",countr_id);
                        compose.addProperty("zone_id",stat_id);
                        Log.e("Compose_Teacher","json values"+compose.toString());
                        sendaddress();
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                    }                }

            }
        });
        country_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes country_id directly, because the adapter was built from
                // country_name in the same order. A state fetch is started on every country
                // change.
                getstatid(country_id.get(position));
                countr_id = country_id.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        state_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position maps to state_id in the same way, and it is refreshed whenever
                // getstatid installs a new state adapter.
                stat_id = state_id.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Posts the current compose. Any response, whatever its body or status, dismisses the HUD and
     * navigates to the delivery screen. A failure only dismisses and logs, so the user stays on
     * the form. The outer catch handles exceptions thrown while creating or enqueuing the call and
     * shows a connection toast.
     */
    public void sendaddress() {
        try {
            hud = Neededclass.loading(Address_add.this);
            hud.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<addaddress_retrofit> call = apiInterface.sendaddress(compose);
            call.enqueue(new Callback<addaddress_retrofit>() {
                @Override
                public void onResponse(Call<addaddress_retrofit> call, Response<addaddress_retrofit> response) {
                    // A null body is serialized by Gson as "null", so this log line does not
                    // throw.
                    Log.e("Test Response", new Gson().toJson(response.body()));
                    try {
                        hud.dismiss();
                    } catch (Exception e) {

                    }
                    Intent ii = new Intent(Address_add.this,delivery.class);
                    finish();
                    startActivity(ii);
                }

                @Override
                public void onFailure(Call<addaddress_retrofit> call, Throwable t) {

                    try {
                        hud.dismiss();
                    } catch (Exception e) {

                    }
                    Log.e("", "error happen" + t.getMessage());
                }
            });
        } catch (Exception e) {
            try {
                hud.dismiss();
            } catch (Exception d) {

            }
            Log.e("test","test"+e.getMessage());
            Toast.makeText(getApplicationContext(),"Please Check Your Internet Connection",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called from the country listener with the selected id, and so once per country selection. It
     * replaces the state spinner's contents only when the response is non-null and reports status
     * "true". Otherwise the previous states stay in place.
     */
    public void getstatid(String country_id) {
        try {
            hud2 = Neededclass.loading(Address_add.this);
            hud2.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<country_retrofit> call = apiInterface.getstate(country_id);
            call.enqueue(new Callback<country_retrofit>() {
                @Override
                public void onResponse(Call<country_retrofit> call, Response<country_retrofit> response) {
                    try {
                        hud2.dismiss();
                    } catch (Exception e) {

                    }
                    if (response.body() != null && response.body().getStatus().equals("true")) {
                        Log.e("Test Response", new Gson().toJson(response.body()));
                        // default2 is reset and both state lists are cleared before refilling, so
                        // the states of a previously selected country are replaced rather than
                        // appended to.
                        default2 = 0;
                        state_id.clear();
                        state_name.clear();
                        data1 = response.body().getData();
                        state_arr = data1.getState_arr();
                        for (int i = 0; i < state_arr.size(); i++) {
                            state_id.add(state_arr.get(i).getZone_id());
                            // This picks the index of zone id "1490" for preselection. For
                            // example, if that id arrives fourth, default2 becomes 3. If it is
                            // absent, the first state is used. If it repeats, the last match wins.
                            if (state_id.get(i).equals("1490")) {
                                default2 = i;
                            }
                            state_name.add(state_arr.get(i).getName());
                        }
                        ArrayAdapter dataadapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, state_name);
                        dataadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        state_spinner.setAdapter(dataadapter);
                        // Setting the selection makes the state listener run, which fills stat_id
                        // without the user touching the state spinner.
                        state_spinner.setSelection(default2);
                    }

                }

                @Override
                public void onFailure(Call<country_retrofit> call, Throwable t) {
                    try {
                        hud2.dismiss();
                    } catch (Exception e) {

                    }

                }
            });
        } catch (Exception e) {
            try {
                hud2.dismiss();
            } catch (Exception d) {

            }

        }
    }

    /**
     * Called once from onCreate. The country lists are appended to without being cleared, which
     * fits that single call.
     */
    public void getcountry() {
        try {
            hud1 = Neededclass.loading(Address_add.this);
            hud1.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<address_retrofit> call = apiInterface.getcountry();
            call.enqueue(new Callback<address_retrofit>() {
                @Override
                public void onResponse(Call<address_retrofit> call, Response<address_retrofit> response) {
                    try {
                        hud1.dismiss();
                    } catch (Exception e) {

                    }
                    Log.e("Test Response", new Gson().toJson(response.body()));
                    // With no body, the user gets a connection toast and the country spinner is
                    // left without an adapter, so no country or state id is ever selected.
                    if (response.body() == null) {
                        Toast.makeText(getApplicationContext(),"Please Check Your Internet Connection",Toast.LENGTH_LONG).show();
                        return;
                    }
                    data = response.body().getData();
                    country_arr = data.getCountry_arr();
                    for (int i=0;i<country_arr.size();i++)
                    {

                        country_id.add(country_arr.get(i).getCountry_id());
                        // This picks the index of country id "99" for preselection, defaulting to
                        // 0. A later duplicate of the id would override an earlier one.
                        if (country_id.get(i).equals("99")) {
                            default1 = i;
                        }
                        country_name.add(country_arr.get(i).getName());
                    }
                    ArrayAdapter dataadapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, country_name);
                    dataadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    country_spinner.setAdapter(dataadapter);
                    // Applying this selection fires the country listener, which triggers getstatid
                    // for the preselected country. The state list therefore loads without any user
                    // action.
                    country_spinner.setSelection(default1);
                }

                @Override
                public void onFailure(Call<address_retrofit> call, Throwable t) {
                    try {
                        hud1.dismiss();
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {
            try {
                hud1.dismiss();
            } catch (Exception d) {

            }

        }
    }
}
