/*
 * A button on the report dialog opens MEO_School_Spinner from the task's report activity and then
 * finishes that activity.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;
import android.content.Intent;

class RestartSpinnerListener implements DialogInterface.OnClickListener {
    final BadReportLoadTask task;

    RestartSpinnerListener(BadReportLoadTask taskVar) {
        this.task = taskVar;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Unlike the timeout and network handlers, this sets no flags and no result, so a new
        // spinner is started.
        Intent intent = new Intent(task.report.getApplicationContext(),
                MEO_School_Spinner.class);
        task.report.startActivity(intent);
        task.report.finish();

    }
}
