/*
 * Handles the button on the alert that showNewReport shows after an exception. It starts
 * MenuScreen with CLEAR_TOP and SINGLE_TOP, so an existing instance in the task is reused, then
 * sets RESULT_FIRST_USER and finishes the report activity.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class ReturnToMenuErrorListener implements DialogInterface.OnClickListener {

    ReturnToMenuErrorListener(final NewAttendanceReportLoader task) {
        this.task = task;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        final Intent intent = new Intent(task.report.getBaseContext(), MenuScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        task.report.startActivity(intent);
        task.report.setResult(Activity.RESULT_FIRST_USER);
        task.report.finish();
    }

    final NewAttendanceReportLoader task;
}
