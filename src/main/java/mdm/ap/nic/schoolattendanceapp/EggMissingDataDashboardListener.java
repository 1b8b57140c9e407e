/*
 * Handles OK on the dialog EggReportTask shows when the fetch returned no reply. It opens
 * Dashboard, sets RESULT_FIRST_USER and finishes the report activity.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class EggMissingDataDashboardListener implements DialogInterface.OnClickListener {
    final EggReportTask task;
    EggMissingDataDashboardListener(EggReportTask task){
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.task.activity.getBaseContext(), Dashboard.class);
        // bring the existing dashboard to the front
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.task.activity.startActivity(intent);
        // Set before finish so the result reaches a caller that started the report for a result.
        this.task.activity.setResult(Activity.RESULT_FIRST_USER);
        this.task.activity.finish();
    }
}
