/*
 * Closes the ResetPassword screen when the dialog button this listener is attached to is pressed.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class ResetPasswordDialogListener implements DialogInterface.OnClickListener {
    final ResetPassword resetPassword;

    ResetPasswordDialogListener(ResetPassword password) {
        this.resetPassword = password;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.resetPassword.finish();
    }
}
