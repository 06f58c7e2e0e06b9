/*
 * Adapts the BaseAlertBuilder fluent API onto a single SweetAlertDialog created in the
 * constructor. Every setter forwards to that dialog and returns this, so calls can be chained and
 * all of them configure the same dialog until show is called. The listener setters wrap the
 * caller's listener in a SweetAlert click listener that hands back this builder, not the raw
 * dialog, so callbacks can close it through the base type.
 */
package com.android.project.engagement;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.pedant.SweetAlert.SweetAlertDialog;

import engage.BaseAlertBuilder;

public class AlertBuilder extends BaseAlertBuilder {

    /**
     * Created once per builder, and show and dismiss act on this same instance, so one builder
     * stands for one dialog.
     */
    private SweetAlertDialog dialog;

    public AlertBuilder(Context context) {
        super(context);
        dialog = new SweetAlertDialog(context);
    }

    /**
     * Maps each AlertType to the matching SweetAlertDialog constant, with DEFAULT_TYPE becoming
     * NORMAL_TYPE; a value that matches no case leaves the dialog's current type unchanged.
     */
    public BaseAlertBuilder setType(AlertType alertType) {
        switch (alertType) {
            case WARNING_TYPE:
                dialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                break;
            case CUSTOM_IMAGE_TYPE:
                dialog.changeAlertType(SweetAlertDialog.CUSTOM_IMAGE_TYPE);
                break;
            case DEFAULT_TYPE:
                dialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                break;
            case SUCCESS_TYPE:
                dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                break;
            case ERROR_TYPE:
                dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                break;
            case PROGRESS_TYPE:
                dialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                break;
        }
        return this;
    }

    @Override
    public BaseAlertBuilder setTitle(String title) {
        dialog.setTitleText(title);
        return this;
    }

    @Override
    public BaseAlertBuilder setContentText(String content) {
        dialog.setContentText(content);
        return this;
    }

    @Override
    public BaseAlertBuilder setConfirmText(String confirmText) {
        dialog.setConfirmText(confirmText);
        return this;
    }

    @Override
    public BaseAlertBuilder setShowCancelButton(boolean show) {
        dialog.showCancelButton(show);
        return this;
    }

    @Override
    public BaseAlertBuilder setCancelText(String cancelText) {
        dialog.setCancelText(cancelText);
        return this;
    }

    @Override
    public BaseAlertBuilder setImage(Drawable drawable) {
        dialog.setCustomImage(drawable);
        return this;
    }

    @Override
    public BaseAlertBuilder setOnConfirmListener(final OnConfirmListener listener) {
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Passes the outer builder rather than sweetAlertDialog, so the listener only ever
                // works against BaseAlertBuilder.
                listener.onConfirm(AlertBuilder.this);
            }
        });
        return this;
    }

    @Override
    public BaseAlertBuilder setOnCancelListener(final OnCancelListener listener) {
        dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                listener.onCancel(AlertBuilder.this);
            }
        });
        return this;
    }

    @Override
    public void show() {
        dialog.show();
    }

    @Override
    public void dismiss() {
        dialog.cancel();
    }
}
