/*
 * Sends a plain-text email through JavaMail using the account given to the constructor. Callers
 * set the sender, recipients, subject and body with the setters, then call send. send builds the
 * SMTP properties and opens a session that uses this object as its Authenticator, then hands the
 * message to Transport. The session calls back getPasswordAuthentication to get the stored user
 * and password.
 */
package com.example.dentocart.util;

import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * A plain-text mail sent over SMTP with the given account. The server is read from the settings
 * dentocart.smtp_host and dentocart.smtp_port.
 */
public class Mail extends Authenticator {
    private String user, password, from, subject, body;
    private String[] to;

    public Mail(String user, String password) {
        this.user = user;
        this.password = password;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String[] to) {
        this.to = to;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Sends the mail; false when it has no recipient. A refusal by the server is thrown.
     */
    public boolean send() throws MessagingException {
        // Returns early, with no session or network use, when the recipient array is missing or
        // empty.
        if (to == null || to.length == 0) {
            return false;
        }
        Properties props = new Properties();
        // Host and port are read from system properties on every send, and the defaults shown are
        // used when a property is unset.
        props.put("mail.smtp.host", System.getProperty("dentocart.smtp_host", "mail.example"));
        props.put("mail.smtp.port", System.getProperty("dentocart.smtp_port", "587"));
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.starttls.enable", "true");

        MimeMessage msg = new MimeMessage(Session.getInstance(props, this));
        msg.setFrom(new InternetAddress(from));
        // Each recipient string is parsed as an address, and a malformed one throws
        // AddressException, a MessagingException, before anything is sent.
        InternetAddress[] addressTo = new InternetAddress[to.length];
        for (int i = 0; i < to.length; i++) {
            addressTo[i] = new InternetAddress(to[i]);
        }
        msg.setRecipients(Message.RecipientType.TO, addressTo);
        msg.setSubject(subject);
        msg.setSentDate(new Date());
        msg.setText(body);
        Transport.send(msg);
        return true;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        // The session calls this during sending because mail.smtp.auth is set to true.
        return new PasswordAuthentication(user, password);
    }
}
