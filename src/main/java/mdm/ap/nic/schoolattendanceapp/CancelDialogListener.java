/*
 * Cancels the dialog whose button was clicked; it keeps the capture activity given at
 * construction, and the click uses only the dialog argument.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class CancelDialogListener implements android.content.DialogInterface.OnClickListener {

    final ImageCapturing activity;

    CancelDialogListener(ImageCapturing imagecapturing) {
        activity = imagecapturing;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
    }
}
