/*
 * Cancels the dialog whatever button was pressed.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final ResponseCallback owner;

    DialogCancelListener(ResponseCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancelling, unlike a plain dismiss, also runs any cancel listener set on the dialog.
        dialog.cancel();
    }
}
