/*
 * Dialog button handler that opens the system location source settings screen from the capture
 * activity.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;
import android.content.Intent;

class OpenLocationSettingsListener implements android.content.DialogInterface.OnClickListener {

    final ImageCapturing activity;

    OpenLocationSettingsListener(ImageCapturing imagecapturing) {
     activity = imagecapturing;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // This action string is the value of Settings.ACTION_LOCATION_SOURCE_SETTINGS.
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        activity.startActivity(intent);
    }
}
