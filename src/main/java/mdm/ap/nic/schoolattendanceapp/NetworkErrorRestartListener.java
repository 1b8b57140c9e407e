/*
 * A button on the bad-report network error dialog sends the user back to MEO_School_Spinner and
 * closes the report activity reached through the task.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class NetworkErrorRestartListener implements DialogInterface.OnClickListener {
    final BadReportLoadTask task;

    NetworkErrorRestartListener(BadReportLoadTask taskVar) {
        this.task = taskVar;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(task.report.getBaseContext(),
                MEO_School_Spinner.class);
        // CLEAR_TOP with SINGLE_TOP reuses a spinner already in the task and drops the screens
        // above it, rather than stacking a second spinner.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        task.report.startActivity(intent);
        // Set before finish so a caller that started the report for a result gets a custom code,
        // not OK or CANCELED.
        task.report.setResult(Activity.RESULT_FIRST_USER);
        task.report.finish();
    }
}
