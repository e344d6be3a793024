package com.melvonia.cleaner;

import java.util.Properties;

import javax.mail.Session;

/**
 * Holds an SMTP mail session signed in through MailAuthenticator. Nothing in the app sends mail
 * through it yet.
 */
public class MailSender {
    private final Session session;

    public MailSender(String smtpHost, int port) {
        Properties props = new Properties();
        props.put("mail.smtp.host", smtpHost);
        props.put("mail.smtp.port", String.valueOf(port));
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.starttls.enable", "true");
        session = Session.getInstance(props, new MailAuthenticator(this));
    }
}
