/*
 * Sends the typed email to the password-recovery endpoint and tells the user to check their mail
 * when the reply status is "true". The click handler hides the input and button before
 * sendpassword() runs, and the callbacks show them again only when the request fails or the status
 * is not "true", so a success leaves just the toast and the back arrow.
 */
package com.example.dentocart.Login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.dentocart.R;
import com.example.dentocart.retrofit.ApiClient;
import com.example.dentocart.retrofit.ApiInterface;
import com.example.dentocart.retrofit_model.forgot_password_retrofit;
import com.example.dentocart.util.Neededclass;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Password_recovery extends AppCompatActivity {
    Button btn_reset_password;
    EditText email;
    ImageView img_back;
    /**
     * Copy of the field text taken at click time; sendpassword() sends this value, not the live
     * field.
     */
    String em;
    KProgressHUD hud;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recoverpassword);

        email= findViewById(R.id.email);
        btn_reset_password = findViewById(R.id.btn_reset_password);
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_reset_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                em=email.getText().toString();
                if(em.equals("")) {
                    email.setError("enter email");
                }else{
                    // Hiding both views blocks a second submission while the request is in flight.
                    email.setVisibility(View.GONE);
                    btn_reset_password.setVisibility(View.GONE);
                    sendpassword();
                }
            }
        });

    }

    public void sendpassword(){
        try {

            hud = Neededclass.loading(Password_recovery.this);
            hud.show();
            ApiInterface apiservice = ApiClient.getClient().create(ApiInterface.class);
            apiservice.getpassword(em).enqueue(new Callback<forgot_password_retrofit>() {
                @Override
                public void onResponse(Call<forgot_password_retrofit> call, Response<forgot_password_retrofit> response) {
                    try{hud.dismiss();}catch (Exception e){

                    }
                    if(response.body() != null && response.body().getStatus().equals("true")){
                        // The whole reply is serialised back to JSON with Gson purely for the log.
                        Log.e("Test Response", new Gson().toJson(response.body()));
                        response.body().getMessage();
                        Toast.makeText(getApplicationContext(),"Please check your mail", Toast.LENGTH_LONG).show();
                        }else{
                        // Restoring the views lets the user correct the entry and retry; no
                        // message explains the rejection.
                        email.setVisibility(View.VISIBLE);
                        btn_reset_password.setVisibility(View.VISIBLE);
                        }

                    }


                @Override
                public void onFailure(Call<forgot_password_retrofit> call, Throwable t) {
                    hud.dismiss();
                    email.setVisibility(View.VISIBLE);
                    btn_reset_password.setVisibility(View.VISIBLE);
                }
            });
        }catch (Exception e){Log.e("dddddddd","ddddddd"+ e.getMessage());hud.dismiss();}
    }
}
