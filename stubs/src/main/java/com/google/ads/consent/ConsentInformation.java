// Stand-in for Google's consent SDK, which no registry here serves. There is no ad server: the
// status lives in the app's SharedPreferences and the location comes from the device's country.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ConsentInformation {

    private static final List<String> EEA_COUNTRIES = Arrays.asList("AT", "BE", "BG", "CY", "CZ",
            "DE", "DK", "EE", "ES", "FI", "FR", "GR", "HR", "HU", "IE", "IS", "IT", "LI", "LT",
            "LU", "LV", "MT", "NL", "NO", "PL", "PT", "RO", "SE", "SI", "SK");
    private static final String KEY_STATUS = "consent_status";

    private static ConsentInformation instance;

    private final Context context;
    private List<AdProvider> adProviders = Collections.emptyList();

    private ConsentInformation(Context context) {
        this.context = context;
    }

    /**
     * One instance for the app.
     */
    public static synchronized ConsentInformation getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new ConsentInformation(app);
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(
                prefs().getString(KEY_STATUS, ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus status) {
        prefs().edit().putString(KEY_STATUS, status.name()).apply();
    }

    /**
     * Fails without a publisher id; else reports the stored status and knows the ad providers.
     */
    public void requestConsentInfoUpdate(String[] publisherIds,
            ConsentInfoUpdateListener listener) {
        if (publisherIds == null || publisherIds.length == 0) {
            listener.onFailedToUpdateConsentInfo("No publisher id");
            return;
        }
        for (String id : publisherIds) {
            if (id == null || id.trim().isEmpty()) {
                listener.onFailedToUpdateConsentInfo("Blank publisher id");
                return;
            }
        }
        adProviders = Collections.singletonList(new AdProvider(
                "Google", "https://policies.google.com/technologies/partner-sites"));
        // In this stub the listener is called before the method returns, while the SDK's update
        // asks its server and reports later.
        listener.onConsentInfoUpdated(getConsentStatus());
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        String country = Locale.getDefault().getCountry();
        return country.isEmpty() || EEA_COUNTRIES.contains(country);
    }

    public List<AdProvider> getAdProviders() {
        return adProviders;
    }
}
