/*
 * Runs the ad consent flow on the Google consent SDK and records whether ads should be
 * non-personalized. requestConsent asks the SDK for an update using the publisher id. For a
 * request located in the EEA or of unknown location with no stored answer, it calls
 * showConsentForm; otherwise it sets the flag from the status and calls the callback. The form's
 * yes and no buttons write the status back to the SDK, update nonPersonalized and call the
 * callback. A learn-more link opens a policy dialog built from the policy2.html asset and the
 * SDK's ad provider list.
 */
package com.android.project.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.consent.AdProvider;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.weaponsound.soundbuttonsmlg.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ConsentManager {

    /**
     * Holds the form most recently built by showConsentForm. Its click handlers read this field at
     * click time, so it must still refer to the form being shown.
     */
    private AlertDialog dialog;
    /**
     * Starts false. requestConsent sets it from an answered EEA status, and the yes and no buttons
     * set it to false and true. A non-EEA result or a failed update leaves it as it was.
     */
    public boolean nonPersonalized = false;

    /**
     * The context argument is not stored; each method takes the Activity it needs.
     */
    public ConsentManager(Context context) {
    }

    /**
     * Reads policy2.html from the app assets line by line and joins the lines with no separator.
     * An IOException is swallowed, so a missing asset yields an empty string and a failure part
     * way through yields the text read so far; the reader is closed in finally either way.
     */
    private String loadPolicyText(Activity activity) {
        StringBuilder buf = new StringBuilder();
        BufferedReader in = null;
        try {
            in = new BufferedReader(
                    new InputStreamReader(activity.getAssets().open("policy2.html")));
            String str;
            while ((str = in.readLine()) != null) {
                buf.append(str);
            }
        } catch (IOException ignored) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return buf.toString();
    }

    private void logDebug(String msg) {
        Log.d("GDPR", msg);
    }

    private void showToast(String msg, Activity activity) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    private void showPolicyDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                R.style.Base_Theme_AppCompat_Dialog_Alert);

        ScrollView sv = new ScrollView(activity);

        LinearLayout ll = new LinearLayout(activity);
        ll.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels and are shared by the policy text and each provider link row.
        llParams.setMargins(40, 20, 40, 20);
        TextView txtPrivacyPolicy = new TextView(activity);
        String policy = loadPolicyText(activity);
        // Fills the %email%, %developer% and %app% placeholders from string resources before the
        // HTML is parsed, so the substituted values become part of the markup.
        policy = policy.replace("%email%", activity.getString(R.string.email));
        policy = policy.replace("%developer%", activity.getString(R.string.developer));
        policy = policy.replace("%app%", activity.getString(R.string.app_name));
        txtPrivacyPolicy.setText(Html.fromHtml(policy));
        // LinkMovementMethod makes the anchors in the parsed HTML clickable.
        txtPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        ll.addView(txtPrivacyPolicy, llParams);
        TextView txtPartnerIntro = new TextView(activity);
        txtPartnerIntro.setText(R.string.google_partners);
        txtPartnerIntro.setPadding(40, 40, 40, 20);
        ll.addView(txtPartnerIntro);

        // Only providers whose name is exactly Google get a link row, and the anchor's href is
        // that provider's privacy policy URL.
        for (AdProvider adProvider : ConsentInformation.getInstance(activity).getAdProviders()) {
            if ("Google".equals(adProvider.getName())) {
                String source = "<a href=" + adProvider.getPrivacyPolicyUrlString() + ">" + adProvider.getName() + "</a>";
                TextView txt = new TextView(activity);
                txt.setText(Html.fromHtml(source));
                txt.setMovementMethod(LinkMovementMethod.getInstance());
                ll.addView(txt, llParams);
            }
        }
        sv.addView(ll);
        builder.setTitle(R.string.privacy_policy)
                .setView(sv)
                .setPositiveButton(R.string.dialog_close, null);
        builder.create().show();

    }

    /**
     * callback may be null, and each branch checks it before calling onDone. onDone is called from
     * the listener when the SDK answers, not from this method directly.
     */
    public void requestConsent(final Activity activity, final ConsentCallback callback) {
        // The SDK takes an array of publisher ids; here it holds the single id from string
        // resources.
        String[] publisherIds = {activity.getString(R.string.admob_publisher_id)};
        ConsentInformation consentInformation = ConsentInformation.getInstance(activity);
        consentInformation.requestConsentInfoUpdate(
                publisherIds, new ConsentInfoUpdateListener() {
                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                        // User's consent status successfully updated.
                        logDebug("User's consent status successfully updated: " + consentStatus);
                        // A request located in the EEA and one of unknown location both take this
                        // branch.
                        if (ConsentInformation.getInstance(activity).isRequestLocationInEeaOrUnknown()) {
                            // User is from the EEA
                            logDebug("User is from EU");
                            // An unanswered EEA user gets the non-cancellable form, and onDone
                            // waits for their choice. An answered status sets the flag to whether
                            // it is NON_PERSONALIZED and completes at once.
                            if (consentStatus == ConsentStatus.UNKNOWN) {
                                showConsentForm(activity, false, callback);
                            } else {
                                nonPersonalized = consentStatus == ConsentStatus.NON_PERSONALIZED;
                                if (null != callback)
                                    callback.onDone();
                            }
                        } else {
                            // Outside the EEA the status is not inspected, and nonPersonalized
                            // keeps its current value.
                            logDebug("User is NOT from EU");
                            if (null != callback)
                                callback.onDone();
                        }
                    }

                    // A failed update is logged and completes, and nonPersonalized keeps its
                    // current value.
                    @Override
                    public void onFailedToUpdateConsentInfo(String errorDescription) {
                        // User's consent status failed to update.
                        logDebug("User's consent status failed to update: " + errorDescription);
                        if (null != callback)
                            callback.onDone();
                    }
                });
    }

    /**
     * Shows the consent form inflated from eu_consent. Back presses and outside touches never
     * close it, and cancellable only adds a close button. requestConsent passes false, so there
     * the form closes only through its own buttons.
     */
    public void showConsentForm(
            final Activity activity, boolean cancellable, final ConsentCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                R.style.AppCompatAlertDialogStyle);

        LayoutInflater inflater = activity.getLayoutInflater();
        View customDialog = inflater.inflate(R.layout.eu_consent, null);

        builder.setView(customDialog).setCancelable(false);
        if (cancellable) {
            builder.setPositiveButton(R.string.dialog_close, null);
        }
        dialog = builder.create();
        dialog.show();

        Button btnYes = customDialog.findViewById(R.id.btn_eu_consent_yes);
        Button btnNo = customDialog.findViewById(R.id.btn_eu_consent_no);
        Button btnRemoveAds = customDialog.findViewById(R.id.btn_eu_consent_remove_ads);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is close, thank, store PERSONALIZED in the SDK, update the flag, then
                // notify, so onDone already sees the new state.
                dialog.cancel();
                showToast(activity.getString(R.string.thank_you), activity);
                ConsentInformation.getInstance(activity)
                        .setConsentStatus(ConsentStatus.PERSONALIZED);
                nonPersonalized = false;
                if (null != callback)
                    callback.onDone();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                showToast(activity.getString(R.string.thank_you), activity);
                ConsentInformation.getInstance(activity)
                        .setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                nonPersonalized = true;
                if (null != callback)
                    callback.onDone();
            }
        });

        // Closes the form without changing the consent status or nonPersonalized and without
        // calling onDone.
        btnRemoveAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        TextView learnMore = customDialog.findViewById(R.id.tv_eu_learn_more);
        learnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The policy dialog opens on top of the consent form, which stays open behind it.
                showPolicyDialog(activity);
            }
        });
    }
}
