/*
 * Click handler for the first capture button that checks the activity's permission set at runtime
 * before starting the first camera capture.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.view.View;

import androidx.core.app.ActivityCompat;

class CaptureOneClickListener implements android.view.View.OnClickListener {

    final ImageCapturing activity;

    CaptureOneClickListener(ImageCapturing imagecapturing) {
        activity = imagecapturing;
    }

    @Override
    public void onClick(View view) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!activity.permissionChecker.hasPermissions(activity, activity.permissions)) {
                // The result comes back to the activity's permission callback with
                // permissionRequestCode; this click does not start the camera itself.
                ActivityCompat.requestPermissions(activity, activity.permissions, activity.permissionRequestCode);
            } else {
                activity.launchCameraOne();
            }

        } else {
            // Below API 23 permissions are granted at install time, so no runtime check is made.
            activity.launchCameraOne();
        }
    }
}
