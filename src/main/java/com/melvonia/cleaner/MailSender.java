package com.melvonia.cleaner;

/**
 * The owner that MailAuthenticator is created for. Nothing in the app sends mail yet, so it holds
 * nothing.
 */
public class MailSender {
}
