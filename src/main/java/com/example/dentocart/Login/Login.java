/*
 * Entry screen that either skips straight to the dashboard when a customer id is already stored,
 * or lets the user log in, continue as a guest, open registration or open password recovery.
 * onCreate reads the shared preferences first and then wires the click listeners. The login button
 * validates the two fields and calls login(), whose asynchronous Retrofit callback copies the
 * first returned customer record into the same preferences before replacing the task with
 * Dashboard. The login and guest buttons share one timestamp field to ignore rapid repeat taps. On
 * API 23 and later the activity also requests the network-state permission and reports a refusal
 * in onRequestPermissionsResult.
 */
package com.example.dentocart.Login;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.example.dentocart.Dashboard.Dashboard;
import com.example.dentocart.R;
import com.example.dentocart.model.login_details_model;
import com.example.dentocart.retrofit.ApiClient;
import com.example.dentocart.retrofit.ApiInterface;
import com.example.dentocart.retrofit_model.login_model;
import com.example.dentocart.util.Neededclass;

import io.fabric.sdk.android.Fabric;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.example.dentocart.util.Neededclass.*;

public class Login extends AppCompatActivity {

    Button login_btn,guest_btn;
    EditText email_edt,password_edt;
    LinearLayout ln;
    TextView forgot_txt,signup_txt;
    List<login_details_model> login_details;
    SharedPreferences preferences;
    String customer_id;
    /**
     * Uptime in milliseconds of the last accepted login or guest tap; both buttons read and update
     * this one field, so a tap on either can suppress a quick tap on the other.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.login);

        ln = findViewById(R.id.ln);
        email_edt = findViewById(R.id.email_edt);
        password_edt = findViewById(R.id.password_edt);
        login_btn= findViewById(R.id.login_btn);
        guest_btn= findViewById(R.id.guest_btn);
        forgot_txt= findViewById(R.id.forgot_txt);
        signup_txt=findViewById(R.id.signup_txt);

        preferences = getApplicationContext().getSharedPreferences(SHARED_PREFERENCE, MODE_PRIVATE);
        // The literal string "null" is the default, so the check below treats a missing key the
        // same as a stored "null"; any other stored id counts as logged in.
        customer_id = preferences.getString(shared_customer_id , "null");

        if(!customer_id.equals("null")){
            Intent i = new Intent(Login.this, Dashboard.class);
            // NEW_TASK together with CLEAR_TASK discards the existing task, so Back from Dashboard
            // does not return here; calling finish() first does not stop the startActivity call
            // that follows.
            i.setFlags(i.FLAG_ACTIVITY_NEW_TASK | i.FLAG_ACTIVITY_CLEAR_TASK);
            finish();
            startActivity(i);
        }




        // The whole layout root opens registration, but only when Neededclass reports a
        // connection; otherwise its no-internet dialog is shown.
        ln.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Neededclass.isOnline(getApplicationContext())){
                    Intent i = new Intent(Login.this , Signup.class);
                    startActivity(i);
                }else{
                    Neededclass.NoInternetDialog(Login.this).show();
                }
            }
        });

        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(Neededclass.isOnline(getApplicationContext())){
                    // The online check comes first, so offline taps show the dialog every time
                    // without touching the timer. Example: an accepted tap at 10000 ms stores
                    // 10000; another login tap at 12000 gives 2000, below 2700, and is ignored.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 2700){
                        return;
                    }
                    // The timestamp is taken before validation, so even a tap that only flags an
                    // empty field opens the 2.7 second window.
                    mLastClickTime = SystemClock.elapsedRealtime();

                    // Email is checked before password and only one error is set per tap; login()
                    // runs only when both fields are non-empty.
                    if(email_edt.getText().toString().equals("")) {
                        email_edt.setError("Please Enter Mail/phone");
                    }else{
                        if(password_edt.getText().toString().equals("")) {
                            password_edt.setError("Enter password");
                        }else{
                            login();
                        }
                    }

                }else {
                    Neededclass.NoInternetDialog(Login.this).show();
                }

            }
        });

        forgot_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Login.this , Password_recovery.class);
                startActivity(i);
            }
        });

        guest_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Neededclass.isOnline(getApplicationContext())) {
                    // Shorter window than login: with a stored 10000, a guest tap at 12000 gives
                    // exactly 2000, which is not below 2000, so it proceeds.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 2000){
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // Guest access writes no preferences here before switching to Dashboard.
                    Intent i = new Intent(Login.this, Dashboard.class);
                    i.setFlags(i.FLAG_ACTIVITY_NEW_TASK | i.FLAG_ACTIVITY_CLEAR_TASK);
                    finish();
                    startActivity(i);
                }else{
                    Neededclass.NoInternetDialog(Login.this).show();
                }
            }
        });


        //Internet Permission

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // checkSelfPermission and requestPermissions on an Activity exist only from API 23,
            // hence the version guard.
            permissioncheck();
        }

    }


    public void login(){
        try{
            // The editor is created before the request and captured by the callback, which fills
            // it only on success.
            SharedPreferences.Editor editor  = getSharedPreferences(SHARED_PREFERENCE, MODE_PRIVATE).edit();
            ApiInterface apiservice = ApiClient.getClient().create(ApiInterface.class);
            // Both fields are sent untrimmed, as typed; the call runs asynchronously and Retrofit
            // delivers its callbacks on the main thread, so they may touch views and show toasts.
            apiservice.login(email_edt.getText().toString(),password_edt.getText().toString()).enqueue(new Callback<login_model>() {
                @Override
                public void onResponse(Call<login_model> call, Response<login_model> response) {
                    // Success needs a non-null body and a status string exactly equal to "true";
                    // an HTTP error reply gives a null body and lands in the else branch with the
                    // user/password toast.
                    if(response.body() != null && response.body().getStatus().equals("true")){
                        login_details = response.body().getData();
                        // Only the first record of the returned list is stored, under key names
                        // defined in Neededclass; the customer id written here is what onCreate
                        // checks on later launches.
                        editor.putString(shared_customer_id,login_details.get(0).getCustomer_id());
                        editor.putString(shared_customer_group_id,login_details.get(0).getCustomer_group_id());
                        editor.putString(shared_store_id,login_details.get(0).getStore_id());
                        editor.putString(shared_language_id,login_details.get(0).getLanguage_id());
                        editor.putString(shared_firstname,login_details.get(0).getFirstname());
                        editor.putString(shared_lastname,login_details.get(0).getLastname());
                        editor.putString(shared_email,login_details.get(0).getEmail());
                        editor.putString(shared_telephone, login_details.get(0).getTelephone());
                        editor.putString(shared_fax,login_details.get(0).getFax());
                        editor.putString(shared_password,login_details.get(0).getPassword());
                        editor.putString(shared_salt,login_details.get(0).getSalt());
                        editor.putString(shared_cart,login_details.get(0).getCart());
                        editor.putString(shared_wishlist,login_details.get(0).getWishlist());
                        editor.putString(shared_newsletter,login_details.get(0).getNewsletter());
                        editor.putString(shared_address_id,login_details.get(0).getAddress_id());
                        editor.putString(shared_ip,login_details.get(0).getIp());
                        editor.putString(shared_status,login_details.get(0).getStatus());
                        editor.putString(shared_safe,login_details.get(0).getSafe());
                        editor.putString(shared_token,login_details.get(0).getToken());
                        editor.putString(shared_code,login_details.get(0).getCode());
                        editor.putString(shared_date_added,login_details.get(0).getDate_added());
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background, so the Dashboard started just below already sees the new
                        // values.
                        editor.apply();

                        Intent i = new Intent(Login.this, Dashboard.class);
                        i.setFlags(i.FLAG_ACTIVITY_NEW_TASK | i.FLAG_ACTIVITY_CLEAR_TASK);
                        finish();
                        startActivity(i);
                    }else {
                        Toast.makeText(getApplicationContext(), "Please check user/password", Toast.LENGTH_LONG).show();
                    }
                }

                // Network or conversion failures land here; the user sees a generic toast and the
                // exception message goes only to the log.
                @Override
                public void onFailure(Call<login_model> call, Throwable t) {
                    Toast.makeText(getApplicationContext(),"failed",Toast.LENGTH_LONG).show();
                    Log.e("zzzzzzzzzzzzzzzzzz","zzzzzzzzzz"+ t.getMessage());
                }
            });
        }catch (Exception e){Log.e("dddddddd","ddddddd"+ e.getMessage());}
    }

    //permission check
    final int MY_PERMISSIONS_ACCESS_NETWORK_STATE = 1;
    /**
     * Asks for ACCESS_NETWORK_STATE only when it is not already granted; the answer comes back in
     * onRequestPermissionsResult tagged with request code 1.
     */
    public void permissioncheck(){
        if (checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_NETWORK_STATE}, MY_PERMISSIONS_ACCESS_NETWORK_STATE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled; a refusal or cancelled dialog shows a toast, and a grant
        // does nothing further.
        switch (requestCode) {
            case MY_PERMISSIONS_ACCESS_NETWORK_STATE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    //Displaying a toast if permission is not granted
                    Toast.makeText(getApplicationContext(),
                            "This permission is necessary to check your internet connection Please allow it",
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
