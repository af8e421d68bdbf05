/*
 * Drives the contact form, a test screen and delivery2 under Robolectric, reading results back
 * through field errors, toasts, logs and the messages collected by StandIns.mail. setUp starts
 * StandIns before each test, and every click on the send button is followed by waitForSend, so
 * assertions only run once the background send has finished. The failing-send test points the mail
 * port at a closed socket through a system property and restores it afterwards, so later tests
 * still reach the mail server.
 */
package com.example.dentocart;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.example.dentocart.Dashboard.Dashboard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.mail.internet.MimeMessage;

import shopstub.MailServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Contact us (from the Dashboard menu, mailing through the SMTP stand-in), the test screen (the
 * Firebase stand-in and the styled HTML) and delivery2.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    @Before
    public void setUp() {
        // Runs before each test, so no activity here is built before StandIns has started.
        StandIns.start();
    }

    @Test
    public void contactUsAsksForEachFieldThenMailsTheEnquiryAndClearsTheForm() throws Exception {
        // Reaches the form the way a user does: build the Dashboard, pick the Contact us menu
        // entry, and let StandIns.follow hand back the contactus activity that the menu choice
        // started.
        Activity dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        StandIns.menu(dashboard, "Contact us");
        Activity screen = StandIns.follow(dashboard, contactus.class);
        EditText name = screen.findViewById(R.id.name_txt);
        EditText email = screen.findViewById(R.id.email_txt);
        EditText enquiry = screen.findViewById(R.id.contact_txt);

        // Each click fills in one more field and shows the order of the checks: name, then email,
        // then enquiry. The error lands on the first empty field, so these three steps must stay
        // in this order.
        screen.findViewById(R.id.req_btn).performClick();
        assertEquals("Please Enter name", String.valueOf(name.getError()));
        name.setText("Dr Ravi Kumar");
        screen.findViewById(R.id.req_btn).performClick();
        assertEquals("Please Enter email", String.valueOf(email.getError()));
        email.setText("ravi.kumar@clinic.example");
        screen.findViewById(R.id.req_btn).performClick();
        assertEquals("Please Enter Enquiry details", String.valueOf(enquiry.getError()));
        enquiry.setText("Do you ship autoclave pouches to Kochi?");

        // Counting the messages already held makes the new one findable by index even if earlier
        // tests sent mail. For example, with 1 message before, waitFor is given 2 and
        // received()[1] is this enquiry.
        int before = StandIns.mail.received().length;
        screen.findViewById(R.id.req_btn).performClick();
        waitForSend();
        assertTrue(StandIns.mail.waitFor(before + 1, 5000));
        MimeMessage sent = StandIns.mail.received()[before];
        // The summary reads sender -> recipient: subject, so this checks that the address typed
        // into the form is the sender and that the subject is Enquiry.
        assertEquals("ravi.kumar@clinic.example -> enquiries@mail.example: Enquiry", MailServer.summary(sent));
        String body = String.valueOf(sent.getContent());
        assertTrue(body, body.contains("From :ravi.kumar@clinic.example") && body.contains("name :Dr Ravi Kumar")
                && body.contains("Enquiry Details :Do you ship autoclave pouches to Kochi?"));
        assertEquals("Email send successfully", ShadowToast.getTextOfLatestToast());
        // All three fields are joined and compared with nothing, so any field left filled after a
        // successful send fails this check.
        assertEquals("", name.getText().toString() + email.getText() + enquiry.getText());
    }

    @Test
    public void aFailedSendAfterASentOneLeavesTheFormFilled() throws Exception {
        // Built directly rather than through the dashboard, since only the outcome of the two
        // sends matters here.
        Activity screen = Robolectric.buildActivity(contactus.class).setup().get();
        send(screen, "Dr Meera Nair", "meera@clinic.example", "First enquiry");
        // One toast after the first send; the count reaching 2 below shows that the failed send
        // toasts exactly once as well.
        assertEquals(1, ShadowToast.shownToastCount());

        // The mail port comes from the dentocart.smtp_port property; it is saved so that the
        // finally block can put it back for the tests that follow.
        String port = System.getProperty("dentocart.smtp_port");
        // Port 0 asks for a free loopback port, and closing the socket at the end of this block
        // leaves nothing listening there, so the second send's connection fails.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("dentocart.smtp_port", String.valueOf(closed.getLocalPort()));
        }
        try {
            send(screen, "Dr Meera Nair", "meera@clinic.example", "Second enquiry");
        } finally {
            // Restored even if send throws; otherwise every later test would try to mail to the
            // closed port.
            System.setProperty("dentocart.smtp_port", port);
        }
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("failed", ShadowToast.getTextOfLatestToast());
        // After a failure the typed name and enquiry stay in the form, unlike the cleared form
        // after success.
        assertEquals("Dr Meera Nair", ((EditText) screen.findViewById(R.id.name_txt)).getText().toString());
        assertEquals("Second enquiry", ((EditText) screen.findViewById(R.id.contact_txt)).getText().toString());
    }

    @Test
    public void testScreenStoresTheMessageHearsItAndShowsTheHtmlStyled() {
        // The toast and the line logged under tag value are checked straight after setup, so both
        // must happen while the activity is being created.
        Activity screen = Robolectric.buildActivity(test.class).setup().get();
        assertEquals("testmessage", ShadowToast.getTextOfLatestToast());
        assertEquals("Value is: Hello, World!", ShadowLog.getLogsForTag("value").get(0).msg);

        // The text comes back as a Spanned; a bold StyleSpan over the first character of the
        // pouches text shows the HTML was rendered as styling rather than shown as raw tags.
        Spanned text = (Spanned) ((TextView) screen.findViewById(R.id.test)).getText();
        assertTrue(text.toString().startsWith("Certified Medical Grade Paper imported from Sweden"));
        int box = text.toString().indexOf("200 pouches/Box");
        assertEquals(Typeface.BOLD, text.getSpans(box, box + 1, StyleSpan.class)[0].getStyle());
    }

    @Test
    public void delivery2OpensOnTheAddAddressLayout() {
        // Checks only that the add-address layout was inflated, by finding its address field and
        // add button.
        Activity screen = Robolectric.buildActivity(delivery2.class).setup().get();
        assertNotNull(screen.findViewById(R.id.Addrees_edt));
        assertNotNull(screen.findViewById(R.id.add_btn));
    }

    /**
     * Fills all three fields from the arguments, clicks send and blocks until the background send
     * is done, so each call sends exactly one enquiry.
     */
    private static void send(Activity screen, String name, String email, String enquiry) {
        ((EditText) screen.findViewById(R.id.name_txt)).setText(name);
        ((EditText) screen.findViewById(R.id.email_txt)).setText(email);
        ((EditText) screen.findViewById(R.id.contact_txt)).setText(enquiry);
        screen.findViewById(R.id.req_btn).performClick();
        waitForSend();
    }

    /**
     * Waits until contactus's AsyncTask has run on its background thread and its result is shown:
     * AsyncTask runs its tasks one after another, so a later one runs once that one has posted it.
     */
    private static void waitForSend() {
        // The flag is atomic because it is set on the executor's thread and read from the test
        // thread that waits on it.
        AtomicBoolean done = new AtomicBoolean();
        AsyncTask.execute(() -> done.set(true));
        StandIns.waitFor(done::get);
    }
}
