/*
 * Single-method callback that ConsentManager calls when its consent flow completes.
 */
package com.android.project.privacy;

public interface ConsentCallback {

    void onDone();
}
