/*
 * Error-dialog Ok handler that starts a new ImageCapturing screen and finishes the current one, so
 * capture starts over in a fresh instance.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;
import android.content.Intent;

class RestartCaptureListener implements android.content.DialogInterface.OnClickListener {

    final ResponseHandler responseHandler;

    RestartCaptureListener(ResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        Intent intent = new Intent(responseHandler.activity.getApplicationContext(),
                ImageCapturing.class);
        responseHandler.activity.startActivity(intent);
        // Finishing after startActivity takes the old instance off the back stack, so Back does
        // not return to it.
        responseHandler.activity.finish();
    }
}
