/*
 * Handles OK on the "No Data Found" dialog shown when the report fetch returned null: it brings
 * the Dashboard back, sets RESULT_FIRST_USER on the report screen and finishes that screen.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class NoDataFallbackListener implements DialogInterface.OnClickListener {
    final AttendanceReportTask task;

    NoDataFallbackListener(AttendanceReportTask reportTask)
    {
        task = reportTask;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        Intent intent = new Intent(task.screen.getBaseContext(), Dashboard.class);
        // These flags reuse an existing Dashboard instance and drop any activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        task.screen.startActivity(intent);
        task.screen.setResult(Activity.RESULT_FIRST_USER);
        task.screen.finish();
    }
}
