/*
 * OK handler for the report screen's network-error dialog, which appears when the SOAP reply is
 * null. It starts the input screen with clear-top and single-top so an existing instance comes
 * forward. It then sets RESULT_FIRST_USER on the report activity and finishes it.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class NetworkErrorOkListener implements DialogInterface.OnClickListener {
     final ReportLoadTask task;

    NetworkErrorOkListener(ReportLoadTask reportLoadTask) {
        this.task=reportLoadTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(task.activity.getBaseContext(), DryRation_Input
                .class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        task.activity.startActivity(intent);
        task.activity.setResult(Activity.RESULT_FIRST_USER);
        task.activity.finish();
    }
}
