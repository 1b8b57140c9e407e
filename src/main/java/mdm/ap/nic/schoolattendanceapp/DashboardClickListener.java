/*
 * Handles a dialog button press by returning to the Dashboard screen and closing the activity held
 * by the given AttendanceSubmitListener.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class DashboardClickListener implements DialogInterface.OnClickListener {
    final AttendanceSubmitListener activity;

    DashboardClickListener(AttendanceSubmitListener activity) {
        this.activity=activity;
    }


    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.activity.activity.getBaseContext(), Dashboard.class);
        // CLEAR_TOP with SINGLE_TOP reuses a Dashboard already in the task and drops the screens
        // stacked above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.activity.activity.startActivity(intent);
        this.activity.activity.setResult(Activity.RESULT_FIRST_USER);
        this.activity.activity.finish();
    }
}
