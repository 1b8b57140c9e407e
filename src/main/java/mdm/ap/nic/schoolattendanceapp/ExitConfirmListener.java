/*
 * Closes the login activity when the exit dialog's Yes button is pressed, whatever button index is
 * passed.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    ExitConfirmListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
