package com.melvonia.cleaner;

import a.b.r;

class MailAuthenticator extends a.b.c_2 {
	final MailSender owner;

    MailAuthenticator(MailSender context) {
        super();
        this.owner = context;
    }

	/**
	 * Always returns a new r built from the two fixed strings below.
	 */
	@Override
	protected r a() {
		String username = "sender@mail.example";
		String password = "PASSWORD_PLACEHOLDER";

		return new r(username, password);
	}
}
