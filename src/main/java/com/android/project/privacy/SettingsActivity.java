/*
 * Settings screen that lets the user switch ads between personalized and non-personalized consent,
 * and that opens the in-app purchase screen. The switch reads and writes the status stored by the
 * consent SDK directly.
 */
package com.android.project.privacy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;

import base.BaseActivity;

import com.android.project.swissknife.iap.IAPActivity;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.weaponsound.soundbuttonsmlg.R;

public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consent_layout);
        Switch consentSwitch = findViewById(R.id.consent);
        ConsentStatus status = ConsentInformation.getInstance(this).getConsentStatus();
        // The switch is checked only for NON_PERSONALIZED, so both UNKNOWN and PERSONALIZED start
        // unchecked.
        consentSwitch.setChecked(ConsentStatus.NON_PERSONALIZED.equals(status));
        consentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle overwrites the stored status. Unchecking writes PERSONALIZED even if
                // the status was UNKNOWN before.
                ConsentInformation.getInstance(SettingsActivity.this).setConsentStatus
                        (isChecked ? ConsentStatus.NON_PERSONALIZED : ConsentStatus.PERSONALIZED);
            }
        });
        Button gotoIap = findViewById(R.id.gotoiap);
        gotoIap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), IAPActivity.class));
            }
        });
    }
}
