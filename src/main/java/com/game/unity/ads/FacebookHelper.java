/*
 * Reports an app install to the Facebook Graph "activities" endpoint. The public static appInstall
 * reads an attribution id from the Facebook app's content provider and uses the current time in
 * milliseconds as a decimal string when none is found. It then builds a one-use instance holding
 * the package and app id, whose private appInstall posts a form-encoded request and logs the
 * reply. Network and encoding errors surface as IOException, while an unexpected status code is
 * only logged.
 */
package com.game.unity.ads;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class FacebookHelper {

    private static final String USER_AGENT = "FBAndroidSDK/4.14.0";
    private static final Uri ATTRIBUTION_ID_CONTENT_URI = Uri.parse("content://com.facebook.katana.provider.AttributionIdProvider");
    private static final String ATTRIBUTION_ID_COLUMN_NAME = "aid";

    /**
     * Inserted into the Graph URL path; the package name below goes in the form body.
     */
    private final String mApplicationId;
    private final String mApplicationPackage;

    /**
     * Creates a new instance of the class.
     * @param applicationPackage the package of the current application
     * @param applicationId the id of the current application (as given by facebook)
     */
    private FacebookHelper(String applicationPackage, String applicationId) {
        mApplicationPackage = applicationPackage;
        mApplicationId = applicationId;
    }

    /**
     * Queries the facebook application's provider for the attribution id.
     */
    private static String getAttributionId(ContentResolver cr) {
        String [] projection = {ATTRIBUTION_ID_COLUMN_NAME};
        Cursor c = cr.query(ATTRIBUTION_ID_CONTENT_URI, projection, null, null, null);
        // ContentResolver.query can return null, for example when no provider answers the URI.
        if (c == null) {
            return null;
        }
        try {
            // An empty result means the provider has no id to give.
            if (!c.moveToFirst()) {
                return null;
            }
            int columnIndex = c.getColumnIndex(ATTRIBUTION_ID_COLUMN_NAME);
            if (columnIndex < 0) {
                return null;
            }
            // The finally block closes the cursor on every return path once a cursor was obtained.
            return c.getString(columnIndex);
        } finally {
            c.close();
        }
    }

    /**
     * Lets facebook know that a user is installing an app.
     * @param applicationContext the application context
     * @param applicationPackage the package of the current application
     * @param applicationId the id of the current application (as given by facebook)
     */
    public static void appInstall(Context applicationContext, String applicationPackage, String applicationId) throws IOException {
        ContentResolver cr = applicationContext.getContentResolver();
        String attributionId = getAttributionId(cr);
        if(attributionId==null) {
            Log.e("Google","attributionId===== null");
            attributionId=System.currentTimeMillis()+"";
        }else{
            Log.e("Google","attributionId "+attributionId);
        }
        FacebookHelper facebookHelper = new FacebookHelper(applicationPackage, applicationId);
        facebookHelper.appInstall(attributionId);
    }

    /**
     * Do the appInstall call to facebook.
     */
    private void appInstall(String attribution) throws IOException {
        // The app id is placed unescaped in the path, so it must already be URL-safe.
        String url = String.format("https://graph.facebook.com/%s/activities", mApplicationId);
        HttpPost httppost = new HttpPost(url);
        List<NameValuePair> nameValuePairs = new ArrayList<>(2);
        nameValuePairs.add(new BasicNameValuePair("sdk","android"));
        nameValuePairs.add(new BasicNameValuePair("event", "MOBILE_APP_INSTALL"));
        nameValuePairs.add(new BasicNameValuePair("format", "json"));
        nameValuePairs.add(new BasicNameValuePair("attribution", attribution));
        nameValuePairs.add(new BasicNameValuePair("auto_publish", "false"));
        nameValuePairs.add(new BasicNameValuePair("application_tracking_enabled", "true"));
        nameValuePairs.add(new BasicNameValuePair("migration_bundle", "fbsdk:20180101"));
        nameValuePairs.add(new BasicNameValuePair("application_package_name", mApplicationPackage));
        // Form encoding can throw UnsupportedEncodingException, which reaches callers as
        // IOException.
        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

        // A new client is created per call and shut down after it.
        HttpClient httpclient = new DefaultHttpClient();
        // Headers must be set before execute, since they are sent with the request.
        setupDefaultHeaders(httppost);

        try {
            HttpResponse response = httpclient.execute(httppost);
            validateResponseCode(response, 200);
        } finally {
            // Shutting down in finally releases the connection even when execute or the response
            // check throws.
            httpclient.getConnectionManager().shutdown();
        }
    }

    /**
     * A mismatch is only logged, never thrown, and the body is read and logged either way; both
     * logs appear only while Trace is enabled.
     */
    private void validateResponseCode(HttpResponse response, int responseCode) throws IOException {
        int actual = response.getStatusLine().getStatusCode();
        if (actual != responseCode) {
            Trace.e("Wrong response code: expected <" + responseCode + "> was <" + actual + ">");
        }
        String s = EntityUtils.toString(response.getEntity(), "UTF-8");
        Trace.e(s);
    }

    /**
     * setHeader replaces any header of the same name instead of adding a second one.
     */
    private void setupDefaultHeaders(HttpRequestBase uri) {
        uri.setHeader("Accept", "application/json");
        uri.setHeader("User-Agent", USER_AGENT);
    }

}
