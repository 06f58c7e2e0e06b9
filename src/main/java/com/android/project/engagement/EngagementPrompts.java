/*
 * Runs a two-step engagement prompt: a mood dialog first and, only if the user confirms it, a
 * rating dialog. Both are built with AlertBuilder, with a custom smiley image and a visible cancel
 * button. Declining either dialog dismisses it and finishes the calling activity. Confirming the
 * rating dialog calls RateLauncher.launch and RateState.markRated before closing.
 */
package com.android.project.engagement;

import android.app.Activity;

import com.weaponsound.soundbuttonsmlg.R;

import engage.BaseAlertBuilder;
import engage.RateLauncher;
import engage.RateState;

public class EngagementPrompts {

    private static boolean moodShown;

    /**
     * This is the only public entry point; the rating dialog can be reached only through the mood
     * dialog's confirm button.
     */
    public static void show(final Activity activity) {
        showMoodDialog(activity);
    }

    static private void showRatingDialog(final Activity activity) {
        new AlertBuilder(activity)
                .setType(AlertBuilder.AlertType.CUSTOM_IMAGE_TYPE)
                .setImageRes(R.drawable.smiley)
                .setTitleRes(R.string.rating_dialog_title)
                .setContentTextRes(R.string.rating_dialog_content)
                .setCancelTextRes(R.string.rating_dialog_decline)
                .setConfirmTextRes(R.string.rating_dialog_ok)
                .setShowCancelButton(true)
                .setOnCancelListener(new BaseAlertBuilder.OnCancelListener() {
                    @Override
                    public void onCancel(BaseAlertBuilder alertBuilder) {
                        alertBuilder.dismiss();
                        activity.finish();
                    }

                })
                .setOnConfirmListener(new BaseAlertBuilder.OnConfirmListener() {
                    @Override
                    public void onConfirm(BaseAlertBuilder alertBuilder) {
                        // Both calls use the activity captured by the outer method, so that
                        // activity must still be alive when the user taps.
                        RateLauncher.launch(activity);
                        RateState.markRated(activity);
                        alertBuilder.dismiss();
                    }

                }).show();
    }

    static private void showMoodDialog(final Activity activity) {
        moodShown = true;

        new AlertBuilder(activity)
                .setType(AlertBuilder.AlertType.CUSTOM_IMAGE_TYPE)
                .setImageRes(R.drawable.smiley)
                .setTitleRes(R.string.mood_dialog_title)
                .setCancelTextRes(R.string.mood_dialog_button_decline)
                .setConfirmTextRes(R.string.mood_dialog_button_ok)
                .setShowCancelButton(true)
                .setOnCancelListener(new BaseAlertBuilder.OnCancelListener() {

                    @Override
                    public void onCancel(BaseAlertBuilder alertBuilder) {
                        alertBuilder.dismiss();
                        // Finishing on decline means that a user who says no also leaves the
                        // screen that opened the prompt.
                        activity.finish();
                    }

                })
                .setOnConfirmListener(new BaseAlertBuilder.OnConfirmListener() {

                    @Override
                    public void onConfirm(BaseAlertBuilder alertBuilder) {
                        // The mood dialog is dismissed before the rating dialog is built, so only
                        // one of the two is on screen at a time.
                        alertBuilder.dismiss();
                        showRatingDialog(activity);
                    }

                }).show();
    }
}
