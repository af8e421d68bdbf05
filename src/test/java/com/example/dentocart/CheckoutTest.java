/*
 * Drives the checkout screens under Robolectric against the shop that StandIns serves: Cartview,
 * delivery, Address_add, payment and Myorder. Tests sign in a new customer, set up the cart and
 * addresses by calling the shop's API directly through StandIns.api, then open the screens and
 * check text, rows, started intents and toasts. Several screens write the static Dashboard badge,
 * so dashboard waits on it before a test goes on. Failure cases make one service fail at a time
 * and undo it with heal, in a finally block as well, so the failure is cleared even when an
 * assertion fails.
 */
package com.example.dentocart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.dentocart.Dashboard.Dashboard;
import com.example.dentocart.cart.Cartview;
import com.example.dentocart.retrofit_model.getaddress;
import com.example.dentocart.util.Neededclass;
import com.bumptech.glide.request.SingleRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import static com.example.dentocart.StandIns.api;
import static com.example.dentocart.StandIns.click;
import static com.example.dentocart.StandIns.follow;
import static com.example.dentocart.StandIns.text;
import static com.example.dentocart.StandIns.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checkout screens (issue 7): cart, delivery, new address, payment and my orders, against the shop stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @Before
    public void startStandIns() {
        StandIns.start();
    }

    /** The hub, as login opens it, once its badge shows the cart's count; the checkout screens write that badge. */
    static Dashboard dashboard(String count) {
        // Dashboard is built without an intent, as after login; the wait is on the static badge
        // the checkout screens also write.
        Dashboard d = Robolectric.buildActivity(Dashboard.class).setup().get();
        StandIns.waitFor(() -> count.equals(Dashboard.txt_notif_count.getText().toString()));
        assertEquals(View.VISIBLE, Dashboard.txt_notif_count.getVisibility());
        return d;
    }

    static <T extends Activity> T open(Class<T> screen) {
        // Each screen gets an explicit intent on the application context; tests that need extras
        // build their own intent instead.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    static View row(Activity a, int list, int i) {
        return ((RecyclerView) a.findViewById(list)).getLayoutManager().findViewByPosition(i);
    }

    static int rows(Activity a, int list) {
        RecyclerView r = a.findViewById(list);
        // -1 means no adapter yet, which keeps "not loaded" apart from an empty list of 0.
        return r.getAdapter() == null ? -1 : r.getAdapter().getItemCount();
    }

    /** What the Glide request on an image view loads. */
    static Object imageCall(View image) throws Exception {
        // The view's tag is expected to hold Glide's SingleRequest; its private model field is the
        // URL or object the request loads, read by reflection.
        Field model = SingleRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        return model.get(image.getTag());
    }

    /** Waits for the answers to calls that show nothing when they fail: their spinners gone, or a few seconds. */
    static void settle(boolean spinners) {
        // The deadline is fixed before the wait starts, so with false the wait lasts about 3 s of
        // wall-clock time from here.
        long end = System.currentTimeMillis() + 3000;
        // With true it waits until no dialog Robolectric has seen shown is still showing.
        StandIns.waitFor(() -> spinners ? ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing) : System.currentTimeMillis() > end);
    }

    static void waitText(Activity a, int id, String expected) {
        StandIns.waitFor(() -> expected.equals(text(a, id)));
        assertEquals(expected, text(a, id));
    }

    /** Puts 2 face shields (150.00) and 1 medium-grit bur set (an option line, 700.00) in the customer's cart. */
    static void fillCart(String id) throws Exception {
        // Two units of product 56 at 150.00 and one option line of product 76 at 700.00 give 3
        // items and 2×150+700 = 1000.
        api().cart_insert(id, Neededclass.session_id, "56", 2).execute();
        JsonObject pick = new JsonObject();
        pick.addProperty("product_option_value_id", "31");
        pick.addProperty("quantity", 1);
        JsonArray picks = new JsonArray();
        picks.add(pick);
        JsonObject body = new JsonObject();
        body.addProperty("customer_id", id);
        body.addProperty("product_id", "76");
        // The option pick travels as an array under "attachment", each entry an option value id
        // with its quantity.
        body.add("attachment", picks);
        api().multi_add(body).execute();
    }

    static void address(String id, String first, String city) throws Exception {
        JsonObject a = new JsonObject();
        // The field values are fixed apart from the customer, first name and city; the tests read
        // the saved address back through those three.
        for (String[] kv : new String[][]{{"customer_id", id}, {"firstname", first}, {"lastname", "Rao"}, {"company", "Clinic"},
                {"address_1", "1 Main Road"}, {"address_2", ""}, {"city", city}, {"postcode", "682001"}, {"country_id", "99"}, {"zone_id", "1490"}})
            a.addProperty(kv[0], kv[1]);
        api().sendaddress(a).execute();
    }

    @Test
    public void cartShowsLinesAndFollowsQuantityAndDelete() throws Exception {
        String id = StandIns.newCustomer();
        fillCart(id);
        Dashboard d = dashboard("3");
        d.findViewById(R.id.img_bell).performClick();
        Cartview c = follow(d, Cartview.class);
        // The cart's count and total come from separate answers, so the count is waited for before
        // the total is read.
        waitText(c, R.id.count_txt, "Total item: 3");
        assertEquals("1000.0000", text(c, R.id.price_details_txt));
        View shields = row(c, R.id.recyclerView, 0), burs = row(c, R.id.recyclerView, 1);
        assertEquals("Face Shield with Visor", text(shields, R.id.name_txt));
        assertEquals("150.00", text(shields, R.id.price_txt));
        // Child 1 of the number picker is its count text and child 2 its increase button, clicked
        // below.
        assertEquals("2", ((TextView) ((ViewGroup) shields.findViewById(R.id.number_picker)).getChildAt(1)).getText().toString());
        assertEquals("Diamond Burs FG Assorted (10) - Medium grit", text(burs, R.id.name_txt));
        assertEquals("700.00", text(burs, R.id.price_txt));
        assertEquals("http://shop.example/image/cache/catalog/products/face-shield.jpg", imageCall(shields.findViewById(R.id.image_img)));

        ((ViewGroup) shields.findViewById(R.id.number_picker)).getChildAt(2).performClick();
        // One more shield gives 3×150+700 = 1150 and 4 items, and the shared badge follows to 4.
        waitText(c, R.id.count_txt, "Total item: 4");
        assertEquals("1150.0000", text(c, R.id.price_details_txt));
        assertEquals("4", Dashboard.txt_notif_count.getText().toString());

        click(burs.findViewById(R.id.img_delete));
        toast("Deleted Successfully");
        waitText(c, R.id.count_txt, "Total item: 3");
        // The adapter must reach 1 row, not only the count text, because the deleted line has to
        // leave the list.
        StandIns.waitFor(() -> rows(c, R.id.recyclerView) == 1);
        assertEquals(1, ((RecyclerView) c.findViewById(R.id.recyclerView)).getChildCount());
        assertEquals("3", Dashboard.txt_notif_count.getText().toString());

        click(c.findViewById(R.id.checkout_btn));
        assertEquals(delivery.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
        c.findViewById(R.id.img_back).performClick();
        // Going back hands the current count to the caller as the "key" extra with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        assertEquals("3", shadowOf(c).getResultIntent().getStringExtra("key"));
    }

    @Test
    public void cartCheckoutNeedsACustomerAndItems() throws Exception {
        String id = StandIns.newCustomer();
        api().cart_insert(id, Neededclass.session_id, "56", 1).execute();
        dashboard("1");
        Cartview c = open(Cartview.class);
        waitText(c, R.id.count_txt, "Total item: 1");
        click(row(c, R.id.recyclerView, 0).findViewById(R.id.img_delete));
        // Deleting the only line shows this toast in place of the usual one and hides the badge.
        toast("No item available");
        waitText(c, R.id.count_txt, "Total item: 0");
        assertEquals(0, ((RecyclerView) c.findViewById(R.id.recyclerView)).getChildCount());
        assertEquals(View.VISIBLE, c.findViewById(R.id.cart_empty_txt).getVisibility());
        assertEquals("No more Items", text(c, R.id.cart_empty_txt));
        assertEquals(View.GONE, Dashboard.txt_notif_count.getVisibility());
        click(c.findViewById(R.id.checkout_btn));
        toast("cart is empty");
        // Toasts are cleared so the next check is from the freshly opened Cartview.
        ShadowToast.reset();
        Cartview e = open(Cartview.class);
        toast("No item available");
        click(e.findViewById(R.id.checkout_btn));
        toast("cart is empty");
        // Clearing the app's shared preferences removes the signed-in customer, so checkout asks
        // for a login.
        RuntimeEnvironment.getApplication().getSharedPreferences(Neededclass.SHARED_PREFERENCE, 0).edit().clear().commit();
        click(open(Cartview.class).findViewById(R.id.checkout_btn));
        toast("Please login to continue");
    }

    @Test
    public void cartSurvivesServiceErrors() throws Exception {
        String id = StandIns.newCustomer();
        api().cart_insert(id, Neededclass.session_id, "56", 1).execute();
        try {
            StandIns.shop.fail("cart.php", 500);
            ShadowToast.reset();
            open(Cartview.class);
            toast("Please Check Your Internet Connection");
            StandIns.shop.heal();
            StandIns.shop.fail("cart_total.php", 500);
            Cartview c = open(Cartview.class);
            StandIns.waitFor(() -> rows(c, R.id.recyclerView) == 1);
            // With cart_total.php failing nothing is shown, so the test waits a fixed 3 s and then
            // sees the total still at "0".
            settle(false);
            assertEquals("0", text(c, R.id.price_details_txt));
            StandIns.shop.heal();
            StandIns.shop.fail("cart_delete.php", 500);
            click(row(c, R.id.recyclerView, 0).findViewById(R.id.img_delete));
            toast("Please Check Your Internet Connection");
            // A failed delete keeps its row.
            assertEquals(1, rows(c, R.id.recyclerView));
        } finally {
            StandIns.shop.heal();
        }
    }

    @Test
    public void addressScreensSurviveServiceErrors() throws Exception {
        StandIns.newCustomer();
        try {
            StandIns.shop.fail("address.php", 500);
            ShadowToast.reset();
            open(delivery.class);
            // delivery and Address_add use differently capitalised connection toasts.
            toast("Please check your internet connection");
            StandIns.shop.heal();
            StandIns.shop.fail("country.php", 500);
            ShadowToast.reset();
            open(Address_add.class);
            toast("Please Check Your Internet Connection");
            StandIns.shop.heal();
            StandIns.shop.fail("state_by_country.php", 500);
            Address_add a = open(Address_add.class);
            StandIns.waitFor(() -> ((Spinner) a.findViewById(R.id.country_spinner)).getAdapter() != null);
            settle(false);
            // With state_by_country.php failing, countries load but the state spinner gets no
            // adapter.
            assertNull(((Spinner) a.findViewById(R.id.state_spinner)).getAdapter());
        } finally {
            StandIns.shop.heal();
        }
    }

    @Test
    public void deliveryOffersTheAddressesAndProceedsWithTheChosenOnes() throws Exception {
        String id = StandIns.newCustomer();
        address(id, "Asha", "Kochi");
        address(id, "Ravi", "Pune");
        delivery d = open(delivery.class);
        StandIns.waitFor(() -> row(d, R.id.recycle_address, 1) != null);
        // The first saved address is shown as the default, its fields joined by commas; the empty
        // second line leaves ",,".
        assertEquals("Asha Rao,Clinic,1 Main Road,,Kochi,682001", text(d, R.id.address_default));
        assertEquals("Ravi Rao,Clinic,1 Main Road,,Pune,682001", text(row(d, R.id.recycle_address, 1), R.id.address_txt));
        assertEquals(View.GONE, d.findViewById(R.id.card5).getVisibility());
        // Without a picked address proceeding only toasts.
        click(d.findViewById(R.id.proceed_ln));
        toast("Please select an address");

        ((com.suke.widget.SwitchButton) d.findViewById(R.id.switch_button)).toggle();
        StandIns.waitFor(() -> row(d, R.id.bill_recycle, 1) != null);
        row(d, R.id.recycle_address, 1).findViewById(R.id.address_select).performClick();
        row(d, R.id.bill_recycle, 0).findViewById(R.id.address_select).performClick();
        click(d.findViewById(R.id.proceed_ln));
        Intent pay = shadowOf(d).getNextStartedActivity();
        assertEquals(payment.class.getName(), pay.getComponent().getClassName());
        // Each address travels as an ArrayList whose first entry is the first name.
        assertEquals("Ravi", ((ArrayList<?>) pay.getSerializableExtra("shipping")).get(0));
        assertEquals("Asha", ((ArrayList<?>) pay.getSerializableExtra("billing")).get(0));
        assertTrue(d.isFinishing());

        delivery again = open(delivery.class);
        again.findViewById(R.id.add_address_img).performClick();
        assertEquals(Address_add.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paymentWithTheDefaultAddressPlacesTheCodOrder() throws Exception {
        String id = StandIns.newCustomer();
        fillCart(id);
        address(id, "Asha", "Kochi");
        dashboard("3");
        Cartview c = open(Cartview.class);
        waitText(c, R.id.count_txt, "Total item: 3");
        c.findViewById(R.id.checkout_btn).performClick();
        delivery d = follow(c, delivery.class);
        // ln3 shows once the default address has loaded; tapping it goes on with that address.
        StandIns.waitFor(() -> d.findViewById(R.id.ln3).getVisibility() == View.VISIBLE);
        d.findViewById(R.id.ln3).performClick();
        payment p = follow(d, payment.class);
        // Both the 2 rows and the cart_data in the order body are waited for, as they come from
        // the same answer but are set separately.
        StandIns.waitFor(() -> rows(p, R.id.recyclerView) == 2 && p.compose.has("cart_data"));
        assertEquals("1000.0000/-", text(p, R.id.amount_txt));
        assertEquals("2 ", text(p, R.id.number_txt));
        View shields = row(p, R.id.recyclerView, 0), burs = row(p, R.id.recyclerView, 1);
        assertEquals("Face Shield with Visor", text(shields, R.id.product_name));
        // Here the price is the line total, 2×150 = 300.0, not the unit price Cartview shows.
        assertEquals("price : 300.0", text(shields, R.id.price_txt));
        assertEquals("qty : 2", text(shields, R.id.qty_txt));
        assertEquals("Diamond Burs FG Assorted (10) - Medium grit", text(burs, R.id.product_name));
        assertEquals("COD", p.compose.get("payment_method").getAsString());
        assertEquals("Asha", p.compose.get("shipping_firstname").getAsString());
        assertEquals("Kochi", p.compose.get("payment_city").getAsString());
        assertEquals(2, p.compose.getAsJsonArray("cart_data").size());

        click(p.findViewById(R.id.pay_btn));
        toast("Inserted successfully");
        assertEquals(View.GONE, Dashboard.txt_notif_count.getVisibility());
        Myorder m = follow(p, Myorder.class);
        // After the order the server's cart is empty, so cart_view answers with this message.
        assertEquals("No product id found.", api().cart_view(id, Neededclass.session_id).execute().body().getMessage());
        StandIns.waitFor(() -> rows(m, R.id.recyclerView) == 1);
    }

    @Test
    public void paymentRefusesAnEmptyCartAndGoesBackToDelivery() throws Exception {
        String id = StandIns.newCustomer();
        address(id, "Asha", "Kochi");
        delivery d = open(delivery.class);
        StandIns.waitFor(() -> d.findViewById(R.id.ln3).getVisibility() == View.VISIBLE);
        d.findViewById(R.id.ln3).performClick();
        payment p = follow(d, payment.class);
        // With no cart lines payment shows this toast on opening and refuses to pay.
        toast("No item available");
        click(p.findViewById(R.id.pay_btn));
        toast("OOPs no item in cart");
        p.findViewById(R.id.img_back).performClick();
        assertEquals(delivery.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        assertTrue(p.isFinishing());
    }

    /**
     * Opens payment directly with the same list as shipping and a copy as billing, skipping
     * delivery; the list follows address()'s field order.
     */
    static payment pay(ArrayList<String> address) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), payment.class);
        i.putExtra("shipping", address);
        i.putExtra("billing", new ArrayList<>(address));
        i.putExtra("same", true);
        return Robolectric.buildActivity(payment.class, i).setup().get();
    }

    @Test
    public void paymentSendsNoOrderWithoutItsCartRowsAndSurvivesServiceErrors() throws Exception {
        String id = StandIns.newCustomer();
        fillCart(id);
        // The cart amount is written straight into shared preferences because payment is opened
        // without Cartview.
        RuntimeEnvironment.getApplication().getSharedPreferences(Neededclass.SHARED_PREFERENCE, 0).edit().putString(Neededclass.cart_amount, "1000.0000").commit();
        ArrayList<String> a = new ArrayList<>(Arrays.asList("Asha", "Rao", "Clinic", "1 Main Road", "", "Kochi", "682001", "99", "1490"));
        try {
            // With cart.php failing under each status, payment has no rows and the pay button
            // starts nothing.
            for (int status : new int[]{0, 500}) {
                StandIns.shop.fail("cart.php", status);
                payment p = pay(a);
                settle(true);
                click(p.findViewById(R.id.pay_btn));
                toast("OOPs no item in cart");
                assertNull(shadowOf(p).getNextStartedActivity());
                StandIns.shop.heal();
            }
            StandIns.shop.fail("checkout.php", 500);
            payment p = pay(a);
            StandIns.waitFor(() -> p.compose.has("cart_data"));
            click(p.findViewById(R.id.pay_btn));
            // Even with checkout.php failing, payment moves on to Myorder.
            StandIns.waitFor(() -> shadowOf(p).peekNextStartedActivity() != null);
            assertEquals(Myorder.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
            StandIns.shop.heal();
            // The failed checkout left both lines in the server's cart.
            assertEquals(2, api().cart_view(id, Neededclass.session_id).execute().body().getData().getCart_arr().size());
        } finally {
            StandIns.shop.heal();
        }
    }

    @Test
    public void newAddressLoadsCountriesAndStatesChecksFieldsAndIsListed() throws Exception {
        String id = StandIns.newCustomer();
        Address_add a = open(Address_add.class);
        Spinner country = a.findViewById(R.id.country_spinner), state = a.findViewById(R.id.state_spinner);
        StandIns.waitFor(() -> state.getAdapter() != null);
        assertEquals("India", country.getSelectedItem());
        assertEquals("Kerala", state.getSelectedItem());
        // Robolectric calls the listener of a one-argument setSelection at once and again at layout,
        // so India's states were asked for twice: the second answer must be in before Germany is
        // picked, which the two-argument form does once, as a device does.
        settle(false);
        country.setSelection(1, false);
        StandIns.waitFor(() -> "Bavaria".equals(state.getSelectedItem()));
        assertEquals(3, state.getAdapter().getCount());
        state.setSelection(1);

        Button add = a.findViewById(R.id.add_btn);
        int[] fields = {R.id.first_edt, R.id.last_edt, R.id.Addrees_edt, R.id.city_edt, R.id.pin_edt};
        String[] errors = {"Please Enter First Name", "Please Enter Last Name", "Please Enter Address", "Please Enter City Name", "Please Enter Pincode"};
        // Each click reports an error only on the next empty field, in order; filling it with
        // "Berlin i" moves the error to the next field, and nothing is started until all five are
        // set.
        for (int i = 0; i < fields.length; i++) {
            add.performClick();
            EditText field = a.findViewById(fields[i]);
            assertEquals(errors[i], String.valueOf(field.getError()));
            assertNull(shadowOf(a).getNextStartedActivity());
            field.setText("Berlin " + i);
        }
        add.performClick();
        delivery d = follow(a, delivery.class);
        StandIns.waitFor(() -> d.findViewById(R.id.card4).getVisibility() == View.VISIBLE);
        // The fields fill the default address as first and last name, empty company, address,
        // empty second line, city and pincode.
        assertEquals("Berlin 0 Berlin 1,,Berlin 2,,Berlin 3,Berlin 4", text(d, R.id.address_default));
        getaddress saved = api().getaddress(id).execute().body().getData().getAddress_arr().get(0);
        // The saved ids are those of the second country and its second state, chosen above.
        assertEquals("81", saved.getCountry_id());
        assertEquals("1257", saved.getZone_id());
    }

    @Test
    public void myOrdersPageAsTheyScrollAndShowOneOrder() throws Exception {
        String id = StandIns.newCustomer();
        JsonObject order = new JsonObject();
        order.addProperty("customer_id", id);
        // Sixteen one-item orders plus one from fillCart make 17; the first page shows 15 and
        // scrolling loads the last 2.
        for (int i = 0; i < 16; i++) {
            api().cart_insert(id, Neededclass.session_id, "59", 1).execute();
            api().check_out(order).execute();
        }
        fillCart(id);
        api().check_out(order).execute();
        Myorder m = open(Myorder.class);
        RecyclerView list = m.findViewById(R.id.recyclerView);
        StandIns.waitFor(() -> rows(m, R.id.recyclerView) == 15);
        list.scrollBy(0, 5000);
        StandIns.waitFor(() -> rows(m, R.id.recyclerView) == 17);
        assertEquals(17, rows(m, R.id.recyclerView));
        list.scrollToPosition(0);
        StandIns.waitFor(() -> row(m, R.id.recyclerView, 0) != null);
        // Row 0 is read as the newest order, and the details opened from it must carry the same
        // id.
        String newest = text(row(m, R.id.recyclerView, 0), R.id.order_txt);
        row(m, R.id.recyclerView, 0).performClick();
        StandIns.waitFor(() -> m.findViewById(R.id.order_details).getVisibility() == View.VISIBLE);
        assertEquals(newest, text(m, R.id.order_id_txt));
        View shields = row(m, R.id.product_recycle, 0), burs = row(m, R.id.product_recycle, 1);
        assertEquals("Face Shield with Visor", text(shields, R.id.product_name));
        assertEquals("Price : 150.00", text(shields, R.id.price_txt));
        assertEquals("Qty : 2", text(shields, R.id.qty_txt));
        assertEquals("Diamond Burs FG Assorted (10) - Medium grit", text(burs, R.id.product_name));
        // The status list shows 4 rows for this order.
        assertEquals(4, rows(m, R.id.status_recycle));
        // Back closes the details and shows the order list again, without leaving Myorder.
        m.onBackPressed();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.order_details).getVisibility());
    }
}
