/*
 * Runs the payment screen. It reads the stored cart total and customer id, takes the shipping and
 * billing address lists from the launching intent, and builds a JSON order body from them. Two
 * asynchronous requests then go to the same cart endpoint: one appends the cart rows to the order
 * body, and the other fills the order summary list and the item count. The pay button posts the
 * finished body to the checkout endpoint only when the total is nonzero and cart rows are present.
 * After a checkout response the screen hands over to Myorder, and back navigation returns to
 * delivery.
 */
package com.example.dentocart;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dentocart.Dashboard.Dashboard;
import com.example.dentocart.adapter.paymentsummeryadapter;
import com.example.dentocart.retrofit.ApiClient;
import com.example.dentocart.retrofit.ApiInterface;
import com.example.dentocart.retrofit_model.Added_item_cart;
import com.example.dentocart.retrofit_model.Cart_view_all;
import com.example.dentocart.retrofit_model.Cart_view_item;
import com.example.dentocart.retrofit_model.addaddress_retrofit;
import com.example.dentocart.util.Neededclass;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class payment extends AppCompatActivity {

    /**
     * Static, so it is reachable without an instance. Loaditem makes it visible when the cart
     * comes back empty, and any exception raised while touching it is swallowed.
     */
    public static TextView cart_empty_txt;
    Intent newIntent;
    String customer_id;
    /**
     * hud1 guards the cart request for the order body, hud2 the checkout request and hud3 the
     * summary request; each is dismissed in both callbacks.
     */
    KProgressHUD hud1,hud2,hud3,hud4;
    private RadioGroup radioGroup;
    private RadioButton radioButton;
    Button pay_btn;
    /**
     * The cart total as stored text, defaulting to "0". It is shown on screen, sent as "total" and
     * parsed as a double when pay is pressed.
     */
    String amount;
    SharedPreferences preferences;
    /**
     * Both cart callbacks assign this field, so it holds the rows from whichever response arrived
     * last.
     */
    List<Added_item_cart> cart_arr;
    TextView amount_txt;
    Boolean sameAsShipping;
    ImageView img_back;
    Cart_view_item data;
    RecyclerView recyclerView;
    paymentsummeryadapter adapter;
    TextView number_txt;
    ArrayList<String> shipping;
    ArrayList<String> billing;
    /**
     * compose is the body that sendall posts; compose2 only ever receives the cart_data array.
     */
    JsonObject compose,compose2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment);



         preferences = getSharedPreferences(Neededclass.SHARED_PREFERENCE, MODE_PRIVATE);
        // With no stored total the screen shows "0/-" and the pay button refuses to send.
        amount = preferences.getString(Neededclass.cart_amount, "0");
        // The same named preference file is reopened through the application context before the
        // customer id is read.
        preferences = getApplicationContext().getSharedPreferences(Neededclass.SHARED_PREFERENCE, MODE_PRIVATE);
        customer_id = preferences.getString(Neededclass.shared_customer_id, "");

        // Both lists come as Serializable extras and must hold at least nine entries in the order
        // that buildOrderBody() reads them.
        shipping= (ArrayList<String>) getIntent().getSerializableExtra("shipping");

        billing= (ArrayList<String>) getIntent().getSerializableExtra("billing");
        // A missing "same" key reads as false, which leaves billing as passed in.
        sameAsShipping = getIntent().getExtras().getBoolean("same");
        pay_btn = findViewById(R.id.pay_btn);
        amount_txt = findViewById(R.id.amount_txt);
        recyclerView = findViewById(R.id.recyclerView);
        radioGroup = findViewById(R.id.radioGroup);
        number_txt = findViewById(R.id.number_txt);

        LinearLayoutManager layoutManager = new LinearLayoutManager(payment.this, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);

        // A total of "250" is displayed as "250/-".
        amount_txt.setText(amount + "/-");
        // This must run before buildOrderBody(), which reads billing. The list is refilled in place
        // from shipping, so with "same" set both address blocks in the order are identical.
        if(sameAsShipping){
            billing.clear();

            // Copies each shipping entry in order, so billing.get(i) equals shipping.get(i) for
            // every index afterwards.
            for(int i=0;i<shipping.size();i++)
            {
                billing.add(shipping.get(i));
                Log.e("shipping","shipping"+shipping);
            }

      }
     img_back = findViewById(R.id.img_back);
     // The back arrow does the same as the system back key: it opens delivery and finishes this
     // screen.
     img_back.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             Intent intent = new Intent(payment.this,delivery.class);
             startActivity(intent);
             finish();
         }
     });

     // buildOrderBody() must run first so compose exists when the cart callback adds cart_data to
     // it. Both cart loads call the same endpoint: the first fills the order body and the second
     // fills the summary list.
     buildOrderBody();
     Loadcartitem();
        Loaditem();

     pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // amount must parse as a number, or parseDouble throws. compose holds cart_data
                // only after Loadcartitem's response has arrived with cart rows; until then no
                // order is sent.
                if(Double.parseDouble(amount) == 0 || !compose.has("cart_data")){
                    Toast.makeText(getApplicationContext(),"OOPs no item in cart",Toast.LENGTH_LONG).show();
                }
                else
                {
                    sendall();

                }
            }
        });

    }

    /**
     * Flattens the two address lists into prefixed properties, index 0 to 8 each, next to fixed
     * payment, shipping-method and ip values. For example, billing.get(5) becomes payment_city and
     * shipping.get(5) becomes shipping_city.
     */
    public void buildOrderBody(){

        compose = new JsonObject();
        // Only JsonIOException is caught here. A list shorter than nine entries throws
        // IndexOutOfBoundsException, which escapes to onCreate.
        try {
            compose.addProperty("customer_id", customer_id);
            compose.addProperty("payment_firstname", billing.get(0));
            compose.addProperty("payment_lastname", billing.get(1));
            compose.addProperty("payment_company", billing.get(2));
            compose.addProperty("payment_address_1", billing.get(3));
            compose.addProperty("payment_address_2", billing.get(4));
            compose.addProperty("payment_city", billing.get(5));
            compose.addProperty("payment_postcode", billing.get(6));
            compose.addProperty("payment_country_id", billing.get(7));
            compose.addProperty("payment_zone_id", billing.get(8));
            compose.addProperty("payment_method", "COD");
            compose.addProperty("payment_code", "123");

            compose.addProperty("shipping_firstname", shipping.get(0));
            compose.addProperty("shipping_lastname", shipping.get(1));
            compose.addProperty("shipping_company", shipping.get(2));
            compose.addProperty("shipping_address_1", shipping.get(3));
            compose.addProperty("shipping_address_2", shipping.get(4));
            compose.addProperty("shipping_city", shipping.get(5));
            compose.addProperty("shipping_postcode", shipping.get(6));
            compose.addProperty("shipping_country_id", shipping.get(7));
            compose.addProperty("shipping_zone_id", shipping.get(8));
            compose.addProperty("shipping_method", "test");
            // The total is sent as the stored string, not as a parsed number.
            compose.addProperty("total", amount);

            compose.addProperty("ip", "192.168.1.5");


            Log.e("Compose_Teacher", "json values" + compose.toString());


        }
        catch (JsonIOException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, then delivery is started explicitly, so back always
        // lands on delivery rather than on whatever screen preceded this one.
        super.onBackPressed();
        Intent intent = new Intent(payment.this,delivery.class);
        startActivity(intent);
        finish();

    }

    /**
     * Sends customer_id and the shared Neededclass.session_id to the cart endpoint, and on a
     * usable response rewrites the rows into compose's cart_data.
     */
    public void Loadcartitem(){
        try {
            hud1 = Neededclass.loading(this);
            hud1.show();
            Log.e("show dialog 1", "execute show dialog 1");

            Call<Cart_view_all> call =
                    ApiClient.getClient().create(ApiInterface.class).cart_view
                            (
                                    customer_id,

                                    Neededclass.session_id

                            );
            Log.e("session_id", "session_id" + Neededclass.session_id);


            // enqueue returns at once, so compose has no cart_data until this callback runs on the
            // main thread.
            call.enqueue(new Callback<Cart_view_all>() {
                @Override
                public void onResponse(Call<Cart_view_all> call, Response<Cart_view_all> response) {
                    try {
                        // Any exception from dismissing the dialog is swallowed so the response is
                        // still processed.
                        hud1.dismiss();
                    } catch (Exception e) {

                    }
                    Log.e("Test Response" ,"Response cart"+ new Gson().toJson(response.body()));
                    // status is compared as the string "false"; a null body is taken as "false".
                    if (response.body() == null || response.body().getStatus().equals("false"))
                    {


                    }
                    else
                    {
                        data=response.body().getData();
                        // The message is compared as exact text; any other message, including a
                        // differently worded empty-cart message, takes the row-building branch.
                        if (response.body().getMessage().equals("No product id found."))
                        {


                        }
                        else
                        {
                            Log.e("Test Response" ,new Gson().toJson(response.body()));
                            cart_arr=data.getCart_arr();

                            compose2=new JsonObject();
                            // A constant "cart_details" property is added to the order body before
                            // the rows.
                            compose.addProperty("cart_details", "test");
                            JsonArray jsonArray= new JsonArray();
                            // Each cart row becomes one JSON object. An empty option list selects
                            // the plain product shape, and any option selects the option shape,
                            // which carries "option":"true" and option ids in place of model and
                            // image.
                            for (int rows = 0; rows < cart_arr.size(); rows++)
                            {
                                if (cart_arr.get(rows).getOption().isEmpty())
                                {
                                    JsonObject rows_item = new JsonObject();
                                    rows_item.addProperty("product_name",cart_arr.get(rows).getProduct_name());
                                    rows_item.addProperty("product_quantity",cart_arr.get(rows).getQuantity());
                                    rows_item.addProperty("price",cart_arr.get(rows).getUnit_price());
                                    rows_item.addProperty("product_id",cart_arr.get(rows).getProduct_id());
                                    rows_item.addProperty("cart_id",cart_arr.get(rows).getCart_id());
                                    rows_item.addProperty("img",cart_arr.get(rows).getProduct_image());
                                    rows_item.addProperty("product_model",cart_arr.get(rows).getProduct_model());
                                    jsonArray.add(rows_item);
                                }
                                else
                                {
                                    // items with options are sent with the first option's details
                                    JsonObject rows_item = new JsonObject();
                                    rows_item.addProperty("option", "true");
                                    // The option entries are read as options_retrofit, so any
                                    // other element type throws ClassCastException.
                                    rows_item.addProperty("product_value_id", cart_arr.get(rows).getOption().get(0).getOption_value_id());
                                    rows_item.addProperty("product_quantity", cart_arr.get(rows).getQuantity());
                                    rows_item.addProperty("price", cart_arr.get(rows).getOption().get(0).getPrice());
                                    rows_item.addProperty("product_name", cart_arr.get(rows).getOption().get(0).getName());
                                    rows_item.addProperty("product_id", cart_arr.get(rows).getOption().get(0).getProduct_id());
                                    rows_item.addProperty("product_option_id", cart_arr.get(rows).getOption().get(0).getProduct_option_id());
                                    rows_item.addProperty("option_id", cart_arr.get(rows).getOption().get(0).getOption_id());
                                    rows_item.addProperty("main_product_name",cart_arr.get(rows).getProduct_name());
                                    rows_item.addProperty("type",cart_arr.get(rows).getOption().get(0).getType());
                                    jsonArray.add(rows_item);
                                }
                            }
                            // The same JsonArray instance is added to both compose and compose2.
                            compose.add("cart_data",jsonArray);
                            Log.e("final json","compose 1"+compose.toString());
                            compose2.add("cart_data",jsonArray);
                            Log.e("Compose_Teacher", "compose 2" + compose2.toString());

                        }
                    }

                }

                @Override
                public void onFailure(Call<Cart_view_all> call, Throwable t) {
                    // A network failure leaves compose without cart_data, so the pay button keeps
                    // showing the empty-cart toast.
                    Log.e("error occurered in ", "occure" + t.getMessage());
                    try {
                        hud1.dismiss();
                    }
                    catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {
            // This catch covers exceptions thrown while building or enqueuing the request, not
            // network errors, which arrive in onFailure.
            try {
                hud1.dismiss();
            } catch (Exception ea) {

            }
            Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Posts compose to the checkout endpoint and, on a "true" status, clears the stored cart count
     * before moving to Myorder.
     */
    public void sendall() {

        try {
            // The editor is created before the call and declared final so the anonymous callback
            // can use it.
            final SharedPreferences.Editor editor1 = getSharedPreferences(Neededclass.SHARED_PREFERENCE, MODE_PRIVATE).edit();
            hud2 = Neededclass.loading(this);
            hud2.show();
            ApiClient.getClient().create(ApiInterface.class).check_out(compose).enqueue(new Callback<addaddress_retrofit>() {
                @Override
                public void onResponse(Call<addaddress_retrofit> call, Response<addaddress_retrofit> response) {
                    try {
                        hud2.dismiss();
                    }
                    catch (Exception e){

                    }
                    // A null body or any status other than "true" skips the cart reset and the
                    // success toast.
                    if(response.body() != null && response.body().getStatus().equals("true"))
                    {
                        // Resetting the stored count to "0" and hiding the Dashboard badge keep
                        // the dashboard from showing the items just ordered.
                        editor1.putString(Neededclass.cart_count,"0");
                        editor1.commit();
                        Dashboard.txt_notif_count.setVisibility(View.GONE);
                        editor1.apply();
                        Toast.makeText(getApplicationContext(),"Inserted successfully",Toast.LENGTH_LONG).show();
                    }
                    // Any response that arrives, successful or not, closes this screen and opens
                    // Myorder. On a network failure the dialog is dismissed, the user is told and
                    // stays here.
                    Intent intent=new Intent(payment.this, Myorder.class);
                    // Passes the "myself" extra with the value "25" as given.
                    intent.putExtra("myself","25");
                    finish();
                    startActivity(intent);

                }

                @Override
                public void onFailure(Call<addaddress_retrofit> call, Throwable t) {
                    try {
                        hud2.dismiss();

                    }
                    catch (Exception e){

                    }
                    Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                }
            });
        }
        catch (Exception e){
            // If building or enqueuing the request throws, only the dialog is dismissed; no
            // message is shown and the screen stays as it was.
            try {
                hud2.dismiss();

            }
            catch (Exception es)
            {}
        }
    }

    /**
     * Repeats Loadcartitem's request, but uses the rows for display: it sets the item count, the
     * summary adapter and the static Neededclass.data_cart.
     */
    public void Loaditem() {

        try {
            hud3 = Neededclass.loading(this);
            hud3.show();
            Log.e("show dialog 1", "execute show dialog 1");

            Call<Cart_view_all> call =
                    ApiClient.getClient().create(ApiInterface.class).cart_view
                            (
                                    customer_id,

                                    Neededclass.session_id

                            );
            Log.e("session_id", "session_id" + Neededclass.session_id);


            call.enqueue(new Callback<Cart_view_all>() {
                @Override
                public void onResponse(Call<Cart_view_all> call, Response<Cart_view_all> response) {
                    try {
                        hud3.dismiss();
                    } catch (Exception e) {

                    }
                    Log.e("Test Response", "Response cart" + new Gson().toJson(response.body()));
                    // A null body or a "false" status reveals the empty-cart text instead of
                    // filling the list.
                    if (response.body() == null || response.body().getStatus().equals("false")) {
                        try {
                            cart_empty_txt.setVisibility(View.VISIBLE);
                        } catch (Exception e) {

                        }

                    } else {

                        data = response.body().getData();
                        // An empty-cart message shows a toast and leaves the list and count
                        // unchanged.
                        if (response.body().getMessage().equals("No product id found.")) {

                            Toast.makeText(getApplicationContext(), "No item available", Toast.LENGTH_LONG).show();

                        } else {
                            Log.e("Test Response", new Gson().toJson(response.body()));
                            cart_arr = data.getCart_arr();
                            // Publishes the row list through the static Neededclass.data_cart
                            // field.
                            Neededclass.data_cart=cart_arr;
                            // Three rows display as "3 "; each row counts once, whatever its
                            // quantity.
                            number_txt.setText(cart_arr.size()+" ");
                            // A new adapter is built over the current rows each time a response
                            // arrives.
                            adapter = new paymentsummeryadapter(payment.this, cart_arr);
                            recyclerView.setAdapter(adapter);





                        }
                    }

                }

                @Override
                public void onFailure(Call<Cart_view_all> call, Throwable t) {
                    // On failure only the dialog is dismissed, so the summary stays empty and no
                    // message is shown.
                    Log.e("error occurered in ", "occure" + t.getMessage());
                    try {
                        hud3.dismiss();
                    } catch (Exception e) {

                    }

                }
            });
        } catch (Exception e) {
            try {
                hud3.dismiss();
            } catch (Exception ea) {

            }
            Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        }

    }


}
