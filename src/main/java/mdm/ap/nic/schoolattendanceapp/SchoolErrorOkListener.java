/*
 * Handles OK on the school-list error dialog. It opens MainTabActivity with CLEAR_TOP and
 * SINGLE_TOP, so an existing instance is reused and the screens above it are removed. It then
 * marks the spinner activity RESULT_FIRST_USER and finishes it.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class SchoolErrorOkListener implements DialogInterface.OnClickListener {
    final SchoolListTask task;

    SchoolErrorOkListener(SchoolListTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(task.spinner.getBaseContext(), MainTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        task.spinner.startActivity(intent);
        task.spinner.setResult(Activity.RESULT_FIRST_USER);
        task.spinner.finish();
    }
}
