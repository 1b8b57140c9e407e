/*
 * Handles a dialog button click by returning to the dashboard and closing the activity held by the
 * given submit listener.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class DashboardNavListener implements DialogInterface.OnClickListener {

    final EggsIndentSubmitListener submitListener;

    DashboardNavListener(EggsIndentSubmitListener listener) {
        submitListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        Intent dashboardIntent = new Intent(submitListener.activity.getBaseContext(), Dashboard.class);
        // CLEAR_TOP with SINGLE_TOP reuses a dashboard already in the task and drops the
        // activities above it.
        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        submitListener.activity.startActivity(dashboardIntent);
        submitListener.activity.setResult(Activity.RESULT_FIRST_USER);
        submitListener.activity.finish();
    }
}
