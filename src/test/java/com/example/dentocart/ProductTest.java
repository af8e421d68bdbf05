/*
 * Tests the product page and the screens it opens: cart, image zoom, review form, review list and
 * wish list. Each runs against StandIns.shop, and the tests also call the app's API client
 * directly to set up or read back data. The dashboard helper builds the Dashboard, whose static
 * cart badge the cart tests check, and waits for a session; page builds a product page for a pid
 * and waits for its details. Tests that use the cart, wish list or reviews call newCustomer first,
 * and their expected counts assume that customer starts with none. A failure switched on with
 * shop.fail lasts until heal, which healShop also calls after every test.
 */
package com.example.dentocart;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.dentocart.Dashboard.Dashboard;
import com.example.dentocart.Login.Login;
import com.example.dentocart.adapter.productimage_adapter;
import com.example.dentocart.cart.Cartview;
import com.example.dentocart.productdescription.Review;
import com.example.dentocart.productdescription.Review_read;
import com.example.dentocart.productdescription.Wishlist;
import com.example.dentocart.productdescription.imagezoom;
import com.example.dentocart.productdescription.productdescription;
import com.example.dentocart.retrofit.ApiClient;
import com.example.dentocart.retrofit_model.Added_item_cart;
import com.example.dentocart.retrofit_model.product_image;
import com.example.dentocart.util.Neededclass;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import static com.example.dentocart.StandIns.api;
import static com.example.dentocart.StandIns.click;
import static com.example.dentocart.StandIns.follow;
import static com.example.dentocart.StandIns.menu;
import static com.example.dentocart.StandIns.text;
import static com.example.dentocart.StandIns.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product page and the screens it opens (issue 6), against the shop stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {

    @Before
    public void startStandIns() {
        StandIns.start();
    }

    @After
    public void healShop() {
        // Runs after every test, even one that stopped midway, so a failure switched on with fail
        // never leaks into the next test.
        StandIns.shop.heal();
    }

    /** The hub, as the app opens it after login or guest entry (it owns the static cart badge). */
    static Dashboard dashboard() {
        Dashboard d = Robolectric.buildActivity(Dashboard.class).setup().get();
        // session_id holds the text "null" until the dashboard has obtained a session; the cart
        // calls pass session_id, so tests must wait here before using it.
        StandIns.waitFor(() -> !Neededclass.session_id.equals("null"));
        return d;
    }

    /** The product page for pid, as the lists open it, once its details have arrived. */
    static productdescription page(String pid) {
        // The page loads its product from the pid extra, the same extra the list screens set when
        // they open it.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), productdescription.class).putExtra("pid", pid);
        productdescription p = Robolectric.buildActivity(productdescription.class, i).setup().get();
        // An empty name means the details have not arrived yet; waiting on it means the assertions
        // that follow see the loaded product.
        StandIns.waitFor(() -> text(p, R.id.name_txt).length() > 0);
        return p;
    }

    static boolean liked(View heart) {
        // The heart keeps its state in its own field named liked, which is read here by
        // reflection.
        return ReflectionHelpers.<Boolean>getField(heart, "liked");
    }

    static void plus(View picker, int times) {
        // Child 2 of the picker is treated as its increase button. The single-product picker
        // starts at 1, so one tap sends 2, while option rows start at 0, so two taps send 2.
        for (int i = 0; i < times; i++) ((ViewGroup) picker).getChildAt(2).performClick();
    }

    @Test
    public void productPageShowsDetailsImagesAndStock() throws Exception {
        productdescription p = page("50");
        assertEquals("Nitrile Examination Gloves (100)", text(p, R.id.name_txt));
        assertEquals("Rs : 450.00", text(p, R.id.price_txt));
        assertEquals("120", text(p, R.id.stock_number));
        assertEquals(4.5f, ((RatingBar) p.findViewById(R.id.total_rating)).getRating(), 0.01f);
        assertEquals("2", text(p, R.id.message_total_txt));
        assertFalse(liked(p.findViewById(R.id.star_button)));
        // The description HTML reaches the WebView as loaded data; finding the bold tag in it
        // shows the markup was passed through unchanged.
        assertTrue(shadowOf((WebView) p.findViewById(R.id.web_id)).getLastLoadData().data.contains("<b>nitrile</b>"));
        ExpandableListView list = p.findViewById(R.id.lvExp);
        // The expandable list inflates child rows only after a group is expanded, so the
        // description view is looked up after expandGroup and the wait.
        list.expandGroup(0);
        StandIns.waitFor(() -> list.findViewById(R.id.description_txt) != null);
        assertTrue(((TextView) list.findViewById(R.id.description_txt)).getText().toString().startsWith("Powder-free nitrile"));
        // Two product images give two pager pages; the dots indicator has a width only once it has
        // been laid out with them.
        assertEquals(2, ((ViewPager) p.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertTrue(p.findViewById(R.id.dots_indicator).getWidth() > 0);

        // A product with no stock shows this text in place of a count.
        assertEquals("Out of stock", text(page("67"), R.id.stock_number));
    }

    @Test
    public void addToCartSendsThePickedQuantityAndSetsBothBadges() throws Exception {
        // A fresh customer makes the badge counts below exact: the badge sums quantities, so
        // quantity 2 here and then 1 from the second product give 2 and then 3.
        StandIns.newCustomer();
        dashboard();
        productdescription p = page("82");
        plus(p.findViewById(R.id.number_picker), 1);
        click(p.findViewById(R.id.add_cart_btn));
        toast("Product sucessfully added to cart");
        StandIns.waitFor(() -> text(p, R.id.txt_notif_count).equals("2"));
        assertEquals(View.VISIBLE, p.findViewById(R.id.txt_notif_count).getVisibility());
        // Dashboard.txt_notif_count is static, so the badge of the dashboard built earlier changes
        // as well; this is why dashboard() must run before the page.
        assertEquals("2", Dashboard.txt_notif_count.getText().toString());
        // Adding the same product a second time is refused, and the count stays at 2.
        click(p.findViewById(R.id.add_cart_btn));
        toast("Product already exist in cart");

        // Nothing picked: one piece.
        productdescription q = page("77");
        click(q.findViewById(R.id.add_cart_btn));
        toast("Product sucessfully added to cart");
        StandIns.waitFor(() -> text(q, R.id.txt_notif_count).equals("3"));
        assertEquals("3", Dashboard.txt_notif_count.getText().toString());
    }

    @Test
    public void optionRowsSendTheirQuantitiesToMultiAdd() throws Exception {
        String id = StandIns.newCustomer();
        dashboard();
        productdescription p = page("57");
        // This product has options, so the option card is shown and the single-item row is hidden.
        assertEquals(View.VISIBLE, p.findViewById(R.id.card5).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.single_ln).getVisibility());
        RecyclerView rows = p.findViewById(R.id.product_recycle);
        // The option rows appear only after the options arrive and layout runs, so the test waits
        // for all three.
        StandIns.waitFor(() -> rows.getChildCount() == 3);
        assertEquals(3, rows.getChildCount());
        // With every row still at quantity 0, the multi add is refused.
        click(p.findViewById(R.id.add_mul_cart_btn));
        toast("Please select an item");

        // Two taps on row 0 and one on row 2 send quantities 2 and 1; row 1 stays at 0 and is left
        // out, so both badges end at 3.
        plus(rows.getChildAt(0).findViewById(R.id.number_picker), 2);
        plus(rows.getChildAt(2).findViewById(R.id.number_picker), 1);
        click(p.findViewById(R.id.add_mul_cart_btn));
        toast("Inserted Successfully");
        StandIns.waitFor(() -> text(p, R.id.txt_notif_count).equals("3"));
        assertEquals("3", Dashboard.txt_notif_count.getText().toString());
        StringBuilder lines = new StringBuilder();
        // Reads the cart back through the API with the same session, checking which options were
        // stored and with what quantity.
        for (Added_item_cart l : api().cart_view(id, Neededclass.session_id).execute().body().getData().getCart_arr())
            lines.append(l.getOption().get(0).getName()).append(" x").append(l.getQuantity()).append(";");
        assertEquals("Self-Seal Sterilisation Pouches (200) - 57 x 130 mm x2;Self-Seal Sterilisation Pouches (200) - 135 x 280 mm x1;", lines.toString());
    }

    @Test
    public void heartAddsAndRemovesForACustomerAndRefusesAGuest() throws Exception {
        // Before newCustomer and without the dashboard, the page treats the user as a guest, so
        // the heart refuses and stays unliked.
        View heart = page("60").findViewById(R.id.star_button);
        click(heart);
        toast("Please login to continue adding item to wishlist");
        assertFalse(liked(heart));

        StandIns.newCustomer();
        dashboard();
        heart = page("60").findViewById(R.id.star_button);
        click(heart);
        toast("Item added to wishlist");
        // A freshly built page shows the heart already liked, so the liked state comes from the
        // shop and not only from the view that was tapped.
        heart = page("60").findViewById(R.id.star_button);
        assertTrue(liked(heart));
        click(heart);
        toast("Item removed from wishlist");
        assertFalse(liked(page("60").findViewById(R.id.star_button)));
    }

    @Test
    public void bellOpensTheCartAndItsCountSetsTheBadge() throws Exception {
        String id = StandIns.newCustomer();
        dashboard();
        productdescription p = page("66");
        // The cart is filled through the API after the page has loaded, so the page's badge learns
        // the count only when the cart screen returns.
        api().cart_insert(id, Neededclass.session_id, "66", 2).execute();
        p.findViewById(R.id.img_bell).performClick();
        Intent toCart = shadowOf(p).getNextStartedActivity();
        // Robolectric records the started activity but does not run it, so the captured intent is
        // built into Cartview here.
        Cartview cart = Robolectric.buildActivity(Cartview.class, toCart).setup().get();
        StandIns.waitFor(() -> text(cart, R.id.count_txt).equals("Total item: 2"));
        cart.findViewById(R.id.img_back).performClick();
        // Hands the cart's result code and intent back to the page as the system would; after this
        // the page's badge shows the 2 items.
        shadowOf(p).receiveResult(toCart, shadowOf(cart).getResultCode(), shadowOf(cart).getResultIntent());
        assertEquals(View.VISIBLE, p.findViewById(R.id.txt_notif_count).getVisibility());
        assertEquals("2", text(p, R.id.txt_notif_count));
    }

    @Test
    public void imageTapOpensThatImageInTheZoomView() throws Exception {
        productdescription p = page("50");
        ViewPager pager = p.findViewById(R.id.viewpager);
        // Tapping the first page's image opens imagezoom for that image.
        pager.getChildAt(0).findViewById(R.id.swipe_image).performClick();
        imagezoom zoom = follow(p, imagezoom.class);
        // The photo view's tag holds the image request; its model field is the URL being loaded,
        // read by reflection to check that the full-size catalogue URL was passed on.
        Object request = zoom.findViewById(R.id.photo_view).getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertEquals("http://shop.example/image/cache/catalog/products/gloves-box.jpg", model.get(request));
    }

    @Test
    public void reviewNeedsNameTextAndRatingAndIsPostedOnce() throws Exception {
        StandIns.newCustomer();
        productdescription p = page("69");
        p.findViewById(R.id.review_ln).performClick();
        // The review row passes the same product id on to the screen it opens.
        assertEquals("69", shadowOf(p).getNextStartedActivity().getStringExtra("pid"));

        p.findViewById(R.id.review_write_txt).performClick();
        Review r = follow(p, Review.class);
        EditText name = r.findViewById(R.id.author_name), content = r.findViewById(R.id.content_txt);
        View send = r.findViewById(R.id.ctn_btn);
        // The checks run name, then content, then rating; the rating check is a toast rather than
        // a field error, so it goes through click and toast.
        send.performClick();
        assertEquals("Please enter name", name.getError().toString());
        name.setText("Dr. Test");
        send.performClick();
        assertEquals("Please enter content", content.getError().toString());
        content.setText("Sets quickly.");
        click(send);
        toast("Please give a rating");
        ((RatingBar) r.findViewById(R.id.rate_bar)).setRating(4);
        click(send);
        toast("Review posted");
        // A posted review closes the form.
        assertTrue(r.isFinishing());

        p.findViewById(R.id.review_write_txt).performClick();
        Review again = follow(p, Review.class);
        ((EditText) again.findViewById(R.id.author_name)).setText("Dr. Test");
        ((EditText) again.findViewById(R.id.content_txt)).setText("Again.");
        ((RatingBar) again.findViewById(R.id.rate_bar)).setRating(3);
        // The same customer reviewing the same product again is refused, and the form stays open.
        click(again.findViewById(R.id.ctn_btn));
        toast("Cannot post multiple reviews for same product");
        assertFalse(again.isFinishing());
    }

    /**
     * Posts a rating-3 review straight through the API under the given customer id.
     */
    static void review(String pid, String customerId, String author) throws Exception {
        JsonObject r = new JsonObject();
        r.addProperty("product_id", pid);
        r.addProperty("customer_id", customerId);
        r.addProperty("author", author);
        r.addProperty("text", "Review by " + author);
        r.addProperty("rating", 3);
        api().add_review(r).execute();
    }

    @Test
    public void reviewsPageOnScrollAndTheOwnOneCanBeDeleted() throws Exception {
        // Sixteen reviews under customer id 0 plus one by the new customer make 17. The first page
        // holds 15, with the customer's own review first and showing the only delete icon.
        for (int i = 0; i < 16; i++) review("83", "0", "Dr. " + i);
        review("83", StandIns.newCustomer(), "Me");
        productdescription p = page("83");
        p.findViewById(R.id.review_list).performClick();
        Review_read read = follow(p, Review_read.class);
        RecyclerView list = read.findViewById(R.id.recyclerView);
        StandIns.waitFor(() -> list.getChildCount() > 1);
        assertEquals(15, list.getAdapter().getItemCount());
        assertEquals("Me", ((TextView) list.getChildAt(0).findViewById(R.id.name_txt)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.img_delete).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.img_delete).getVisibility());

        list.getChildAt(0).findViewById(R.id.img_delete).performClick();
        AlertDialog warning = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        click(warning.getButton(AlertDialog.BUTTON_NEUTRAL));
        toast("Review deleted successfully.");
        // Deleting the own review leaves 14 loaded; scrolling to the end loads more, and the test
        // expects the count to reach 15 again.
        assertEquals(14, list.getAdapter().getItemCount());

        list.scrollBy(0, 100000);
        StandIns.waitFor(() -> list.getAdapter().getItemCount() == 15);
        assertEquals(15, list.getAdapter().getItemCount());

        // For a product with no reviews, the list's empty text becomes visible.
        Intent none = new Intent(read, Review_read.class).putExtra("pid", "81");
        Review_read empty = Robolectric.buildActivity(Review_read.class, none).setup().get();
        StandIns.waitFor(() -> empty.findViewById(R.id.review_txt).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.review_txt).getVisibility());
    }

    @Test
    public void wishListFromDashboardOpensRemovesAndSaysWhenEmpty() throws Exception {
        String id = StandIns.newCustomer();
        // The two items are saved through the API before the Dashboard opens, so the wish list
        // loads with both.
        api().wishlist_add(id, "54").execute();
        api().wishlist_add(id, "55").execute();
        Dashboard d = dashboard();
        menu(d, "Wish list");
        Wishlist w = follow(d, Wishlist.class);
        RecyclerView rows = w.findViewById(R.id.recyclerView);
        StandIns.waitFor(() -> rows.getChildCount() == 2);
        assertEquals("3-Ply Surgical Face Masks (50)", ((TextView) rows.getChildAt(0).findViewById(R.id.name_txt)).getText().toString());

        rows.getChildAt(0).findViewById(R.id.linear_ln).performClick();
        // Tapping a row opens the product page for that row's item id.
        assertEquals("54", shadowOf(w).getNextStartedActivity().getStringExtra("pid"));

        // The heart on a row removes it; after the second removal the static emptyView shows the
        // "No more Items" text.
        rows.getChildAt(0).findViewById(R.id.star_button).performClick();
        StandIns.waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.star_button).performClick();
        StandIns.waitFor(() -> Wishlist.emptyView.getVisibility() == View.VISIBLE);
        assertEquals("No more Items", text(w, R.id.empty_view));

        // Another new customer with nothing saved gets the other empty message, the one shown when
        // the first load finds no items.
        StandIns.newCustomer();
        Wishlist none = Robolectric.buildActivity(Wishlist.class).setup().get();
        StandIns.waitFor(() -> text(none, R.id.empty_view).length() > 0);
        assertEquals("Item in wish list is empty", text(none, R.id.empty_view));
    }

    @Test
    public void productPageSurvivesAnErrorFromEachService() throws Exception {
        StandIns.newCustomer();
        dashboard();
        // With test.php failing, the details never load; hudGone is awaited before the check, so
        // the name is checked after the failed load has ended.
        StandIns.shop.fail("test.php", 500);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), productdescription.class).putExtra("pid", "61");
        productdescription none = Robolectric.buildActivity(productdescription.class, i).setup().get();
        StandIns.hudGone();
        assertEquals("", text(none, R.id.name_txt));
        StandIns.shop.heal();

        productdescription p = page("61");
        // A failing cart_add shows the connection toast. When only cart_count fails, the add
        // itself succeeds and its toast still shows.
        StandIns.shop.fail("cart_add.php", 500);
        click(p.findViewById(R.id.add_cart_btn));
        toast("Please Check Your Internet Connection");
        StandIns.shop.heal();
        StandIns.shop.fail("cart_count.php", 500);
        click(p.findViewById(R.id.add_cart_btn));
        toast("Product sucessfully added to cart");
        StandIns.hudGone();
        // The heart shows the connection toast whether adding or removing fails.
        StandIns.shop.fail("wishlist_add.php", 500);
        click(p.findViewById(R.id.star_button));
        toast("Please Check Your Internet Connection");
        StandIns.shop.fail("wishlist_delete.php", 500);
        click(p.findViewById(R.id.star_button));
        toast("Please Check Your Internet Connection");

        productdescription q = page("57");
        RecyclerView rows = q.findViewById(R.id.product_recycle);
        StandIns.waitFor(() -> rows.getChildCount() == 3);
        plus(rows.getChildAt(1).findViewById(R.id.number_picker), 1);
        // A failing multi add shows its own option message rather than the connection one.
        StandIns.shop.fail("cart_multi_add.php", 500);
        click(q.findViewById(R.id.add_mul_cart_btn));
        toast("Please remove the current option from cart and add again");
    }

    @Test
    public void loginBarOpensLoginForAGuestOnly() throws Exception {
        StandIns.newCustomer();
        productdescription p = page("61");
        // For a logged-in customer the login bar starts nothing.
        p.findViewById(R.id.proceed_ln).performClick();
        assertNull(shadowOf(p).getNextStartedActivity());

        // Clearing the app's shared preferences turns the user into a guest, so the next page's
        // bar opens Login.
        RuntimeEnvironment.getApplication().getSharedPreferences(Neededclass.SHARED_PREFERENCE, 0).edit().clear().commit();
        productdescription guest = page("61");
        guest.findViewById(R.id.proceed_ln).performClick();
        assertEquals(Login.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void imagePagerTakesOutThePagesItLeaves() throws Exception {
        productdescription p = page("50");
        ViewPager pager = p.findViewById(R.id.viewpager);
        // A copy of the page's image list with the first image added again gives three pages.
        // Jumping to page 2 with ViewPager's default offscreen limit of 1 keeps pages 1 and 2 and
        // destroys page 0, leaving two children.
        List<product_image> images = new ArrayList<>(ReflectionHelpers.<List<product_image>>getField(p, "img_arr"));
        images.add(images.get(0));
        pager.setAdapter(new productimage_adapter(ReflectionHelpers.getField(p, "prod_arr"), images, p));
        pager.setCurrentItem(2, false);
        StandIns.waitFor(() -> true);
        assertEquals(2, pager.getChildCount());
    }

    @Test
    public void reviewScreensSurviveAnErrorFromEachService() throws Exception {
        review("80", StandIns.newCustomer(), "Me");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Review.class).putExtra("pid", "80");
        Review r = Robolectric.buildActivity(Review.class, i).setup().get();
        ((EditText) r.findViewById(R.id.author_name)).setText("Dr. Test");
        ((EditText) r.findViewById(R.id.content_txt)).setText("Fine.");
        ((RatingBar) r.findViewById(R.id.rate_bar)).setRating(4);
        // A failing review_add shows the connection toast and leaves the form open with its text.
        StandIns.shop.fail("review_add.php", 500);
        click(r.findViewById(R.id.ctn_btn));
        toast("Please Check Your Internet Connection");
        assertFalse(r.isFinishing());

        // The first list is built while review.php fails; after heal, a second list built from the
        // same intent shows the one own review.
        StandIns.shop.fail("review.php", 500);
        Intent read = new Intent(r, Review_read.class).putExtra("pid", "80");
        Robolectric.buildActivity(Review_read.class, read).setup();
        StandIns.hudGone();
        StandIns.shop.heal();
        RecyclerView list = Robolectric.buildActivity(Review_read.class, read).setup().get().findViewById(R.id.recyclerView);
        StandIns.waitFor(() -> list.getChildCount() == 1);
        // The failed delete must leave the row in place. Waiting until the API client's OkHttp
        // dispatcher has no running calls means the failed call has finished before the count is
        // checked.
        StandIns.shop.fail("review_delete.php", 500);
        list.getChildAt(0).findViewById(R.id.img_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        StandIns.waitFor(() -> true);
        StandIns.waitFor(() -> ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher().runningCallsCount() == 0);
        assertEquals(1, list.getAdapter().getItemCount());
        StandIns.shop.heal();
        // After heal, the same delete goes through and empties the list.
        list.getChildAt(0).findViewById(R.id.img_delete).performClick();
        click(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEUTRAL));
        toast("Review deleted successfully.");
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void wishListSurvivesAnErrorFromEachService() throws Exception {
        api().wishlist_add(StandIns.newCustomer(), "54").execute();
        // A failing load of the wish list shows the connection toast.
        StandIns.shop.fail("wishlist.php", 500);
        Robolectric.buildActivity(Wishlist.class).setup();
        toast("Please Check Your Internet Connection");
        StandIns.shop.heal();

        RecyclerView rows = Robolectric.buildActivity(Wishlist.class).setup().get().findViewById(R.id.recyclerView);
        StandIns.waitFor(() -> rows.getChildCount() == 1);
        // A failing delete gives a different message and keeps the item in the adapter.
        StandIns.shop.fail("wishlist_delete.php", 500);
        click(rows.getChildAt(0).findViewById(R.id.star_button));
        toast("Something went wrong");
        assertEquals(1, rows.getAdapter().getItemCount());
    }
}
