/*
 * Dialog button handler bound to the dry-ration report activity that finishes it whichever dialog
 * or button fired.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

// Closes the report screen when the dialog button is clicked
 class ReportFinishListener implements DialogInterface.OnClickListener {
    final DryRation_Report activity;

    ReportFinishListener(DryRation_Report activity) {
        this.activity =activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.finish();
    }
}
