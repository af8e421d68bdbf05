// Stands in for the shop's SMTP server (the mail host that util.Mail and the web service send through):
// GreenMail's SMTP service on 127.0.0.1, taking any user and password, keeping what it receives.
package shopstub;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

public class MailServer {
    public static final String HOST = "127.0.0.1";
    private final GreenMail greenMail;

    private MailServer(GreenMail greenMail) {
        this.greenMail = greenMail;
    }

    /** Starts SMTP on the given port (0 = any free port). */
    public static MailServer start(int port) {
        ServerSetup setup = new ServerSetup(port, HOST, ServerSetup.PROTOCOL_SMTP);
        if (port == 0) setup = setup.dynamicPort();
        GreenMail greenMail = new GreenMail(setup);
        greenMail.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        greenMail.start();
        return new MailServer(greenMail);
    }

    public String host() {
        return HOST;
    }

    public int port() {
        return greenMail.getSmtp().getPort();
    }

    /** Every message received so far, oldest first. */
    public MimeMessage[] received() {
        return greenMail.getReceivedMessages();
    }

    /** Waits up to timeoutMillis until count messages in all have arrived. */
    public boolean waitFor(int count, long timeoutMillis) {
        return greenMail.waitForIncomingEmail(timeoutMillis, count);
    }

    /** Sends a plain-text message through this server's own SMTP port. */
    public void send(String from, String to, String subject, String body) {
        GreenMailUtil.sendTextEmail(to, from, subject, body, new ServerSetup(port(), HOST, ServerSetup.PROTOCOL_SMTP));
    }

    /** "from -> to: subject" of one received message. */
    public static String summary(MimeMessage m) {
        try {
            return GreenMailUtil.getAddressList(m.getFrom()) + " -> " + GreenMailUtil.getAddressList(m.getAllRecipients()) + ": " + m.getSubject();
        } catch (MessagingException e) {
            return e.toString();
        }
    }

    public void stop() {
        greenMail.stop();
    }
}
