/*
 * Robolectric tests of engagement. Back on SplashActivity opens a mood dialog and then a rating
 * dialog, both SweetAlertDialogs; the tests also cover the come-back and unlock dialogs and the
 * chain from boot to alarm to notification. Dialogs are always found as ShadowDialog's latest, so
 * each check reads whichever dialog opened last.
 */
package com.android.project.engagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.mogli.engagement.BaseEngagementReceiver;
import com.android.project.SplashActivity;
import com.weaponsound.soundbuttonsmlg.R;

import engage.RateState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EngagementTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns null when no dialog has been shown, and the callers then throw.
     */
    private static SweetAlertDialog dialog() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    /** Clicks a button of the latest dialog and lets its closing animation run. */
    private static SweetAlertDialog click(int id) {
        SweetAlertDialog dialog = dialog();
        dialog.findViewById(id).performClick();
        // Lets the dismiss animation's queued work run; without it, isShowing would still be true.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private SplashActivity backPressOnSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Drains the start made during setup, since consent may already start SettingsActivity, so
        // later checks see only the starts the dialogs cause.
        shadowOf(splash).getNextStartedActivity();
        splash.onBackPressed();
        return splash;
    }

    private Notification onlyNotification() {
        StatusBarNotification[] posted =
                context.getSystemService(NotificationManager.class).getActiveNotifications();
        // Exactly one, because the receiver reuses one notification id, so repeated events replace
        // rather than add.
        assertEquals(1, posted.length);
        return posted[0].getNotification();
    }

    @Test
    public void moodOkLeadsToRatingAndRatingOkOpensTheStore() {
        SplashActivity splash = backPressOnSplash();
        assertEquals(splash.getString(R.string.mood_dialog_title),
                text(cn.pedant.SweetAlert.R.id.title_text));

        // click returns the dialog it clicked, so this checks that the mood dialog closed; the
        // title read next comes from the newly shown rating dialog.
        assertFalse(click(cn.pedant.SweetAlert.R.id.confirm_button).isShowing());
        assertEquals(splash.getString(R.string.rating_dialog_title),
                text(cn.pedant.SweetAlert.R.id.title_text));

        assertFalse(click(cn.pedant.SweetAlert.R.id.confirm_button).isShowing());
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The expected package must equal the app's application id.
        assertEquals("market://details?id=com.weaponsound.soundbuttonsmlg",
                store.getDataString());
        // Rating also stores the rated flag under RateState's keys, and the splash stays open.
        assertTrue(splash.getSharedPreferences(RateState.PREFS, Context.MODE_PRIVATE)
                .getBoolean(RateState.KEY_RATED, false));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void declineOnEitherDialogFinishesTheActivity() {
        SplashActivity splash = backPressOnSplash();
        // Cancel on the mood dialog finishes the splash.
        assertFalse(click(cn.pedant.SweetAlert.R.id.cancel_button).isShowing());
        assertTrue(splash.isFinishing());

        // A fresh splash whose dialogs are now the latest; cancel on its rating dialog also
        // finishes it, and the store is not started.
        splash = backPressOnSplash();
        click(cn.pedant.SweetAlert.R.id.confirm_button);
        assertFalse(click(cn.pedant.SweetAlert.R.id.cancel_button).isShowing());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void comeBackDialogShowsItsTextsAndOkClosesIt() {
        // show2 fills the title, content and confirm label from resources, and confirm alone
        // closes the dialog.
        ComeBackDialog.show2(Robolectric.setupActivity(SplashActivity.class));
        assertEquals(context.getString(R.string.come_back_dialog_title),
                text(cn.pedant.SweetAlert.R.id.title_text));
        assertEquals(context.getString(R.string.come_back_dialog_content),
                text(cn.pedant.SweetAlert.R.id.content_text));
        assertEquals(context.getString(R.string.come_back_dialog_ok),
                text(cn.pedant.SweetAlert.R.id.confirm_button));
        assertFalse(click(cn.pedant.SweetAlert.R.id.confirm_button).isShowing());
    }

    @Test
    public void unlockDialogShowsTheImageAndItsClickUnlocks() {
        // A one-element array, because a lambda can only capture effectively final locals but may
        // change an array slot.
        boolean[] unlocked = {false};
        UnlockDialog.show3(Robolectric.setupActivity(SplashActivity.class), R.drawable.smiley,
                () -> unlocked[0] = true);
        ImageView image = dialog().findViewById(cn.pedant.SweetAlert.R.id.custom_image);
        // Robolectric records the resource id a drawable came from, which proves the image is
        // R.drawable.smiley.
        assertEquals(R.drawable.smiley, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(context.getString(R.string.unlock_dialog_title),
                text(cn.pedant.SweetAlert.R.id.title_text));
        assertEquals(context.getString(R.string.unlock_dialog_thank_you),
                text(cn.pedant.SweetAlert.R.id.confirm_button));

        assertFalse(click(cn.pedant.SweetAlert.R.id.confirm_button).isShowing());
        assertTrue(unlocked[0]);
    }

    @Test
    public void theEngagementEventPostsANotificationThatOpensTheSplash() {
        // Sent to this package the same way the alarm sends it; idle delivers it to the receiver
        // on the main looper.
        context.sendBroadcast(new Intent(BaseEngagementReceiver.ACTION_ENGAGEMENT_EVENT)
                .setPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = onlyNotification();
        assertEquals(context.getString(R.string.app_name),
                notification.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent reads the intent inside the PendingIntent without firing it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void bootArmsADailyAlarmThatPostsTheNotification() throws Exception {
        // Read before the broadcast, so the trigger time, which is now plus one day plus the run's
        // delay, must fall in a one-minute window: with now = 0 it lies in [86400000, 86460000)
        // ms.
        long now = System.currentTimeMillis();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertTrue(alarm.getTriggerAtMs() >= now + AlarmManager.INTERVAL_DAY);
        assertTrue(alarm.getTriggerAtMs() < now + AlarmManager.INTERVAL_DAY + 60_000);
        // Fires the alarm's broadcast at once instead of waiting a day; idle lets the receiver
        // post the notification.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SplashActivity.class.getName(), shadowOf(onlyNotification().contentIntent)
                .getSavedIntent().getComponent().getClassName());
    }
}
