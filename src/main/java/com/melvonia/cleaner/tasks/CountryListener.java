package com.melvonia.cleaner.tasks;

/**
 * Receives the lookup service's answer (null when the lookup failed).
 */
public interface CountryListener {
    void onCountryDetected(String response);
}
