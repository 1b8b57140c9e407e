/*
 * Ok handler for the code 250 dialog whose click does the same as ShowMainTabListener's: open
 * MainTabActivity, then finish the capture activity.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;
import android.content.Intent;

class ShowMainTabOkListener
        implements android.content.DialogInterface.OnClickListener {

    final ResponseHandler responseHandler;

    ShowMainTabOkListener(ResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        Intent intent = new Intent(responseHandler.activity.getApplicationContext(),
                MainTabActivity.class);
        responseHandler.activity.startActivity(intent);
        // Finishing after starting keeps the capture screen off the back stack, so Back from the
        // main tabs skips it.
        responseHandler.activity.finish();
    }
}
