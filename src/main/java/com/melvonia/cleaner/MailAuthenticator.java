package com.melvonia.cleaner;

import javax.mail.PasswordAuthentication;

class MailAuthenticator extends javax.mail.Authenticator {
	final MailSender owner;

    MailAuthenticator(MailSender owner) {
        super();
        this.owner = owner;
    }

	/**
	 * Always returns a new PasswordAuthentication built from the two fixed strings below.
	 */
	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		String username = "sender@mail.example";
		String password = "PASSWORD_PLACEHOLDER";

		return new PasswordAuthentication(username, password);
	}
}
