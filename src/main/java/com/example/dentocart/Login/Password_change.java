/*
 * Lets a signed-in customer change their password in two chained requests: check() logs in with
 * the stored email and the typed current password, and only when that login reports success does
 * change() send the stored customer id with the new password. The three fields are, in layout
 * order, the current password, the new one and its confirmation. Both requests show a progress HUD
 * held in the shared hud field, which check() dismisses before change() replaces it with a new
 * one.
 */
package com.example.dentocart.Login;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.dentocart.R;
import com.example.dentocart.retrofit.ApiClient;
import com.example.dentocart.retrofit.ApiInterface;
import com.example.dentocart.retrofit_model.login_model;
import com.example.dentocart.util.Neededclass;
import com.kaopiz.kprogresshud.KProgressHUD;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.example.dentocart.util.Neededclass.*;

public class Password_change extends AppCompatActivity {
    Button btn_reset_password;
    EditText pass1,pass2,pass3;
    ImageView img_back;
    /**
     * Read once in onCreate with empty-string defaults, so missing keys leave them empty rather
     * than null.
     */
    String customer_id,email;
    KProgressHUD hud;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);

        btn_reset_password = findViewById(R.id.btn_reset_password);
        pass1 = findViewById(R.id.password_1);
        pass2 = findViewById(R.id.password_2);
        pass3 = findViewById(R.id.password_3);
        img_back = findViewById(R.id.img_back);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SharedPreferences preferences = getSharedPreferences(SHARED_PREFERENCE, MODE_PRIVATE);
        customer_id = preferences.getString(shared_customer_id,"");
        email = preferences.getString(shared_email,"");

        btn_reset_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order and stop at the first problem: new password empty,
                // confirmation empty, new password under 8 characters, then a mismatch. The
                // current password is not checked locally; check() sends it exactly as typed.
                if(pass2.getText().toString().equals("")){
                    pass2.setError("Please Enter");
                }else if (pass3.getText().toString().equals("")){
                    pass3.setError("Please Enter");
                }else if(pass2.getText().toString().length()<8){
                    pass2.setError("Minimum 8 character required");
                }else if(!pass3.getText().toString().equals(pass2.getText().toString())){
                    Toast.makeText(getApplicationContext(),"Please check the password again ", Toast.LENGTH_LONG).show();
                }else {
                    check();
                }



            }
        });

    }

    // The web service changes a password on the customer id alone, so the current password is
    // checked first by logging in with it.
    public void check(){
        try {

            hud = Neededclass.loading(Password_change.this);
            hud.show();
            ApiInterface apiservice = ApiClient.getClient().create(ApiInterface.class);
            apiservice.login(email,pass1.getText().toString()).enqueue(new Callback<login_model>() {
                @Override
                public void onResponse(Call<login_model> call, Response<login_model> response) {
                    hud.dismiss();
                    // Any null body or status other than "true" is treated as a wrong current
                    // password and flagged on the first field; a network failure only closes the
                    // HUD, with no message.
                    if(response.body() != null && response.body().getStatus().equals("true")){
                        change();
                    }else {
                        pass1.setError("Please check the current password");
                    }
                }

                @Override
                public void onFailure(Call<login_model> call, Throwable t) {
                    hud.dismiss();
                }
            });
        }catch (Exception e){hud.dismiss();}
    }

    public void change(){
        try {

            hud = Neededclass.loading(Password_change.this);
            hud.show();
            ApiInterface apiservice = ApiClient.getClient().create(ApiInterface.class);
            apiservice.change_password(customer_id,pass2.getText().toString()).enqueue(new Callback<login_model>() {
                @Override
                public void onResponse(Call<login_model> call, Response<login_model> response) {
                    // Dismissal is wrapped so that a HUD problem cannot keep the status check
                    // below from running.
                    try{hud.dismiss();}catch (Exception e){

                    }
                    // Only success gets feedback; any other outcome leaves the screen unchanged
                    // with no message, and the activity stays open in both cases.
                    if(response.body() != null && response.body().getStatus().equals("true")){
                        Toast.makeText(getApplicationContext(),"Password changed", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<login_model> call, Throwable t) {
                    hud.dismiss();
                }
            });
        }catch (Exception e){hud.dismiss();}

    }




}
