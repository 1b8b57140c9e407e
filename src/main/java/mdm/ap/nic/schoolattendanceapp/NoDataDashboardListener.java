/*
 * Handles OK on the attendance report's "No Data Found" dialog for an empty report: it reopens the
 * Dashboard, sets the report screen's result to RESULT_FIRST_USER and finishes it.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class NoDataDashboardListener implements DialogInterface.OnClickListener {
    final AttendanceReportTask task;

    NoDataDashboardListener(AttendanceReportTask reportTask)
    {
        task = reportTask;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        Intent intent = new Intent(task.screen.getBaseContext(), Dashboard.class);
        // Clear-top with single-top brings the existing Dashboard forward instead of creating
        // another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        task.screen.startActivity(intent);
        task.screen.setResult(Activity.RESULT_FIRST_USER);
        task.screen.finish();
    }
}
