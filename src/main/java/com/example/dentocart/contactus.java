/*
 * Shows an enquiry form with name, email and details fields and mails the entered values to a
 * fixed inbox. A tap on the request button checks the three fields in order and, when all have
 * text, starts a Connection task. The task shows a progress indicator and sends the mail on a
 * background thread through sendmail. When it completes, it dismisses the indicator and reports
 * the result with a toast. The outcome passes from the background step to the completion step
 * through the emailSent field, which sendmail writes before onPostExecute reads it.
 */
package com.example.dentocart;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.dentocart.util.Mail;
import com.example.dentocart.util.Neededclass;
import com.kaopiz.kprogresshud.KProgressHUD;

public class contactus extends AppCompatActivity {
    EditText name_txt,email_txt,contact_txt;
    Button req_btn;
    ImageView img_back;
    /**
     * Result of the latest send attempt, written by sendmail on the background thread and read
     * afterwards in onPostExecute; every path through sendmail sets it, so each toast reflects
     * that attempt.
     */
    boolean emailSent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        img_back=findViewById(R.id.img_back);
        name_txt=findViewById(R.id.name_txt);
        email_txt=findViewById(R.id.email_txt);
        contact_txt=findViewById(R.id.contact_txt);
        req_btn=findViewById(R.id.req_btn);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        req_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in this order and only the first empty one gets an error per
                // tap; text made only of spaces is not equal to the empty string and passes.
                if(name_txt.getText().toString().equals("")){
                    name_txt.setError("Please Enter name");
                }else  if(email_txt.getText().toString().equals("")){
                    email_txt.setError("Please Enter email");
                }else  if(contact_txt.getText().toString().equals("")){
                    contact_txt.setError("Please Enter Enquiry details");
                }else{
                    // A fresh task is built on every tap because an AsyncTask instance can be
                    // executed only once.
                    new Connection().execute();
                }
            }
        });
        // Let the multi-line enquiry field scroll inside the scrolling parent
        contact_txt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (view.getId() ==R.id.contact_txt) {
                    // While a finger is down on the field the parent is told not to intercept, so
                    // the drag scrolls the text instead of the page; ACTION_MASK drops
                    // pointer-index bits before the comparison, and returning false leaves normal
                    // EditText touch handling in place.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (motionEvent.getAction()&MotionEvent.ACTION_MASK){
                        case MotionEvent.ACTION_UP:
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });
    }
    /**
     * Raw AsyncTask whose only background work is sendmail; the hud field links the show in
     * onPreExecute with the later dismiss calls.
     */
    private class Connection extends AsyncTask{
        KProgressHUD hud;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in this task's field so the post-execute step and the failure path can both
            // dismiss it.
            hud = Neededclass.loading(contactus.this);
            hud.show();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            sendmail();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                // Any error from dismiss is ignored so the result toast below is still shown.
                hud.dismiss();
            } catch (Exception ex) {
            }
            if(emailSent){
                Toast.makeText(getApplicationContext(),"Email send successfully",Toast.LENGTH_LONG).show();
                // Fields are cleared only after a successful send, so after a failure the user can
                // retry without retyping.
                name_txt.setText("");
                contact_txt.setText("");
                email_txt.setText("");
            }else{
                Toast.makeText(getApplicationContext(),"failed",Toast.LENGTH_LONG).show();
            }
        }
        public void sendmail(){
            try
            {
                String to[] = {"enquiries@mail.example"};
                // The mail login comes from the dentocart.smtp_user and dentocart.smtp_password
                // system properties, with built-in fallbacks when they are unset.
                Mail m = new Mail(System.getProperty("dentocart.smtp_user", "requests@mail.example"),
                        System.getProperty("dentocart.smtp_password", "YOUR_MAIL_PASSWORD"));
                //The enquirer's address is used as the sender
                m.setFrom(email_txt.getText().toString());
                m.setTo(to);
                m.setSubject("Enquiry");
                m.setBody("From :"+email_txt.getText().toString()+
                        "\nname :"+name_txt.getText().toString()+
                        "\nEnquiry Details :"+contact_txt.getText().toString());
                // Same effect as storing the boolean that send returns.
                if(m.send()!= false)
                {
                    emailSent = true;
                }else{
                    emailSent=false;
                }
            }
            catch(Exception e) //Just in case, if exception occurs
            {
                // Any exception while building or sending counts as a failure, so onPostExecute
                // shows the failure toast.
                emailSent=false;
                try {
                    hud.dismiss();
                } catch (Exception ex) {
                }
                Log.e("MailApp", "Could not send email", e);
            }
        }
    }
}
