/*
 * Drives the app's catalogue screens under Robolectric against the shop that StandIns serves: the
 * home page, the category tree, the product lists with sorting, paging and layout switching,
 * brands, search, the wishlist heart, the no-network screen and failing services. Most tests open
 * Dashboard as a guest through Login, then wait with StandIns.waitFor until answers land on the
 * main thread, and run the looper with settle so layouts finish. The static helpers below read the
 * fragment shown in Dashboard's frame_container, so they only make sense after Dashboard has
 * placed a fragment there. Tests that make a service fail undo it with heal in a finally block, so
 * the failure is cleared even when an assertion fails.
 */
package com.example.dentocart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.dentocart.Dashboard.Dashboard;
import com.example.dentocart.Dashboard.fragment.fragment1;
import com.example.dentocart.Dashboard.fragment.fragment3;
import com.example.dentocart.Login.Login;
import com.example.dentocart.adapter.latestesproductadapter;
import com.example.dentocart.productdescription.productdescription;
import com.example.dentocart.retrofit.ApiClient;
import com.example.dentocart.retrofit.ApiInterface;
import com.example.dentocart.retrofit_model.Product_model;
import com.example.dentocart.searchbycategories.Shopbycategories;
import com.example.dentocart.util.Neededclass;
import com.example.dentocart.util.NoInternet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The catalogue jobs (issue 5) through the app's own screens against the shop stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /**
     * StandIns.start runs before each test, so each test begins with the shop that StandIns
     * provides already running.
     */
    @Before
    public void startStandIns() {
        StandIns.start();
    }

    /** Runs the main looper for a while, so that layouts and animations finish. */
    static void settle() {
        // The looper runs in Robolectric's paused mode, so posted layout passes and animations
        // only run when it is idled; 500 ms of simulated time is enough here for them to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Opens Dashboard as a guest the way the app does: Login's guest_btn, with a new session. */
    static Dashboard guestDashboard() {
        // Setting the string "null" makes the app ask for a new session;
        // guestReachesHomeFilledFromTheStandIn later checks that the value has been replaced.
        Neededclass.session_id = "null";
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        StandIns.passTime();
        // The tap does not open Dashboard in Robolectric; it only records the intent, which is
        // checked and then built into a real Dashboard with open.
        login.findViewById(R.id.guest_btn).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(Dashboard.class.getName(), next.getComponent().getClassName());
        return open(Dashboard.class, next);
    }

    /**
     * Builds the screen through create, start and resume with the given intent, then idles the
     * looper so its first layout is done before a test reads views from it.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    static View shown(Dashboard d) {
        // Returns null if frame_container holds no fragment yet, so callers that go through a view
        // of the result need Dashboard to have loaded first.
        return d.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
    }

    /**
     * Takes the intent off the shadow's queue, so calling this twice for one tap fails; the
     * assertion names the wrong screen when some other activity was started.
     */
    static Intent started(Activity a, Class<?> screen) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * fragment2's list once its page has come: the product list view. When the sort spinner's first
     * report comes after page one, it asks for page one again (Index back to 1): that answer is
     * waited for too, or it would replace a next page asked for meanwhile.
     */
    static RecyclerView products(Dashboard d, int count) {
        // All three conditions must hold together: an adapter, the expected row count, and the
        // fragment's private Index field moved past 1. The field is read by reflection, so
        // renaming it in the fragment breaks this wait only when the test runs.
        StandIns.waitFor(() -> shown(d).<RecyclerView>findViewById(R.id.list_categories).getAdapter() != null
                && shown(d).<RecyclerView>findViewById(R.id.list_categories).getAdapter().getItemCount() == count
                && ReflectionHelpers.<Integer>getField(d.getSupportFragmentManager().findFragmentById(R.id.frame_container), "Index") != 1);
        settle();
        RecyclerView list = shown(d).findViewById(R.id.list_categories);
        // After settle the count is checked again, which catches a late answer that changed the
        // list during layout.
        assertEquals(count, list.getAdapter().getItemCount());
        return list;
    }

    static String crumbs(Dashboard d) {
        return ((TextView) shown(d).findViewById(R.id.categories_list_txt)).getText().toString();
    }

    /** Sees fragment2's first row name the expected product (waiting up to 10 s for it). */
    static void firstIs(Dashboard d, String expected) {
        // Sorting answers come back asynchronously, so the first row is polled until it names the
        // expected product, not read straight after the spinner is changed.
        StandIns.waitFor(() -> expected.equals(firstName(d)));
        assertEquals(expected, firstName(d));
    }

    static String firstName(Dashboard d) {
        // findViewByPosition returns null until row 0 is laid out, and firstName then returns
        // null, which never equals the expected name, so the wait keeps polling.
        View row = ((RecyclerView) shown(d).findViewById(R.id.list_categories)).getLayoutManager().findViewByPosition(0);
        return row == null ? null : ((TextView) row.findViewById(R.id.name_txt)).getText().toString();
    }

    @Test
    public void guestReachesHomeFilledFromTheStandIn() {
        Dashboard d = guestDashboard();
        View home = shown(d);
        // Both product grids are filled by separate answers, so the test waits for both adapters
        // before it counts anything on the home page.
        StandIns.waitFor(() -> ((GridView) home.findViewById(R.id.best_grid)).getAdapter() != null
                && ((GridView) home.findViewById(R.id.latest_grid)).getAdapter() != null);
        settle();
        ViewPager slider = home.findViewById(R.id.viewpager);
        assertEquals(3, slider.getAdapter().getCount());
        assertEquals(3, ((GridView) home.findViewById(R.id.categories_grid)).getAdapter().getCount());
        assertEquals(6, ((RecyclerView) home.findViewById(R.id.brand_recycle)).getAdapter().getItemCount());
        assertEquals(8, ((GridView) home.findViewById(R.id.latest_grid)).getAdapter().getCount());
        assertEquals(8, ((GridView) home.findViewById(R.id.best_grid)).getAdapter().getCount());
        // The guest tap replaced the "null" set in guestDashboard with a session id from the shop.
        assertNotEquals("null", Neededclass.session_id);
        assertEquals(View.GONE, Dashboard.txt_notif_count.getVisibility());
        // Slider pages that leave the pager's reach are taken out of it.
        slider.setCurrentItem(2, false);
        // Jumping to page 2 and back to 0 without smooth scrolling leaves ViewPager's default
        // reach of one page on each side; from page 0 only pages 0 and 1 are kept, so 2 children
        // remain.
        slider.setCurrentItem(0, false);
        settle();
        assertEquals(2, slider.getChildCount());
    }

    @Test
    public void homeProductAddsToCartAndOpensItsPage() {
        Dashboard d = guestDashboard();
        GridView latest = shown(d).findViewById(R.id.latest_grid);
        StandIns.waitFor(() -> latest.getChildCount() > 0);
        latest.getChildAt(0).findViewById(R.id.add_cart).performClick();
        // The badge is the static Dashboard.txt_notif_count, so the test waits on its text and
        // does not hold a reference to it.
        StandIns.waitFor(() -> "1".equals(Dashboard.txt_notif_count.getText().toString()));
        assertEquals("Product sucessfully added to cart", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, Dashboard.txt_notif_count.getVisibility());
        // A second tap on the same product must not add another line: the toast changes and the
        // badge stays at 1.
        latest.getChildAt(0).findViewById(R.id.add_cart).performClick();
        StandIns.waitFor(() -> "Product already exist in cart".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Product already exist in cart", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Dashboard.txt_notif_count.getText().toString());
        // Blanking the shared static badge before opening a second Dashboard proves the new one
        // fetches the count itself, not that the old text is left over.
        Dashboard.txt_notif_count.setText("");
        open(Dashboard.class, new Intent());                // a new Dashboard shows the same cart's count
        StandIns.waitFor(() -> "1".equals(Dashboard.txt_notif_count.getText().toString()));
        assertEquals(View.VISIBLE, Dashboard.txt_notif_count.getVisibility());

        // latest still belongs to the first Dashboard d, so the started intent is read from d, not
        // from the second Dashboard.
        latest.getChildAt(0).findViewById(R.id.linear_ln).performClick();
        assertEquals("68", started(d, productdescription.class).getStringExtra("pid"));
    }

    @Test
    public void homeCategoryAndBrandOpenTheirProducts() {
        Dashboard d = guestDashboard();
        GridView categories = shown(d).findViewById(R.id.categories_grid);
        StandIns.waitFor(() -> categories.getChildCount() == 3);
        // The first category tile switches Dashboard to the product list, which loads 15 rows with
        // the category name as its crumbs.
        categories.getChildAt(0).findViewById(R.id.linear_ln).performClick();
        settle();
        products(d, 15);
        assertEquals("Consumables", crumbs(d));

        // Going back returns to the home fragment; its brand list is looked up again because the
        // old view is gone.
        d.onBackPressed();
        settle();
        RecyclerView brands = shown(d).findViewById(R.id.brand_recycle);
        StandIns.waitFor(() -> brands.getChildCount() == 6);
        // The second brand tile opens a list of 10 products whose crumbs start with "Brands > ".
        brands.getChildAt(1).performClick();
        settle();
        products(d, 10);
        assertEquals("Brands > SteriCare", crumbs(d));
    }

    @Test
    public void categoryTreeOpensAndClosesLevelsAndATitleOpensItsProducts() {
        Shopbycategories tree = open(Shopbycategories.class, new Intent());
        RecyclerView rows = tree.findViewById(R.id.rv_list);
        StandIns.waitFor(() -> rows.getAdapter() != null);
        settle();
        assertEquals(3, rows.getAdapter().getItemCount());
        // Counts go 3 → 6 → 8 as two levels open, then back to 3 because closing a parent also
        // takes out every open row below it, and then to 5 when the second top row opens with its
        // two children.
        arrow(rows, 0).performClick();                 // Consumables: its three children
        settle();
        assertEquals(6, rows.getAdapter().getItemCount());
        assertTrue(pointsDown(rows, 0));
        arrow(rows, 1).performClick();                 // Gloves and Masks: its two children
        settle();
        assertEquals(8, rows.getAdapter().getItemCount());
        assertEquals("Examination Gloves", title(rows, 2).getText().toString());
        arrow(rows, 0).performClick();                 // closes Consumables and all below it
        settle();
        assertEquals(3, rows.getAdapter().getItemCount());
        assertFalse(pointsDown(rows, 0));
        arrow(rows, 1).performClick();                 // Restorative: its children show closed
        settle();
        assertEquals(5, rows.getAdapter().getItemCount());
        // Rows 2 and 3 are the children just shown; they must appear closed even though a sibling
        // level was open before.
        assertFalse(pointsDown(rows, 2));
        assertFalse(pointsDown(rows, 3));

        // Tapping a child's title, not its arrow, starts Dashboard with that category; its list
        // holds 4 products and the crumbs join parent and child with " > ".
        title(rows, 2).performClick();
        Dashboard d = open(Dashboard.class, started(tree, Dashboard.class));
        products(d, 4);
        assertEquals("Restorative > Composites", crumbs(d));
    }

    /**
     * Finds the row's view only while that row is laid out; a row scrolled out of view gives a
     * NullPointerException here.
     */
    static View arrow(RecyclerView rows, int row) {
        return rows.getLayoutManager().findViewByPosition(row).findViewById(R.id.expand_field);
    }

    static TextView title(RecyclerView rows, int row) {
        return rows.getLayoutManager().findViewByPosition(row).findViewById(R.id.title);
    }

    /** Whether the row's arrow shows down (open) as drawn: its picture turned by its rotation. */
    static boolean pointsDown(RecyclerView rows, int row) {
        ImageView icon = rows.getLayoutManager().findViewByPosition(row).findViewById(R.id.image_view);
        boolean down = shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.ic_keyboard_arrow_down_black_24dp;
        // The direction comes from both the drawable and the rotation: with rotation 180,
        // round(180/180)=1 is odd, so the down arrow counts as up; with 0 or ±360, round gives 0
        // or 2, even, so the drawable is read as drawn.
        return Math.round(Math.abs(icon.getRotation()) / 180) % 2 == 1 ? !down : down;
    }

    @Test
    public void productListShowsCrumbsSortsAndSwitchesLayout() {
        Dashboard d = guestDashboard();
        // navigation_user opens the product list as its first category, which shows 15 products in
        // a grid.
        d.findViewById(R.id.navigation_user).performClick();
        settle();
        RecyclerView list = products(d, 15);
        assertEquals("Consumables", crumbs(d));
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);

        Spinner sort = shown(d).findViewById(R.id.sort_spin);
        // Spinner positions 1, 4 and 6 sort by name ascending, price descending and model
        // descending, per the inline notes; each sort asks the shop again, so the first row is
        // polled.
        sort.setSelection(1);                           // Name(A-Z)
        firstIs(d, "3-Ply Surgical Face Masks (50)");
        sort.setSelection(4);                           // Price(high - low)
        firstIs(d, "Sterilisation Reel 100 mm x 200 m");
        sort.setSelection(6);                           // Model(Z-A)
        firstIs(d, "Autoclave Indicator Tape");
        // The list is fetched again after sorting so the layout switch acts on the RecyclerView
        // that is now shown, with its 15 rows settled.
        list = products(d, 15);

        shown(d).findViewById(R.id.list_img).performClick();
        settle();
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        // The list layout lays each row out horizontally and the grid layout vertically, which is
        // how the two row layouts are told apart.
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) list.getLayoutManager().findViewByPosition(0)).getOrientation());
        shown(d).findViewById(R.id.grid_img).performClick();
        settle();
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) list.getLayoutManager().findViewByPosition(0)).getOrientation());
    }

    @Test
    public void productListPagesToTheTotalAndARowOpensItsProduct() {
        Dashboard d = guestDashboard();
        d.findViewById(R.id.navigation_user).performClick();
        settle();
        RecyclerView list = products(d, 15);
        // A large scroll reaches the bottom and asks for the next page, which brings the total
        // from 15 to 18.
        list.scrollBy(0, 100000);
        products(d, 18);
        // Scrolling up and down again must not ask for more: 18 is the total, so the count stays
        // at 18.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        settle();
        assertEquals(18, list.getAdapter().getItemCount());

        // Row 17 is the last of the 18; its product id is read from the started product page
        // intent.
        list.getLayoutManager().findViewByPosition(17).findViewById(R.id.linear_ln).performClick();
        assertEquals("67", started(d, productdescription.class).getStringExtra("pid"));
    }

    @Test
    public void heartAddsAndRemovesForACustomerAndIsRefusedToAGuest() throws Exception {
        Dashboard guest = guestDashboard();
        guest.findViewById(R.id.navigation_user).performClick();
        settle();
        View heart = products(guest, 15).getLayoutManager().findViewByPosition(0).findViewById(R.id.star_button);
        // For a guest the heart shows a toast and its private liked field stays false, so the
        // heart is not drawn as liked.
        heart.performClick();
        assertEquals("Please login to continue adding item to wishlist", ShadowToast.getTextOfLatestToast());
        assertFalse(ReflectionHelpers.<Boolean>getField(heart, "liked"));

        // newCustomer signs a customer in; a new Dashboard is opened so the product list is built
        // for that customer.
        String customer = StandIns.newCustomer();
        Dashboard d = open(Dashboard.class, new Intent());
        d.findViewById(R.id.navigation_user).performClick();
        settle();
        heart = products(d, 15).getLayoutManager().findViewByPosition(0).findViewById(R.id.star_button);
        heart.performClick();
        StandIns.waitFor(() -> "Added to wishlist".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Added to wishlist", ShadowToast.getTextOfLatestToast());
        // wishes asks the shop directly, so these counts confirm the server's wishlist, not only
        // the heart's state.
        assertEquals(1, wishes(customer));
        heart.performClick();
        StandIns.waitFor(() -> "Item removed from wishlist".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Item removed from wishlist", ShadowToast.getTextOfLatestToast());
        assertEquals(0, wishes(customer));
    }

    static int wishes(String customer) throws Exception {
        // Calls the wishlist service synchronously from the test thread, bypassing the screens; it
        // fails with a NullPointerException if the answer has no body.
        return ApiClient.getClient().create(ApiInterface.class).wishlist_all(customer).execute().body().getData().getProd_arr().size();
    }

    @Test
    public void anEmptyCategoryShowsItsText() {
        // Passing catid opens Dashboard straight onto that category's products; this category has
        // no products, so the empty text must show.
        Dashboard d = open(Dashboard.class, new Intent().putExtra("catid", "139"));
        TextView empty = shown(d).findViewById(R.id.cat_txt);
        StandIns.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void brandsTabOpensABrandsProductsWithItsSort() {
        Dashboard d = guestDashboard();
        d.findViewById(R.id.navigation_offer).performClick();
        settle();
        // navigation_offer shows the brands fragment, whose brand list is tapped like the one in
        // Brand_search.
        assertTrue(d.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof fragment3);
        tapSteriCare((RecyclerView) shown(d).findViewById(R.id.recyclerView));
        showsSteriCare(d);
        ((Spinner) shown(d).findViewById(R.id.sort_spin)).setSelection(3);   // Price(low - high)
        firstIs(d, "Face Shield with Visor");
        RecyclerView list = products(d, 10);
        // The brand holds 10 products, all in the first page, so scrolling to the end adds no
        // rows.
        list.scrollBy(0, 100000);
        settle();
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void brandSearchListsEveryBrandAndATapOpensItsProducts() {
        Brand_search search = open(Brand_search.class, new Intent());
        tapSteriCare((RecyclerView) search.findViewById(R.id.recyclerView));
        showsSteriCare(open(Dashboard.class, started(search, Dashboard.class)));
    }

    static void tapSteriCare(RecyclerView brands) {
        // Waits for all 6 brand rows to be laid out, then checks the second row before tapping it,
        // so a change in brand order fails here rather than on the product list.
        StandIns.waitFor(() -> brands.getChildCount() == 6);
        assertEquals(6, brands.getAdapter().getItemCount());
        assertEquals("SteriCare", ((TextView) brands.getChildAt(1).findViewById(R.id.name_txt)).getText().toString());
        brands.getChildAt(1).performClick();
        settle();
    }

    static void showsSteriCare(Dashboard d) {
        // Both ways into a brand end on the same 10-product list with the same crumbs.
        products(d, 10);
        assertEquals("Brands > SteriCare", crumbs(d));
    }

    @Test
    public void searchListsMatchesPageByPageAndANameOpensItsProduct() {
        Dashboard d = guestDashboard();
        d.findViewById(R.id.img_search).performClick();
        Search search = open(Search.class, started(d, Search.class));
        EditText key = search.findViewById(R.id.search_edt);
        // Searching with an empty box sets an error on the field and starts no search.
        search.findViewById(R.id.search_btn).performClick();
        assertEquals("Please enter a product name", key.getError().toString());
        key.setText("s");
        search.findViewById(R.id.search_btn).performClick();
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // Each loop checks a count and then scrolls to ask for the next page: 15, then 30, then 33
        // as the last page brings 3, then 33 again because there is no fourth page.
        for (int count : new int[]{15, 30, 33, 33}) {
            StandIns.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
            settle();
            assertEquals(count, list.getAdapter().getItemCount());
            list.scrollBy(0, 100000);
        }
        settle();
        // Position 32 is the 33rd and last match; tapping its name starts the product page and
        // finishes Search.
        list.getLayoutManager().findViewByPosition(32).findViewById(R.id.name_txt).performClick();
        assertEquals("83", started(search, productdescription.class).getStringExtra("pid"));
        assertTrue(search.isFinishing());
    }

    @Test
    public void withoutANetworkDashboardOpensNoInternet() {
        // The network is read through Robolectric's ConnectivityManager shadow; the old
        // NetworkInfo is saved so it can be put back for the retry.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<Dashboard> dashboard = Robolectric.buildActivity(Dashboard.class).setup();
        Dashboard d = dashboard.get();
        NoInternet none = open(NoInternet.class, started(d, NoInternet.class));
        // While offline Dashboard loads no fragment and only starts NoInternet.
        assertEquals(null, d.getSupportFragmentManager().findFragmentById(R.id.frame_container));
        none.findViewById(R.id.retry_btn).performClick();
        assertEquals("Still no internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(none.isFinishing());

        shadowOf(cm).setActiveNetworkInfo(network);
        none.findViewById(R.id.retry_btn).performClick();
        assertTrue(none.isFinishing());
        // Pausing and resuming the same controller stands for returning to Dashboard; the reload
        // happens on resume, and fragment1 is then shown.
        dashboard.pause().resume();                         // back on Dashboard: now it loads
        assertTrue(d.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof fragment1);
    }

    /**
     * The toast text the product lists show when a page request fails; other screens use a
     * capitalised form of it.
     */
    static final String NO_LINK = "Please check your internet connection";

    /** Does the tap, with toasts cleared, and sees it end in this toast. */
    static void toasts(View tap, String text) {
        // Clearing old toasts first means the wait can only be satisfied by a toast from this tap.
        ShadowToast.reset();
        tap.performClick();
        StandIns.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void catalogueScreensSurviveAFailingServiceAndTellOfAFailedFirstPage() throws Exception {
        try {
            // Several services fail at once so that each screen opened below must cope with its
            // own first request failing; hudGone is called after each.
            StandIns.shop.fail("brand.php", 500);
            StandIns.shop.fail("menu.php", 500);
            for (String service : new String[]{"home.php", "bestselling.php", "session_id.php", "cart_count.php", "search.php", "order_history_list.php"})
                StandIns.shop.fail(service, 500);
            open(Brand_search.class, new Intent());
            StandIns.hudGone();
            open(Shopbycategories.class, new Intent());
            StandIns.hudGone();
            Dashboard d = guestDashboard();
            StandIns.hudGone();
            // With home.php failing, the latest grid never gets an adapter.
            assertEquals(null, ((GridView) shown(d).findViewById(R.id.latest_grid)).getAdapter());
            Search search = open(Search.class, new Intent());
            ((EditText) search.findViewById(R.id.search_edt)).setText("s");
            search.findViewById(R.id.search_btn).performClick();
            StandIns.hudGone();
            d.findViewById(R.id.navigation_offer).performClick();
            StandIns.hudGone();
            // With brand.php failing, the brands tab shows a list with no adapter.
            assertEquals(null, ((RecyclerView) shown(d).findViewById(R.id.recyclerView)).getAdapter());

            StandIns.shop.fail("brand_product.php", 500);
            StandIns.shop.fail("category_filter.php", 500);
            // Pairs of extra name and value, read two at a time, so the brand list and the
            // category list each meet a failed first page.
            String[] lists = {"brand_id", "12", "catid", "122"};
            for (int i = 0; i < lists.length; i += 2) {
                ShadowToast.reset();
                d = open(Dashboard.class, new Intent().putExtra(lists[i], lists[i + 1]));
                StandIns.waitFor(() -> NO_LINK.equals(ShadowToast.getTextOfLatestToast()));
                assertEquals(NO_LINK, ShadowToast.getTextOfLatestToast());
                // A failed first page must show the no-network toast, not the empty-category text.
                assertNotEquals(View.VISIBLE, shown(d).findViewById(R.id.cat_txt).getVisibility());
            }
            StandIns.newCustomer();
            Myorder orders = open(Myorder.class, new Intent());
            StandIns.hudGone();
            // With the order history failing, My orders shows its empty text.
            assertEquals("No orders yet", ((TextView) orders.findViewById(R.id.order_empty_txt)).getText().toString());
        } finally {
            StandIns.shop.heal();
        }
    }

    @Test
    public void productListPagesOnAfterAFailedNextPage() {
        Dashboard d = open(Dashboard.class, new Intent().putExtra("catid", "122"));
        RecyclerView list = products(d, 15);
        try {
            // Each status is set in turn on category_scroll.php; after each failure the list is
            // scrolled back up, so the next downward scroll asks again for page two.
            for (int status : new int[]{500, 0}) {
                StandIns.shop.fail("category_scroll.php", status);
                ShadowToast.reset();
                list.scrollBy(0, 100000);
                StandIns.waitFor(() -> NO_LINK.equals(ShadowToast.getTextOfLatestToast()));
                assertEquals(NO_LINK, ShadowToast.getTextOfLatestToast());
                list.scrollBy(0, -100000);
            }
        } finally {
            StandIns.shop.heal();
        }
        // Once healed, the same scroll must still load the next page, bringing 15 to 18, so a
        // failed page did not stop paging.
        list.scrollBy(0, 100000);
        products(d, 18);
    }

    @Test
    public void categoryTreeShowsAPercentSignAndASingleCategory() {
        // The shop's private db and its categories list are replaced by reflection; the finally
        // block puts the name and the whole list back, as later tests expect them.
        Object db = ReflectionHelpers.getField(StandIns.shop, "db");
        List<Object> all = ReflectionHelpers.getField(db, "categories");
        try {
            // The first 11 entries are the first top category and its descendants, per the inline
            // note, so the tree shows exactly one top row.
            ReflectionHelpers.setField(db, "categories", all.subList(0, 11));   // Consumables and its children
            ReflectionHelpers.setField(all.get(0), "name", "Consumables 100% Latex-free");
            Shopbycategories tree = open(Shopbycategories.class, new Intent());
            RecyclerView rows = tree.findViewById(R.id.rv_list);
            StandIns.waitFor(() -> rows.getAdapter() != null);
            settle();
            assertEquals(1, rows.getAdapter().getItemCount());
            // The '%' must reach the title unchanged.
            assertEquals("Consumables 100% Latex-free", title(rows, 0).getText().toString());
        } finally {
            ReflectionHelpers.setField(all.get(0), "name", "Consumables");
            ReflectionHelpers.setField(db, "categories", all);
        }
    }

    @Test
    public void homeProductTellsOfAFailedCartAddAndThePaddingCellShowsNoProduct() {
        Dashboard d = guestDashboard();
        GridView latest = shown(d).findViewById(R.id.latest_grid);
        StandIns.waitFor(() -> latest.getChildCount() > 0);
        View add = latest.getChildAt(0).findViewById(R.id.add_cart);
        try {
            for (int status : new int[]{500, 0}) {
                StandIns.shop.fail("cart_add.php", status);
                // With cart_add.php failing under each status, the tap ends in the capitalised
                // connection toast.
                toasts(add, "Please Check Your Internet Connection");
            }
            StandIns.shop.heal();
            StandIns.shop.fail("cart_count.php", 500);
            // A failing cart_count.php must not hide a successful add: the success toast still
            // shows, and hudGone is checked afterwards.
            toasts(add, "Product sucessfully added to cart");
            StandIns.hudGone();
        } finally {
            StandIns.shop.heal();
        }

        // Seven products make an odd count; asking for position 7 makes the adapter draw the
        // padding cell.
        List<Product_model> seven = new ArrayList<>(ReflectionHelpers.<List<Product_model>>getField(latest.getAdapter(), "product").subList(0, 7));
        latestesproductadapter odd = new latestesproductadapter(d, seven);
        // The padding cell is drawn into row 0's view as the recycled view, so it must clear the
        // name left by row 0.
        View pad = odd.getView(7, odd.getView(0, null, latest), latest);
        assertEquals("", ((TextView) pad.findViewById(R.id.product_name)).getText().toString());
        // performClick returns false when no click listener is set, so the padding cell opens no
        // product.
        assertFalse(pad.findViewById(R.id.linear_ln).performClick());
    }

    @Test
    public void heartGoesBackAndTellsWhenTheWishlistFails() throws Exception {
        String customer = StandIns.newCustomer();
        Dashboard d = open(Dashboard.class, new Intent());
        d.findViewById(R.id.navigation_user).performClick();
        settle();
        View heart = products(d, 15).getLayoutManager().findViewByPosition(0).findViewById(R.id.star_button);
        // Pairs of service name and success toast: adding first, then deleting.
        String[] jobs = {"wishlist_add.php", "Added to wishlist", "wishlist_delete.php", "Item removed from wishlist"};
        try {
            for (int j = 0; j < jobs.length; j += 2) {
                for (int status : new int[]{500, 0}) {
                    StandIns.shop.fail(jobs[j], status);
                    toasts(heart, "Please Check Your Internet Connection");
                    // For j=0 (add) failures leave the heart unliked and 0 wishes; for j=2
                    // (delete) they leave it liked with 1 wish, so a failure puts the heart back
                    // where it was.
                    assertEquals(j > 0, ReflectionHelpers.<Boolean>getField(heart, "liked"));
                    assertEquals(j > 0 ? 1 : 0, wishes(customer));
                }
                StandIns.shop.heal();
                toasts(heart, jobs[j + 1]);
            }
        } finally {
            StandIns.shop.heal();
        }
    }
}
