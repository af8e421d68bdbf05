/*
 * Lets a signed-in customer pick shipping and billing addresses before payment. On creation it
 * resets the stored shipping and payment positions to the string "null". Then loadingaddress
 * fetches the customer's saved addresses with Retrofit and fills the default-address card and two
 * address lists. The proceed button reads the chosen positions back from shared preferences, turns
 * each into nine address fields and opens payment with both lists and the same flag. The switch
 * decides whether the billing card is shown and sets that flag.
 */
package com.example.dentocart;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dentocart.adapter.AddressAdapter;
import com.example.dentocart.adapter.billAddressadapter;
import com.example.dentocart.retrofit.ApiClient;
import com.example.dentocart.retrofit.ApiInterface;
import com.example.dentocart.retrofit_model.address_get_retro;
import com.example.dentocart.retrofit_model.address_retrofit;
import com.example.dentocart.retrofit_model.getaddress;
import com.example.dentocart.retrofit_model.getcountry;
import com.example.dentocart.util.Neededclass;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class delivery extends AppCompatActivity {
TextView price_txt,name_txt,phone_txt,address_default;
ImageView add_address_img,img_back;
LinearLayout proceed_ln,ln3;
SharedPreferences preferences;
/**
 * shippingPosition and billingPosition hold positions as read from shared preferences, where the
 * string "null" means none was chosen.
 */
String customer_id,name,phone,Address,shippingPosition,billingPosition;
address_get_retro data;
private RecyclerView billrecyclerview,addressrecyclerview;
List<getaddress> address_arr;
List<getcountry> country_arr;
CardView card4;
KProgressHUD hud;
AddressAdapter recyclerViewAdapter;
billAddressadapter billaddressadapter;
public RadioButton selectionState;
ArrayList<String>arrayList=new ArrayList<>();
/**
 * Filled by the proceed handler and passed on as intent extras; they are only appended to, and the
 * screen finishes right after using them.
 */
ArrayList<String>shipping=new ArrayList<>();
ArrayList<String>billing=new ArrayList<>();
CardView billaddress;
SwitchButton switchButton;
/**
 * Starts true to match the switch being checked at start; only the switch listener changes it.
 */
Boolean same=true;
int shippingIndex,billingIndex;
@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.delivery_two);
// Resets both positions to the string "null" on every opening so a choice from an earlier visit is
// not reused; apply updates the in-memory preferences at once, so later reads already see it.
SharedPreferences.Editor editor = getApplication().getSharedPreferences(Neededclass.SHARED_PREFERENCE, MODE_PRIVATE).edit();
editor.putString(Neededclass.shippingposition, "null");
editor.putString(Neededclass.paymentposition, "null");

editor.apply();

addressrecyclerview=findViewById(R.id.recycle_address);
billrecyclerview=findViewById(R.id.bill_recycle);
preferences=getApplication().getSharedPreferences(Neededclass.SHARED_PREFERENCE,MODE_PRIVATE);
// When no id is stored, the empty string is passed to the address request unchanged.
customer_id=preferences.getString(Neededclass.shared_customer_id,"");
name=preferences.getString(Neededclass.shared_firstname,"null");
phone=preferences.getString(Neededclass.shared_telephone,"null");
add_address_img=findViewById(R.id.add_address_img);
img_back=findViewById(R.id.img_back);

name_txt=findViewById(R.id.name_txt);
phone_txt=findViewById(R.id.phone_txt);
address_default=findViewById(R.id.address_default);
name_txt=findViewById(R.id.name_txt);
price_txt=findViewById(R.id.price_txt);
name_txt.setText("Phone No:"+phone);
billaddress=findViewById(R.id.card5);
ln3=findViewById(R.id.ln3);
card4=findViewById(R.id.card4);
proceed_ln=findViewById(R.id.proceed_ln);
switchButton=findViewById(R.id.switch_button);
// The change listener is attached further down, so this call does not set same; same starts as
// true to match, until the user toggles the switch.
switchButton.setChecked(true);

img_back.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
finish();
}
});

ln3.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
// Goes to payment with the default address, the first one, as shipping address.
preferences.edit().putString(Neededclass.shippingposition,"0").apply();
// performClick runs the proceed handler right away on this thread, and that handler reads the "0"
// applied just above.
proceed_ln.performClick();
}
});

add_address_img.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
Intent intent=new Intent(delivery.this,Address_add.class);
// finish is called before startActivity, so this screen leaves the back stack and Back from the
// add screen does not return here.
finish();
startActivity(intent);
}
});

LinearLayoutManager customerLayoutManager = new
LinearLayoutManager(this);
addressrecyclerview.setLayoutManager(customerLayoutManager);
LinearLayoutManager LayoutManager1 = new LinearLayoutManager(this);
billrecyclerview.setLayoutManager(LayoutManager1);
DividerItemDecoration dividerItemDecoration = new
DividerItemDecoration(addressrecyclerview.getContext(),
customerLayoutManager.getOrientation());
addressrecyclerview.addItemDecoration(dividerItemDecoration);

// Both dividers take the orientation of the first layout manager; both managers use the default
// vertical orientation, so the result matches.
DividerItemDecoration dividerItemDecoration1 = new
DividerItemDecoration(billrecyclerview.getContext(),
customerLayoutManager.getOrientation());
billrecyclerview.addItemDecoration(dividerItemDecoration1);

proceed_ln.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
shippingPosition=preferences.getString(Neededclass.shippingposition,"null");
// The string "null" means no shipping address was chosen, so only a toast is shown and nothing is
// passed on.
if(!shippingPosition.equals("null")){
// A stored position indexes address_arr directly: "2" picks the third address loaded by
// loadingaddress.
shippingIndex=Integer.parseInt(shippingPosition);
billingPosition=preferences.getString(Neededclass.paymentposition,"null");
// Billing address falls back to the shipping address when none was chosen
if(billingPosition.equals("null")){
billingPosition=shippingPosition;
}
billingIndex=Integer.parseInt(billingPosition);
// Each list gets nine fields in a fixed order: first name, last name, company, address 1, address
// 2, city, postcode, country id and zone id.
shipping.add(address_arr.get(shippingIndex).getFirstname());
shipping.add(address_arr.get(shippingIndex).getLastname());
shipping.add(address_arr.get(shippingIndex).getCompany());
shipping.add(address_arr.get(shippingIndex).getAddress_1());
shipping.add(address_arr.get(shippingIndex).getAddress_2());
shipping.add(address_arr.get(shippingIndex).getCity());
shipping.add(address_arr.get(shippingIndex).getPostcode());
shipping.add(address_arr.get(shippingIndex).getCountry_id());
shipping.add(address_arr.get(shippingIndex).getZone_id());
billing.add(address_arr.get(billingIndex).getFirstname());
billing.add(address_arr.get(billingIndex).getLastname());
billing.add(address_arr.get(billingIndex).getCompany());
billing.add(address_arr.get(billingIndex).getAddress_1());
billing.add(address_arr.get(billingIndex).getAddress_2());
billing.add(address_arr.get(billingIndex).getCity());
billing.add(address_arr.get(billingIndex).getPostcode());
billing.add(address_arr.get(billingIndex).getCountry_id());
billing.add(address_arr.get(billingIndex).getZone_id());
Intent intent=new Intent(delivery.this,payment.class);
// Both extras are ArrayList<String>, which is Serializable, so putExtra can carry them whole to
// the next screen.
intent.putExtra("shipping",shipping);
intent.putExtra("billing",billing);
intent.putExtra("same",same);
finish();
startActivity(intent);
}else{
Toast.makeText(getApplicationContext(),"Please select an address",Toast.LENGTH_LONG).show();
}
}
});

switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
@Override
public void onCheckedChanged(SwitchButton view, boolean isChecked) {
// Checked means billing follows shipping, so the billing card is hidden; unchecked shows it for a
// separate choice.
if(isChecked){
same=true;
billaddress.setVisibility(View.GONE);
}else{
same=false;
billaddress.setVisibility(View.VISIBLE);
}
}
});
// The load starts last, after every listener is set up.
loadingaddress();
}
public void loadingaddress(){
// A new progress indicator is made for each load and kept in the field so either callback can
// dismiss it.
hud=Neededclass.loading(delivery.this);
hud.show();
try {
final ApiInterface apiService =
ApiClient.getClient().create(ApiInterface.class);
Call<address_retrofit> call = apiService.getaddress(customer_id);
// enqueue returns at once; on Android, Retrofit delivers onResponse and onFailure on the main
// thread, so they can update views.
call.enqueue(new Callback<address_retrofit>() {
@Override
public void onResponse(Call<address_retrofit> call, Response<address_retrofit> response) {
try{
hud.dismiss();
}catch (Exception e){

}

// Retrofit leaves the body null for unsuccessful HTTP responses, so this is reported like a
// network failure.
if(response.body()==null){
Toast.makeText(getApplicationContext(),"Please check your internet connection",Toast.LENGTH_LONG).show();
return;
}
// status is compared as the text "true"; any other value leaves address_arr and the adapters unset
// and shows no message.
if(response.body().getStatus().equals("true")){
data=response.body().getData();
address_arr=data.getAddress_arr();
country_arr=data.getCountry_arr();
Log.e("Test Response",new Gson().toJson(response.body()));
// With at least one address, the first is shown as the default and the row that proceeds with
// position "0" appears; with none, both are hidden.
if(address_arr.size()!=0){
ln3.setVisibility(View.VISIBLE);
card4.setVisibility(View.VISIBLE);
// Example: first name A, last name B, company C, address lines D and E, city F, postcode G give "A
// B,C,D,E,F,G".
address_default.setText(address_arr.get(0).getFirstname()+" "+
address_arr.get(0).getLastname()+","+
address_arr.get(0).getCompany()+","+
address_arr.get(0).getAddress_1()+","+
address_arr.get(0).getAddress_2()+","+
address_arr.get(0).getCity()+","+
address_arr.get(0).getPostcode());
}else{
ln3.setVisibility(View.GONE);
card4.setVisibility(View.GONE);
}
// Both adapters are given the same address_arr that the proceed handler indexes into.
recyclerViewAdapter = new AddressAdapter(address_arr,country_arr,getApplication());
addressrecyclerview.setAdapter(recyclerViewAdapter);

billaddressadapter = new billAddressadapter(address_arr,country_arr,getApplication());
billrecyclerview.setAdapter(billaddressadapter);
}

}

@Override
public void onFailure(Call<address_retrofit> call, Throwable t) {
try{
hud.dismiss();
}catch (Exception e){

}
Toast.makeText(getApplicationContext(),"Please check your internet connection",Toast.LENGTH_LONG).show();
}
});
}catch (final Exception e) {
try{
hud.dismiss();
}catch (Exception er){

}
// Only failures thrown while building or queueing the call reach here. Network errors go to
// onFailure, which shows the same message.
Toast.makeText(getApplicationContext(),"Please check your internet connection",Toast.LENGTH_LONG).show();
Log.e("Error","Error"+e.getMessage().toString());

}
}



}
