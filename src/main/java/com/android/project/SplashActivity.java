/*
 * Launcher that asks ConsentManager for consent and starts SettingsActivity only from its done
 * callback; the back key shows EngagementPrompts.
 */
package com.android.project;

import android.content.Intent;
import android.os.Bundle;

import base.BaseActivity;

import com.android.project.engagement.EngagementPrompts;
import com.android.project.privacy.ConsentCallback;
import com.android.project.privacy.ConsentManager;
import com.android.project.privacy.SettingsActivity;

/**
 * The launcher. It asks for ad consent and opens the settings once consent handling is done.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ConsentManager(this).requestConsent(this, new ConsentCallback() {
            @Override
            public void onDone() {
                startActivity(new Intent(SplashActivity.this, SettingsActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen by itself; the tests show that
        // cancel in the prompts finishes it.
        EngagementPrompts.show(this);
    }
}
