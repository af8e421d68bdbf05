package com.example.dentocart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.dentocart.retrofit.ApiClient;
import com.example.dentocart.retrofit.ApiInterface;
import com.example.dentocart.util.Neededclass;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import shopstub.MailServer;
import shopstub.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the shop web-service and SMTP stand-ins once per test JVM and points the app's settings at
 * them, unless dentocart.base_url already names a running one.
 */
public final class StandIns {
    public static final String EMAIL = "asha.menon@clinic.example";
    public static final String PASSWORD = "Dental@123";
    public static MailServer mail;
    /** The shop stand-in; tests make its services fail with fail(…) and undo that with heal(). */
    public static ShopServer shop;

    public static synchronized void start() {
        // As on a device, so that Retrofit hands its answers to the main looper.
        System.setProperty("java.vm.name", "Dalvik");
        if (mail != null || System.getProperty("dentocart.base_url") != null) return;
        mail = MailServer.start(0);
        shop = ShopServer.start(0, mail);
        System.setProperty("dentocart.base_url", shop.baseUrl());
        System.setProperty("dentocart.smtp_host", mail.host());
        System.setProperty("dentocart.smtp_port", String.valueOf(mail.port()));
    }

    /**
     * Registers a new customer through the app's own web-service call and saves it as Login does,
     * so that the test runs as that customer; returns the customer id.
     */
    public static String newCustomer() throws IOException {
        start();
        String email = "dr" + System.nanoTime() + "@clinic.example";
        String id = ApiClient.getClient().create(ApiInterface.class)
                .signup("Test", "Dentist", "Clinic", email, "9000000000", PASSWORD)
                .execute().body().getData().get(0).getCustomer_id();
        RuntimeEnvironment.getApplication().getSharedPreferences(Neededclass.SHARED_PREFERENCE, Context.MODE_PRIVATE).edit()
                .putString(Neededclass.shared_customer_id, id).putString(Neededclass.shared_email, email)
                .putString(Neededclass.shared_firstname, "Test").putString(Neededclass.shared_lastname, "Dentist")
                .putString(Neededclass.shared_telephone, "9000000000").commit();
        return id;
    }

    /** Runs the main looper until done holds (Retrofit posts its answers there), for at most 10 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the progress HUD shown last is gone, that is until the answer it waited for is in. */
    public static void hudGone() {
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    public static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /** The screen that from started last, checked to be screen and started in turn. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Picks the item with this title from Dashboard's menu. */
    public static void menu(Activity dashboard, String title) {
        dashboard.findViewById(R.id.img_menu).performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(title)) list.performItemClick(null, i, 0);
        }
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Clicks with no toast left from before, so that toast() sees only what this click shows. */
    public static void click(View v) {
        ShadowToast.reset();
        v.performClick();
    }

    public static void toast(String expected) {
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /** Moves the clock past the screens' double-tap guards. */
    public static void passTime() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
    }
}
