/*
 * Shows a warning dialog built from the come_back_dialog string resources, with the cancel button
 * visible and a confirm button that just closes the dialog; nothing is returned and no result is
 * reported to the caller.
 */
package com.android.project.engagement;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.weaponsound.soundbuttonsmlg.R;

public class ComeBackDialog {

    public static void show2(final Context context) {
        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(context.getString(R.string.come_back_dialog_title))
                .setContentText(context.getString(R.string.come_back_dialog_content))
                .setConfirmText(context.getString(R.string.come_back_dialog_ok))
                .showCancelButton(true).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.cancel();
            }
        }).show();
    }
}
