/*
 * Shows the purchase layout and, when its button is tapped, asks StoreBilling for the remove-ads
 * product, showing a short toast each time purchase returns false.
 */
package com.android.project.swissknife.iap;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import base.BaseActivity;

import com.weaponsound.soundbuttonsmlg.R;

/**
 * The remove-ads purchase screen.
 */
public class IAPActivity extends BaseActivity {

    private static final String SKU_REMOVE_ADS = "remove_ads";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iap_layout);
        // The layout must hold buy_remove_ads; otherwise findViewById returns null and this line
        // throws.
        findViewById(R.id.buy_remove_ads).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StoreBilling.purchase(IAPActivity.this, SKU_REMOVE_ADS)) {
                    Toast.makeText(IAPActivity.this, R.string.purchase_failed,
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
