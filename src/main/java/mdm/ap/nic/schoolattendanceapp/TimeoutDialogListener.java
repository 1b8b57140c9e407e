/*
 * The Ok button of TimeoutErrorHandler's alert only cancels the dialog and leaves the report
 * activity open.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class TimeoutDialogListener implements DialogInterface.OnClickListener {
    final TimeoutErrorHandler handler;

    TimeoutDialogListener(TimeoutErrorHandler errorHandler) {
        this.handler = errorHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
