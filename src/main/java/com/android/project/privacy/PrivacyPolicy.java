/*
 * Activity that shows the privacy policy in a WebView. It reads the policy2.html asset and fills
 * its %email%, %developer% and %app% placeholders from string resources, the same way
 * ConsentManager does for its policy dialog.
 */
package com.android.project.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.weaponsound.soundbuttonsmlg.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class PrivacyPolicy extends Activity {

    /**
     * Lines are joined with no separator. An IOException is ignored, so the result is empty or
     * partial rather than an error.
     */
    private String readPolicy() {
        StringBuilder buf = new StringBuilder();
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(getAssets().open("policy2.html")));
            String str;
            while ((str = in.readLine()) != null) {
                buf.append(str);
            }
        } catch (IOException e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return buf.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);
        WebView webView = findViewById(R.id.webView);
        String policy = readPolicy();
        policy = policy.replace("%email%", getString(R.string.email));
        policy = policy.replace("%developer%", getString(R.string.developer));
        policy = policy.replace("%app%", getString(R.string.app_name));
        // The HTML is loaded with an empty base URL and an empty history URL and is declared as
        // UTF-8.
        webView.loadDataWithBaseURL("", policy, "text/html", "UTF-8", "");
    }
}
