/*
 * Holds app-wide static values and small helpers. The values are string keys and names for stored
 * data, an image base address, a shared cart list and a session id. The helpers build a progress
 * HUD, check connectivity, build a no-connection dialog and open the NoInternet screen.
 */
package com.example.dentocart.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.example.dentocart.R;
import com.example.dentocart.retrofit_model.Added_item_cart;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.List;

public class Neededclass {

    public static String SHARED_PREFERENCE = "Dentocart";
    public static String imgURl = "http://images.example/image/cache/catalog/";

    /**
     * Starts null and is static, so one list is shared by every class that reads or assigns it.
     */
    public static List<Added_item_cart> data_cart;

    /**
     * Starts as the four-letter text "null", not a null reference, so code that tests for the
     * unset value must compare against that text.
     */
    public static String session_id = "null";
    public static String paymentposition = "paymentposition";
    public static String shippingposition = "shippingposition";


    public static String shared_First_Usage="First_Usage";
    public static String shared_code="code";
    public static String shared_salt ="salt";
    public static String shared_customer_id="customer_id";
    public static String shared_language_id="language_id";
    public static String shared_firstname="firstname";
    public static String shared_lastname="lastname";
    public static String shared_email="email";
    public static String shared_telephone="telephone";
    public static String shared_fax="fax";
    public static String shared_password="password";
    public static String shared_newsletter="newsletter";
    public static String shared_date_added="date_added";

    public static String shared_status="status";
    public static String shared_store_id="store_id";
    public static String shared_custom_field="custom_field";
    public static String shared_ip="ip";
    public static String shared_customer_group_id="customer_group_id";
    public static String shared_address_id="address_id";
    public static String shared_safe="safe";

    public static String shared_token="token";
    public static String shared_cart="cart";
    public static String shared_wishlist="wishlist";

    public static String cart_amount="cart_amount";
    public static String cart_count="cart_count";



    /**
     * Only configures the HUD; callers call show() and later dismiss(), as Shopbycategories does
     * around its request.
     */
    public static KProgressHUD loading(Context context)
    {
        return KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setBackgroundColor(ContextCompat.getColor(context, R.color.background_color))
                .setLabel("Please wait");

    }

    public static  boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null and therefore false; a network that is connected or still
        // connecting counts as online.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    public static AlertDialog.Builder NoInternetDialog(Activity context)
    {
        // Returns the builder without showing it, so the caller must call show(). The OK listener
        // is empty, so pressing OK only closes the dialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("No Internet Connection");
        alertDialog.setMessage("You need to have Mobile Data or wifi to access this. Press ok to Exit");
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        return alertDialog;
    }

    public static void NoInternetDialogNew(Activity activity)
    {
        // Opens the NoInternet screen on top of the caller, which is not finished here.
        Intent i=new Intent(activity,NoInternet.class);
        activity.startActivity(i);

    }

}
