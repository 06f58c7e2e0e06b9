/*
 * Robolectric tests of consent handling under a German locale, which the ConsentInformation stub
 * counts as inside the EEA, so the form appears while no answer is stored. requestConsent stores a
 * starting status, builds a ConsentManager on a bare activity and counts completions in done. The
 * tests then click the newest AlertDialog and check the stored status, the nonPersonalized flag,
 * toasts and started activities.
 */
package com.android.project.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import com.android.project.SplashActivity;
import com.android.project.swissknife.iap.IAPActivity;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.weaponsound.soundbuttonsmlg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE")
public class PrivacyTest {

    private Activity activity;
    private ConsentManager manager;
    /**
     * Counts how many times the consent callback ran; tests that call requestConsent twice expect
     * 1 and then 2.
     */
    private int done;

    /**
     * Reads a blank publisher id once blankId is set, so that the consent update fails.
     */
    public static class BlankIdActivity extends Activity {
        /**
         * Set after setup, so the activity's own creation still reads the real resources.
         */
        boolean blankId;

        @Override
        public Resources getResources() {
            Resources res = super.getResources();
            // Shares the real assets and configuration and overrides only getString, so all other
            // resources resolve as usual.
            return !blankId ? res : new Resources(
                    res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
                @Override
                public String getString(int id) {
                    // The stub rejects a blank publisher id, so the update fails.
                    return id == R.string.admob_publisher_id ? "" : super.getString(id);
                }
            };
        }
    }

    private void requestConsent(ConsentStatus stored) {
        activity = Robolectric.setupActivity(Activity.class);
        // Stored before the manager is built and asked, so both of them see it.
        information().setConsentStatus(stored);
        manager = new ConsentManager(activity);
        manager.requestConsent(activity, () -> done++);
    }

    private ConsentInformation information() {
        // The stub keeps one instance per application context, so this reads the same status the
        // manager reads.
        return ConsentInformation.getInstance(activity);
    }

    private static AlertDialog click(int id) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(id).performClick();
        return dialog;
    }

    /**
     * Besides the text, appends each URLSpan's link target on its own line, so addresses behind
     * link text can be asserted; visibility is not checked.
     */
    private static void collectText(View view, StringBuilder out) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            out.append(text).append('\n');
            if (text instanceof Spanned) {
                for (URLSpan span : ((Spanned) text).getSpans(0, text.length(), URLSpan.class)) {
                    out.append(span.getURL()).append('\n');
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private void assertPolicyFilled(String policy) {
        assertTrue(policy, policy.contains(activity.getString(R.string.email)));
        assertTrue(policy, policy.contains(activity.getString(R.string.developer)));
        assertTrue(policy, policy.contains(activity.getString(R.string.app_name)));
        // A leftover % would be an unfilled format placeholder.
        assertFalse(policy, policy.contains("%"));
    }

    @Test
    public void firstStartShowsTheFormAndAnAnswerOpensSettings() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing is started while the form is open.
        assertNull(shadowOf(splash).getNextStartedActivity());

        click(R.id.btn_eu_consent_no);

        assertEquals(SettingsActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void yesAndNoStoreTheAnswerAndComplete() {
        requestConsent(ConsentStatus.UNKNOWN);
        // Yes closes the form, thanks the user with a toast and stores PERSONALIZED; No, below,
        // stores NON_PERSONALIZED and sets nonPersonalized. Each answer completes once, so done
        // goes to 1 and then 2.
        assertFalse(click(R.id.btn_eu_consent_yes).isShowing());
        assertEquals(activity.getString(R.string.thank_you), ShadowToast.getTextOfLatestToast());
        assertEquals(ConsentStatus.PERSONALIZED, information().getConsentStatus());
        assertFalse(manager.nonPersonalized);
        assertEquals(1, done);

        requestConsent(ConsentStatus.UNKNOWN);
        assertFalse(click(R.id.btn_eu_consent_no).isShowing());
        assertEquals(ConsentStatus.NON_PERSONALIZED, information().getConsentStatus());
        assertTrue(manager.nonPersonalized);
        assertEquals(2, done);
    }

    @Test
    public void removeAdsOnlyClosesTheForm() {
        requestConsent(ConsentStatus.UNKNOWN);
        // Remove ads closes the form without storing an answer or completing.
        assertFalse(click(R.id.btn_eu_consent_remove_ads).isShowing());
        assertEquals(ConsentStatus.UNKNOWN, information().getConsentStatus());
        assertEquals(0, done);
    }

    @Test
    public void learnMoreOpensTheFilledPolicyOverTheForm() {
        requestConsent(ConsentStatus.UNKNOWN);
        AlertDialog form = click(R.id.tv_eu_learn_more);

        AlertDialog policy = ShadowAlertDialog.getLatestAlertDialog();
        // Learn more leaves the form open under a second, separate policy dialog.
        assertTrue(form.isShowing() && policy.isShowing() && policy != form);
        StringBuilder text = new StringBuilder();
        collectText(policy.getWindow().getDecorView(), text);
        assertPolicyFilled(text.toString());
        // collectText writes each text and then its links, one per line, so the partners heading,
        // the provider name and its https link appear in that order; Google is the stub's only
        // provider.
        assertTrue(text.toString(), text.toString().contains(
                activity.getString(R.string.google_partners) + "\nGoogle\nhttps://"));
    }

    @Test
    public void aStoredAnswerCompletesAtOnce() {
        requestConsent(ConsentStatus.NON_PERSONALIZED);
        // A stored answer skips the form and completes once, and nonPersonalized follows the
        // stored answer.
        assertTrue(manager.nonPersonalized);
        assertEquals(1, done);

        requestConsent(ConsentStatus.PERSONALIZED);
        assertFalse(manager.nonPersonalized);
        assertEquals(2, done);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aFailedUpdateCompletes() {
        BlankIdActivity blank = Robolectric.setupActivity(BlankIdActivity.class);
        blank.blankId = true;
        // The blank id makes the update fail; the failure still completes once and shows no form.
        new ConsentManager(blank).requestConsent(blank, () -> done++);
        assertEquals(1, done);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void outsideTheEeaCompletesAtOnceAndKeepsTheFlag() {
        // en-US is outside the stub's EEA list, so no form shows and a stored NON_PERSONALIZED
        // does not set nonPersonalized.
        requestConsent(ConsentStatus.NON_PERSONALIZED);
        assertFalse(manager.nonPersonalized);
        assertEquals(1, done);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void settingsSwitchShowsAndStoresTheAnswerAndOpensThePurchase() {
        requestConsent(ConsentStatus.NON_PERSONALIZED);
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        Switch consent = settings.findViewById(R.id.consent);
        // Checked while the stored answer is NON_PERSONALIZED; clicking it stores PERSONALIZED,
        // and a fresh screen shows it unchecked.
        assertTrue(consent.isChecked());
        consent.performClick();
        assertEquals(ConsentStatus.PERSONALIZED, information().getConsentStatus());
        settings = Robolectric.setupActivity(SettingsActivity.class);
        assertFalse(((Switch) settings.findViewById(R.id.consent)).isChecked());

        settings.findViewById(R.id.gotoiap).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(IAPActivity.class.getName(), next.getComponent().getClassName());
        IAPActivity iap = Robolectric.buildActivity(IAPActivity.class, next).setup().get();
        iap.findViewById(R.id.buy_remove_ads).performClick();
        // StoreBilling.purchase returns false here, so the buy button always toasts
        // purchase_failed.
        assertEquals(iap.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void policyScreenLoadsTheFilledPolicy() {
        activity = Robolectric.setupActivity(PrivacyPolicy.class);
        WebView webView = activity.findViewById(R.id.webView);
        // The policy screen fills in the same text and loads it into its WebView with
        // loadDataWithBaseURL.
        assertPolicyFilled(shadowOf(webView).getLastLoadDataWithBaseURL().data);
    }
}
