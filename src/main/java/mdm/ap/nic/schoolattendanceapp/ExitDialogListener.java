/*
 * Dialog button handler that sends the user back to the home tab screen and closes the monitoring
 * activity.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class ExitDialogListener implements DialogInterface.OnClickListener {
    ExitDialogListener(MonitoringActivity am){activity=am;}
    private final MonitoringActivity activity;
    public void onClick(DialogInterface dialog, int id) {
        Intent returnToHome = new Intent(activity.getBaseContext(), MainTabActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running home instance and drops the activities
        // stacked above it, instead of pushing a new copy.
        returnToHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(returnToHome);
        // The result is set before finish so the caller receives RESULT_FIRST_USER.
        activity.setResult(Activity.RESULT_FIRST_USER);
        dialog.dismiss();
        activity.finish();
    }

}
