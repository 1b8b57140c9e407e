/*
 * Finishes the login activity when OK is pressed on the no-internet alert, so the screen closes
 * instead of waiting for a connection.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class NoInternetOkListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    NoInternetOkListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
