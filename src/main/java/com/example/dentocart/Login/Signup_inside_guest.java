/*
 * Shows the signed-in customer's profile and lets them edit it. onCreate reads the stored customer
 * id from shared preferences. With no id it sends the user to Login and closes; otherwise it wires
 * the password-change link and calls loadingdetails, which fetches the profile and fills the
 * fields. The edit icon unlocks the fields and reveals the save button. Saving checks the three
 * editable fields and calls sendaccountdata, which posts all five values and, on success, copies
 * four of them into shared preferences. Both network methods share the hud field, which they show
 * before the request and dismiss in every outcome.
 */
package com.example.dentocart.Login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dentocart.R;
import com.example.dentocart.retrofit.ApiClient;
import com.example.dentocart.retrofit.ApiInterface;
import com.example.dentocart.retrofit_model.account_details_retrofit;
import com.example.dentocart.retrofit_model.get_user_details_retrofit;
import com.example.dentocart.retrofit_model.single_account_details;
import com.example.dentocart.util.Neededclass;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.kaopiz.kprogresshud.KProgressHUD;

public class Signup_inside_guest extends AppCompatActivity {
    ImageView edit_img;
    EditText Last_name_txt, name_txt, phone_txt;
    TextView email_txt, change_pass_txt;
    ImageView img_back;
    View view1, view2, view3, view4, view5;
    Button btn_edit_acc;
    KProgressHUD hud;
    /**
     * Server payload and its account section, filled by loadingdetails; they stay null until a
     * load succeeds.
     */
    account_details_retrofit data;
    single_account_details account_details;
    SharedPreferences preferences;
    /**
     * Customer id read once in onCreate; an empty string means no one is signed in.
     */
    String customer_id;
    /**
     * Request body built by sendaccountdata, created again on each save.
     */
    JsonObject compose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signupadv);
        preferences = getSharedPreferences(Neededclass.SHARED_PREFERENCE, Context.MODE_PRIVATE);
        customer_id = preferences.getString(Neededclass.shared_customer_id, "");
        img_back = (ImageView) findViewById(R.id.img_back);
        change_pass_txt = (TextView) findViewById(R.id.change_pass_txt);
        name_txt = (EditText) findViewById(R.id.name_txt);
        phone_txt = (EditText) findViewById(R.id.phone_txt);
        email_txt = (TextView) findViewById(R.id.email_txt);
        edit_img = (ImageView) findViewById(R.id.edit_img);
        btn_edit_acc = (Button) findViewById(R.id.btn_edit_acc);
        Last_name_txt = (EditText) findViewById(R.id.Last_name_txt);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        // The fields start read-only, so the profile can only be viewed until the edit icon is
        // tapped.
        phone_txt.setFocusable(false);
        name_txt.setFocusable(false);
        Last_name_txt.setFocusable(false);
        edit_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Unlocks the name and phone fields, shows the underline views and moves focus to
               // the first name. Hiding the icon and showing the save button means edit mode is
               // entered only once per screen.
               phone_txt.setFocusableInTouchMode(true);
                name_txt.setFocusableInTouchMode(true);
                email_txt.setFocusableInTouchMode(true);
                Last_name_txt.setFocusableInTouchMode(true);
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.VISIBLE);
                name_txt.setFocusable(true);
                name_txt.requestFocus();
                btn_edit_acc.setVisibility(View.VISIBLE);
                edit_img.setVisibility(View.GONE);
            }
        });
        btn_edit_acc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order first name, last name, phone and stop at the first empty
                // one, so each tap shows at most one toast. Text made only of spaces is not equal
                // to "" and passes. The email is a TextView, is not checked and is sent as
                // displayed.
                if(name_txt.getText().toString().equals("")){
                    Toast.makeText(getApplicationContext(),"First name cant be empty",Toast.LENGTH_LONG).show();
                }
                    else if(Last_name_txt.getText().toString().equals("")){
                        Toast.makeText(getApplicationContext(),"Last name cant be empty",Toast.LENGTH_LONG).show();
                    }
                    else if (phone_txt.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "Phone cant be empty", Toast.LENGTH_LONG).show();
                    }
                    else{sendaccountdata();
                }
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // No stored id means no customer is signed in. finish() comes before startActivity, but
        // the activity only closes after onCreate returns, so the Login screen still starts.
        if (customer_id.equals("")) {
            Intent intent = new Intent(Signup_inside_guest.this, Login.class);
            finish();
            startActivity(intent);
        }
        else{
            change_pass_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Signup_inside_guest.this, Password_change.class);
                    startActivity(intent);
                }
            });
            loadingdetails();
        }
    }

    /**
     * Fetches the profile for customer_id asynchronously. The fields are filled only when a body
     * arrives with status "true"; any other reply leaves them as laid out and just dismisses the
     * progress dialog.
     */
    public void loadingdetails() {
        hud = Neededclass.loading(Signup_inside_guest.this);
        hud.show();
        try {
            ApiInterface apiinterface = ApiClient.getClient().create(ApiInterface.class);
            retrofit2.Call<get_user_details_retrofit> call = apiinterface.getuserdetails(customer_id);
            call.enqueue(new retrofit2.Callback<get_user_details_retrofit>() {
                @Override
                public void onResponse(retrofit2.Call<get_user_details_retrofit> call, final retrofit2.Response<get_user_details_retrofit> response) {
                    hud.dismiss();
                    if (response.body() != null && response.body().getStatus().equals("true")) {
                        data = response.body().getData();
                        account_details = data.getAccount_details();
                        name_txt.setText(account_details.getFirstname());
                        Last_name_txt.setText(account_details.getLastname());
                        email_txt.setText(account_details.getEmail());
                        phone_txt.setText(account_details.getTelephone());
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<get_user_details_retrofit> call, Throwable t) {
                    hud.dismiss();
                }
            });
        } catch (Exception e) {
            // Covers errors thrown while building or enqueueing the call, so the progress dialog
            // does not stay on screen.
            hud.dismiss();
        }
    }

    public void sendaccountdata() {
        hud = Neededclass.loading(Signup_inside_guest.this);
        hud.show();
        try {
            // Keys sent to the server are customer_id, firstname, lastname, email and telephone,
            // each taken from the current field text.
            compose=new JsonObject();
            try{
                compose.addProperty("customer_id",customer_id);
                compose.addProperty("firstname",name_txt.getText().toString());
                compose.addProperty("lastname",Last_name_txt.getText().toString());
                compose.addProperty("email",email_txt.getText().toString());
                compose.addProperty("telephone",phone_txt.getText().toString());
            }
            catch (JsonIOException e){
                e.printStackTrace();
            }
            // The editor is created before the request so the callback can use it; nothing is
            // written unless the server accepts the update.
            SharedPreferences preferences = getSharedPreferences(Neededclass.SHARED_PREFERENCE, Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor1 = preferences.edit();
            ApiInterface apiinterface = ApiClient.getClient().create(ApiInterface.class);
            retrofit2.Call<get_user_details_retrofit> call = apiinterface.setuserdetails(compose);
            call.enqueue(new retrofit2.Callback<get_user_details_retrofit>() {
                @Override
                public void onResponse(retrofit2.Call<get_user_details_retrofit> call,final retrofit2.Response<get_user_details_retrofit> response) {
                    Log.e("Test Response","account edit "+new Gson().toJson(response.body()));
                    hud.dismiss();
                    if(response.body() != null && response.body().getStatus().equals("true")) {
                        // Stores the field values as they are when the reply arrives, not when the
                        // request was sent. commit writes synchronously before the server's
                        // message is shown.
                        editor1.putString(Neededclass.shared_firstname, name_txt.getText().toString());
                        editor1.putString(Neededclass.shared_email, email_txt.getText().toString());
                        editor1.putString(Neededclass.shared_telephone, phone_txt.getText().toString());
                        editor1.putString(Neededclass.shared_lastname, Last_name_txt.getText().toString());
                        editor1.commit();
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<get_user_details_retrofit> call, Throwable t) {
                    // A failed request only logs and closes the dialog; the user sees no message,
                    // and the stored preferences keep their old values.
                    Log.e("error in accountedit","error in accountedit"+t.getMessage());
                    hud.dismiss();
                }
            });
        } catch (Exception e) {
            hud.dismiss();
        }
    }

}
