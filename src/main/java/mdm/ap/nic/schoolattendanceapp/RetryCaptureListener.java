/*
 * Dialog button handler that calls submitFeedback on the capture activity each time its button is
 * clicked.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class RetryCaptureListener implements android.content.DialogInterface.OnClickListener {

    final ImageCapturing activity;

    RetryCaptureListener(ImageCapturing imagecapturing) {
        activity = imagecapturing;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.submitFeedback();
    }
}
