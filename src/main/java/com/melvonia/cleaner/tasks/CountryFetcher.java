package com.melvonia.cleaner.tasks;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the country lookup URL in the background and hands the response body to the listener.
 * The system property "cleaner.country.url", when set, replaces the URL given to execute (it
 * points the lookup at a local stand-in).
 */
public class CountryFetcher extends AsyncTask<String, Void, String> {
    public static final String URL_PROPERTY = "cleaner.country.url";
    private CountryListener listener;

    public CountryFetcher(Context context) {
    }

    public void setListener(CountryListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(System.getProperty(URL_PROPERTY, urls[0])).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String response) {
        if (listener != null) {
            listener.onCountryDetected(response);
        }
    }
}
