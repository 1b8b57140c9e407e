/*
 * Ok-button handler for the network error alert built by NetworkErrorHandler; it cancels that
 * alert and leaves the capture activity open.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class DismissErrorListener implements android.content.DialogInterface.OnClickListener {

    final NetworkErrorHandler errorHandler;

    DismissErrorListener(NetworkErrorHandler networkerrorhandler) {
        errorHandler = networkerrorhandler;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
    }
}
