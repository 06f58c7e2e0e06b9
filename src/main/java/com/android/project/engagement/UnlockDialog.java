/*
 * Shows an image dialog thanking the user for an unlock and reports back through UnlockCallback.
 * Confirm and cancel both close the dialog and then call onUnlocked, so the caller gets the same
 * outcome whichever button is pressed.
 */
package com.android.project.engagement;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.weaponsound.soundbuttonsmlg.R;

public class UnlockDialog {

    /**
     * imgCustom goes to setCustomImage as a resource id; callback must be non-null, because both
     * click handlers call it.
     */
    public static void show3(Context context, int imgCustom, final UnlockCallback callback) {
        new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE).setCustomImage(
                imgCustom).setTitleText(
                context.getString(R.string.unlock_dialog_title)).setConfirmText(
                context.getString(R.string.unlock_dialog_thank_you)).setConfirmClickListener(
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                        callback.onUnlocked();
                    }
                }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.cancel();
                callback.onUnlocked();
            }
        }).show();
    }

    public interface UnlockCallback {
        void onUnlocked();
    }
}
