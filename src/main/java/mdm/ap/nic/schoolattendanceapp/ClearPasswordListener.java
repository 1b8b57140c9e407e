/*
 * Dialog button handler that empties the login password field of the fragment behind the given
 * LoginTask.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class ClearPasswordListener implements DialogInterface.OnClickListener {
    final LoginTask task;

    ClearPasswordListener(LoginTask loginTask) {
        this.task =loginTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.login.passwordField.getText().clear();
    }
}
