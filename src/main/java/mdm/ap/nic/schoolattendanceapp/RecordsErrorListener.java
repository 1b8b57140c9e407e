/*
 * Handles OK on the "No Records Found." dialog shown after an exception while the report was being
 * built: it returns to the Dashboard, sets RESULT_FIRST_USER and finishes the report screen.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class RecordsErrorListener implements DialogInterface.OnClickListener {
    final AttendanceReportTask task;

    RecordsErrorListener(AttendanceReportTask reportTask)
    {
        task = reportTask;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        Intent intent = new Intent(task.screen.getBaseContext(), Dashboard.class);
        // These flags return to an existing Dashboard and clear what sits above it, rather than
        // opening a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        task.screen.startActivity(intent);
        task.screen.setResult(Activity.RESULT_FIRST_USER);
        task.screen.finish();
    }
}
