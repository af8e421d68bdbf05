/*
 * Registration screen that validates seven fields locally, posts six of them (the confirmation
 * stays on the device) and, on a successful reply, stores the returned customer record under the
 * same preference keys as Login before replacing the task with Dashboard. The password field gets
 * live feedback from a text watcher and a focus listener, while the final checks run in the button
 * handler and call signup() only when every one passes. Success is recognised by the reply's
 * message text rather than by a status flag.
 */
package com.example.dentocart.Login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dentocart.Dashboard.Dashboard;
import com.example.dentocart.R;
import com.example.dentocart.model.login_details_model;
import com.example.dentocart.retrofit.ApiClient;
import com.example.dentocart.retrofit.ApiInterface;
import com.example.dentocart.retrofit_model.login_model;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.example.dentocart.util.Neededclass.*;

public class Signup extends AppCompatActivity {

    Button login_btn;
    EditText name_edt,last_name_edt,clinic_edt,email_edt,phone_edt,password_edt,password_cn_edt;
    TextView sign_up;
    ImageView img_back;
    /**
     * Filled from the reply in signup(); only its first element is read.
     */
    List<login_details_model> login_details;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup);

        name_edt = findViewById(R.id.name_edt);
        last_name_edt = findViewById(R.id.last_name_edt);
        img_back = findViewById(R.id.img_back);
        clinic_edt = findViewById(R.id.clinic_edt);
        email_edt = findViewById(R.id.email_edt);
        phone_edt = findViewById(R.id.phone_edt);
        password_edt = findViewById(R.id.password_edt);
        password_cn_edt = findViewById(R.id.password_cn_edt);
        login_btn= findViewById(R.id.login_btn);
        sign_up=findViewById(R.id.signup_txt);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens an information page of the shop website in whatever app handles the ACTION_VIEW
        // intent.
        sign_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://shop.example/index.php?route=information/information&information_id=5"));
                startActivity(browserIntent);
            }
        });

        password_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so the error is set again on each keystroke while the
                // text is short: at 7 characters it is set, at 8 the watcher sets nothing.
                if(password_edt.getText().toString().length()<8){
                    password_edt.setError("Password too short");
                }
            }
        });

        password_edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Clears the error both when focus is gained and when it is lost, so a short
                // password shows no error until the next edit or the final check.
                password_edt.setError(null);
            }
        });

        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks stop at the first empty field in screen order, then password length
                // (under 8 fails), then an exact match of the confirmation; one error is shown per
                // tap.
                if(name_edt.getText().toString().equals("")) {
                    name_edt.setError("Please enter name");
                }else if(last_name_edt.getText().toString().equals("")) {
                    last_name_edt.setError("Please enter Clinic name");
                }else if(clinic_edt.getText().toString().equals("")) {
                    clinic_edt.setError("Please enter Clinic name");
                }else if(email_edt.getText().toString().equals("")) {
                    email_edt.setError("Please enter email");
                }else if(phone_edt.getText().toString().equals("")) {
                    phone_edt.setError("Please enter Clinic name");
                }else if(password_edt.getText().toString().length()<8) {
                    password_edt.setError("Password too short");
                }else if(!password_cn_edt.getText().toString().equals(password_edt.getText().toString())) {
                    password_cn_edt.setError("Please check both password");
                }else{
                    signup();
                }

            }
        });
    }

    public void signup(){
        try{
            // The editor is captured by the callback and filled and applied only on a successful
            // registration.
            SharedPreferences.Editor editor  = getSharedPreferences(SHARED_PREFERENCE, MODE_PRIVATE).edit();
            ApiInterface apiservice = ApiClient.getClient().create(ApiInterface.class);
            // Arguments are passed positionally in this order: first name, last name, clinic,
            // email, phone, password.
            apiservice.signup(name_edt.getText().toString(),last_name_edt.getText().toString(),clinic_edt.getText().toString(),email_edt.getText().toString(),phone_edt.getText().toString(),password_edt.getText().toString()).enqueue(new Callback<login_model>() {
                @Override
                public void onResponse(Call<login_model> call, Response<login_model> response) {
                    // A null body, as Retrofit gives for an HTTP error reply, gets the generic
                    // failure toast and stops here, before getMessage() is called.
                    if(response.body() == null){
                        Toast.makeText(getApplicationContext(),"failed",Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Outcome depends on exact message strings: "Successfully registered!" logs
                    // the user in, "Email already exist!" is echoed as a toast, and any other
                    // message produces no feedback at all.
                    if(response.body().getMessage().equals("Successfully registered!")){
                        Toast.makeText(getApplicationContext(),"success",Toast.LENGTH_LONG).show();
                        login_details = response.body().getData();
                        // Same keys and first-record rule as Login.login(), so Login's onCreate
                        // finds this customer id on a later launch and skips straight to
                        // Dashboard.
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
                        // apply() makes the values visible in memory immediately, so Dashboard can
                        // read them as it starts.
                        editor.apply();

                        Intent i = new Intent(Signup.this, Dashboard.class);
                        // Clearing the task removes both this screen and Login from the back
                        // stack.
                        i.setFlags(i.FLAG_ACTIVITY_NEW_TASK | i.FLAG_ACTIVITY_CLEAR_TASK);
                        finish();
                        startActivity(i);
                    }else if(response.body().getMessage().equals("Email already exist!")) {
                        Toast.makeText(getApplicationContext(), "Email already exist!", Toast.LENGTH_LONG).show();
                    }
                }

                // Transport or conversion failures show the same generic toast and log only the
                // exception message.
                @Override
                public void onFailure(Call<login_model> call, Throwable t) {
                    Toast.makeText(getApplicationContext(),"failed",Toast.LENGTH_LONG).show();
                    Log.e("zzzzzzzzzzzzzzzzzz","zzzzzzzzzz"+ t.getMessage());
                }
            });
        }catch (Exception e){Log.e("dddddddd","ddddddd"+ e.getMessage());}
    }
}
