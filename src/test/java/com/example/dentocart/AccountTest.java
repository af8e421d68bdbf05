/*
 * Robolectric tests that drive the app's account screens end to end: login, guest entry, saved
 * login, signup, password recovery, password change, account editing, otp and log out. Each test
 * builds real activities, fills fields with type, presses buttons with click, and moves to the
 * started activity with StandIns.follow. Results are read from EditText errors, toasts, the app's
 * shared preferences and, where needed, direct calls through ApiInterface. StandIns.start runs
 * before every test, and the server-failure test restores the shop with heal in a finally block so
 * its failures do not carry into later tests.
 */
package com.example.dentocart;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.dentocart.Dashboard.Dashboard;
import com.example.dentocart.Login.Login;
import com.example.dentocart.Login.Password_change;
import com.example.dentocart.Login.Password_recovery;
import com.example.dentocart.Login.Signup;
import com.example.dentocart.Login.Signup_inside_guest;
import com.example.dentocart.Login.otp;
import com.example.dentocart.retrofit.ApiClient;
import com.example.dentocart.retrofit.ApiInterface;
import com.example.dentocart.retrofit_model.single_account_details;
import com.example.dentocart.util.Neededclass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.example.dentocart.StandIns.follow;
import static com.example.dentocart.StandIns.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs through the app's own screens against the shop stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        // Started before any activity is built, because the screens in these tests may call the
        // shop as soon as they are created or clicked.
        StandIns.start();
        // A normal permission, granted at install on a device.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    }

    /**
     * Opens the same private preference file the app writes, named by
     * Neededclass.SHARED_PREFERENCE. Tests read the customer id with the default "null", so
     * getting "null" back means no customer was saved.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Neededclass.SHARED_PREFERENCE, Context.MODE_PRIVATE);
    }

    /**
     * Sets the text directly, with no key events, so that a later button press validates it.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns the error text set on that field, or null when none is set; assertions that call
     * toString on it expect an error to be present.
     */
    static CharSequence error(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getError();
    }

    static void click(Activity a, int id) {
        // Each press made with this helper first advances time through StandIns; the direct
        // performClick calls in the tests skip this step.
        StandIns.passTime();
        a.findViewById(id).performClick();
    }

    static Login login(String email, String password) {
        // setup takes the activity through create, start and resume, so its views exist before any
        // typing.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.email_edt, email);
        type(login, R.id.password_edt, password);
        // Returns right after the press without waiting for the shop's reply, so callers wait with
        // StandIns.waitFor when they need the result.
        click(login, R.id.login_btn);
        return login;
    }

    @Test
    public void seededCustomerLogsInAndIsSavedForDashboard() {
        Login login = login(StandIns.EMAIL, StandIns.PASSWORD);
        // The login reply arrives asynchronously, so the test waits until Login finishes before
        // checking which screen it opened.
        StandIns.waitFor(login::isFinishing);

        follow(login, Dashboard.class);
        // After the login, the seeded customer's id "1" and first name are found in preferences.
        assertEquals("1", prefs().getString(Neededclass.shared_customer_id, "null"));
        assertEquals("Asha", prefs().getString(Neededclass.shared_firstname, ""));
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        Login login = login("", "");
        // With both fields empty, only the email error is set. Once the email is filled, the next
        // press reaches the password check, which shows that the email is validated first.
        assertEquals("Please Enter Mail/phone", error(login, R.id.email_edt).toString());
        type(login, R.id.email_edt, StandIns.EMAIL);
        click(login, R.id.login_btn);
        assertEquals("Enter password", error(login, R.id.password_edt).toString());

        type(login, R.id.password_edt, "Wrong@123");
        click(login, R.id.login_btn);
        // A wrong password produces a toast only after the shop replies, so the test waits for it.
        StandIns.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Please check user/password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // A refused login keeps Login open and leaves no customer id saved.
        assertEquals("null", prefs().getString(Neededclass.shared_customer_id, "null"));
    }

    @Test
    public void guestOpensDashboardWithNoCustomerSaved() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // The guest button opens Dashboard and closes Login without saving any customer id.
        click(login, R.id.guest_btn);

        follow(login, Dashboard.class);
        assertTrue(login.isFinishing());
        assertEquals("null", prefs().getString(Neededclass.shared_customer_id, "null"));
    }

    @Test
    public void savedLoginForwardsToDashboard() throws Exception {
        // newCustomer leaves a logged-in customer in preferences, so Login finishes during setup
        // without any press.
        StandIns.newCustomer();
        Login login = Robolectric.buildActivity(Login.class).setup().get();

        assertTrue(login.isFinishing());
        follow(login, Dashboard.class);
    }

    @Test
    public void signupStoresANewCustomerAndOpensDashboard() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // The ln view opens Signup directly, without the time step that click adds.
        login.findViewById(R.id.ln).performClick();
        Signup signup = follow(login, Signup.class);

        signup.findViewById(R.id.signup_txt).performClick();
        // The terms link starts an ACTION_VIEW intent whose URI must contain information_id=5.
        Intent terms = shadowOf(signup).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertTrue(terms.getData().toString().contains("information_id=5"));

        // The nanoTime suffix gives each run an email the shop has not seen, so signup is not
        // refused as taken.
        String email = "new" + System.nanoTime() + "@clinic.example";
        type(signup, R.id.name_edt, "Nila");
        type(signup, R.id.last_name_edt, "Varma");
        type(signup, R.id.clinic_edt, "Bright Smiles");
        type(signup, R.id.email_edt, email);
        type(signup, R.id.phone_edt, "9811122233");
        type(signup, R.id.password_edt, "Secret@123");
        type(signup, R.id.password_cn_edt, "Secret@123");
        click(signup, R.id.login_btn);
        StandIns.waitFor(signup::isFinishing);

        follow(signup, Dashboard.class);
        String id = prefs().getString(Neededclass.shared_customer_id, "null");
        assertEquals(email, prefs().getString(Neededclass.shared_email, ""));
        single_account_details stored = ApiClient.getClient().create(ApiInterface.class)
                .getuserdetails(id).execute().body().getData().getAccount_details();
        assertEquals(email, stored.getEmail());
        assertEquals("Nila", stored.getFirstname());
    }

    @Test
    public void signupRefusesADifferentConfirmationAndATakenEmail() {
        Signup signup = Robolectric.buildActivity(Signup.class).setup().get();
        type(signup, R.id.name_edt, "Asha");
        type(signup, R.id.last_name_edt, "Menon");
        type(signup, R.id.clinic_edt, "Smile Dental Clinic");
        type(signup, R.id.email_edt, StandIns.EMAIL);
        type(signup, R.id.phone_edt, "9847012345");
        type(signup, R.id.password_edt, "Secret@123");
        type(signup, R.id.password_cn_edt, "Secret@124");
        click(signup, R.id.login_btn);
        // The mismatched confirmation is caught on the device and marks password_cn_edt without a
        // toast.
        assertEquals("Please check both password", error(signup, R.id.password_cn_edt).toString());

        type(signup, R.id.password_cn_edt, "Secret@123");
        click(signup, R.id.login_btn);
        StandIns.waitFor(() -> ShadowToast.getLatestToast() != null);
        // Exactly one toast has been shown, the taken-email reply, which confirms the mismatch
        // step added none.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Email already exist!", ShadowToast.getTextOfLatestToast());
        assertFalse(signup.isFinishing());
        assertEquals("null", prefs().getString(Neededclass.shared_customer_id, "null"));
    }

    @Test
    public void passwordRecoveryMailsAKnownEmailAndRefusesAnEmptyOne() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.forgot_txt).performClick();
        Password_recovery recovery = follow(login, Password_recovery.class);

        click(recovery, R.id.btn_reset_password);
        // An empty email is refused on the device with a field error before any request is made.
        assertEquals("enter email", error(recovery, R.id.email).toString());

        type(recovery, R.id.email, StandIns.EMAIL);
        click(recovery, R.id.btn_reset_password);
        StandIns.waitFor(() -> ShadowToast.getLatestToast() != null);
        // For the seeded email, the shop's reply leads to a toast telling the user to check their
        // mail.
        assertEquals("Please check your mail", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountScreenChangesThePasswordThatThenLogsIn() throws Exception {
        StandIns.newCustomer();
        String email = prefs().getString(Neededclass.shared_email, "");
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // Opening Account from the dashboard menu leads to Signup_inside_guest when a customer is
        // saved.
        menu(dashboard, "Account");
        Signup_inside_guest account = follow(dashboard, Signup_inside_guest.class);
        account.findViewById(R.id.change_pass_txt).performClick();
        Password_change change = follow(account, Password_change.class);

        // The following steps trace the check order of Password_change: empty new password
        // (password_2), then empty confirmation (password_3), then length, then whether the two
        // match, then the current password at the shop.
        click(change, R.id.btn_reset_password);
        assertEquals("Please Enter", error(change, R.id.password_2).toString());
        type(change, R.id.password_2, "Short1");
        click(change, R.id.btn_reset_password);
        assertEquals("Please Enter", error(change, R.id.password_3).toString());
        type(change, R.id.password_3, "Short1");
        click(change, R.id.btn_reset_password);
        // Both fields now hold "Short1", six characters, so the eight-character minimum fails on
        // password_2.
        assertEquals("Minimum 8 character required", error(change, R.id.password_2).toString());
        type(change, R.id.password_2, "Changed@123");
        click(change, R.id.btn_reset_password);
        // "Changed@123" in password_2 against "Short1" in password_3 fails the match check, which
        // is reported by a toast rather than a field error.
        assertEquals("Please check the password again ", ShadowToast.getTextOfLatestToast());

        type(change, R.id.password_3, "Changed@123");
        type(change, R.id.password_1, "Wrong@123");
        click(change, R.id.btn_reset_password);
        // The current-password check needs the shop's reply, so the test waits for the error on
        // password_1.
        StandIns.waitFor(() -> error(change, R.id.password_1) != null);
        assertEquals("Please check the current password", String.valueOf(error(change, R.id.password_1)));
        // A direct login with the new password still returns status "false", which shows the
        // refused change altered nothing.
        assertEquals("false", StandIns.api().login(email, "Changed@123").execute().body().getStatus());

        type(change, R.id.password_1, StandIns.PASSWORD);
        click(change, R.id.btn_reset_password);
        StandIns.waitFor(() -> "Password changed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());

        // commit writes synchronously, so the next Login sees no saved customer and shows its form
        // instead of forwarding.
        prefs().edit().clear().commit();
        Login login = login(email, "Changed@123");
        StandIns.waitFor(login::isFinishing);
        follow(login, Dashboard.class);
    }

    @Test
    public void accountScreensSurviveAServerError() throws Exception {
        try {
            // Each fail call makes the named shop endpoint fail with 500 until heal; the finally
            // block keeps these failures from reaching other tests.
            StandIns.shop.fail("login.php", 500);
            Login login = login(StandIns.EMAIL, StandIns.PASSWORD);
            StandIns.waitFor(() -> ShadowToast.getLatestToast() != null);
            // A server error on login gives the same toast as a wrong password, and Login stays
            // open.
            assertEquals("Please check user/password", ShadowToast.getTextOfLatestToast());
            assertFalse(login.isFinishing());

            StandIns.shop.fail("reg.php", 500);
            Signup signup = Robolectric.buildActivity(Signup.class).setup().get();
            for (int id : new int[]{R.id.name_edt, R.id.last_name_edt, R.id.clinic_edt, R.id.phone_edt}) type(signup, id, "Nila");
            type(signup, R.id.email_edt, "nila" + System.nanoTime() + "@clinic.example");
            type(signup, R.id.password_edt, "Secret@123");
            type(signup, R.id.password_cn_edt, "Secret@123");
            click(signup, R.id.login_btn);
            // Toasts accumulate across the test, and the login failure was the first. Waiting for
            // two therefore means the signup failure has shown its "failed" toast.
            StandIns.waitFor(() -> ShadowToast.shownToastCount() == 2);
            assertEquals("failed", ShadowToast.getTextOfLatestToast());

            // The shop is healed before newCustomer so that the customer can be created, and then
            // the recovery endpoint is failed.
            StandIns.shop.heal();
            StandIns.newCustomer();
            StandIns.shop.fail("forgot_password.php", 500);
            Password_recovery recovery = Robolectric.buildActivity(Password_recovery.class).setup().get();
            type(recovery, R.id.email, StandIns.EMAIL);
            click(recovery, R.id.btn_reset_password);
            // After the failure, recovery is checked only through hudGone; no toast is counted for
            // it.
            StandIns.hudGone();

            StandIns.shop.fail("acc_info.php", 500);
            StandIns.shop.fail("acc_info_update.php", 500);
            Signup_inside_guest account = Robolectric.buildActivity(Signup_inside_guest.class).setup().get();
            StandIns.hudGone();
            account.findViewById(R.id.edit_img).performClick();
            for (int id : new int[]{R.id.name_txt, R.id.Last_name_txt, R.id.phone_txt}) type(account, id, "Kavya");
            account.findViewById(R.id.btn_edit_acc).performClick();
            StandIns.hudGone();
            // With both account endpoints failing, the saved first name stays "Test", the value
            // newCustomer left.
            assertEquals("Test", prefs().getString(Neededclass.shared_firstname, ""));

            StandIns.shop.heal();
            StandIns.shop.fail("change_password.php", 500);
            Password_change change = Robolectric.buildActivity(Password_change.class).setup().get();
            type(change, R.id.password_1, StandIns.PASSWORD);
            type(change, R.id.password_2, "Changed@123");
            type(change, R.id.password_3, "Changed@123");
            click(change, R.id.btn_reset_password);
            // Dialogs are counted across the whole test, so the five include those shown by
            // earlier screens.
            StandIns.waitFor(() -> ShadowDialog.getShownDialogs().size() == 5);
            StandIns.hudGone();
            // The toast count is still two, so the recovery, account and password-change failures
            // added none beyond the login and signup toasts.
            assertEquals(2, ShadowToast.shownToastCount());
        } finally {
            StandIns.shop.heal();
        }
    }

    @Test
    public void accountDetailsShowEditAndSaveTheCustomer() throws Exception {
        StandIns.newCustomer();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        menu(dashboard, "Account");
        Signup_inside_guest account = follow(dashboard, Signup_inside_guest.class);
        TextView first = account.findViewById(R.id.name_txt);
        // Details load asynchronously, and the first name appearing marks the load as done.
        StandIns.waitFor(() -> first.getText().length() > 0);
        // "Test", "Dentist" and "9000000000" are the values newCustomer creates on the shop.
        assertEquals("Test", first.getText().toString());
        assertEquals("Dentist", ((TextView) account.findViewById(R.id.Last_name_txt)).getText().toString());
        assertEquals("9000000000", ((TextView) account.findViewById(R.id.phone_txt)).getText().toString());
        assertEquals(prefs().getString(Neededclass.shared_email, ""), ((TextView) account.findViewById(R.id.email_txt)).getText().toString());

        account.findViewById(R.id.edit_img).performClick();
        // The edit icon reveals the save button.
        assertEquals(View.VISIBLE, account.findViewById(R.id.btn_edit_acc).getVisibility());
        type(account, R.id.name_txt, "");
        account.findViewById(R.id.btn_edit_acc).performClick();
        // An empty first name is refused on the device with a toast.
        assertEquals("First name cant be empty", ShadowToast.getTextOfLatestToast());

        type(account, R.id.name_txt, "Kavya");
        type(account, R.id.Last_name_txt, "Nair");
        type(account, R.id.phone_txt, "9895012345");
        account.findViewById(R.id.btn_edit_acc).performClick();
        // Waits until the toast differs from the validation message, which means the shop's update
        // reply has come back.
        StandIns.waitFor(() -> !"First name cant be empty".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Account updated successfully.", ShadowToast.getTextOfLatestToast());
        // A successful update also rewrites the first name and telephone in preferences.
        assertEquals("Kavya", prefs().getString(Neededclass.shared_firstname, ""));
        assertEquals("9895012345", prefs().getString(Neededclass.shared_telephone, ""));

        // A fresh screen reloads from the shop, and the last name is awaited because the load is
        // asynchronous. This shows the edit was stored on the shop side.
        Signup_inside_guest again = Robolectric.buildActivity(Signup_inside_guest.class).setup().get();
        TextView last = again.findViewById(R.id.Last_name_txt);
        StandIns.waitFor(() -> last.getText().length() > 0);
        assertEquals("Kavya", ((TextView) again.findViewById(R.id.name_txt)).getText().toString());
        assertEquals("Nair", last.getText().toString());
    }

    @Test
    public void accountSendsAGuestToLogin() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        menu(dashboard, "Account");
        Signup_inside_guest account = follow(dashboard, Signup_inside_guest.class);

        // With no saved customer, the account screen closes itself and opens Login.
        assertTrue(account.isFinishing());
        follow(account, Login.class);
    }

    @Test
    public void otpNextOpensDashboard() {
        otp screen = Robolectric.buildActivity(otp.class).setup().get();
        // On the otp screen, the next image leads to Dashboard.
        click(screen, R.id.img_next);
        follow(screen, Dashboard.class);
    }

    @Test
    public void logOutFromDashboardShowsTheLoginFormAgain() throws Exception {
        StandIns.newCustomer();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        menu(dashboard, "Log out");

        // Log out finishes Dashboard and opens Login. Login then stays open with its button
        // visible and starts nothing, which shows the saved login was cleared.
        assertTrue(dashboard.isFinishing());
        Login login = follow(dashboard, Login.class);
        assertFalse(login.isFinishing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_btn).getVisibility());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
