/*
 * Dialog button handler that finishes the capture activity it was given, closing that screen from
 * the dialog.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class ImageFinishListener implements android.content.DialogInterface.OnClickListener {

    final ImageCapturing activity;

    ImageFinishListener(ImageCapturing imagecapturing) {
        activity = imagecapturing;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.finish();
    }
}
