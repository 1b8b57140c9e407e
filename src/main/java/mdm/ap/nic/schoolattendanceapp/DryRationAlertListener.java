/*
 * Dialog click handler that finishes the Dry_Ration activity it was built with, whichever button
 * was pressed.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

/**
 * Closes the Dry_Ration screen that owns the dialog, whichever button was pressed.
 */
class DryRationAlertListener implements DialogInterface.OnClickListener {
    final Dry_Ration activity;

    DryRationAlertListener(Dry_Ration activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.finish();


    }
}
