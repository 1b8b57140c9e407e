/*
 * Dialog button handler that closes the load task's activity and returns to MenuScreen. SINGLE_TOP
 * with CLEAR_TOP reuses a MenuScreen already in the task and closes the activities above it.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class NoDataMenuListener implements DialogInterface.OnClickListener {
    final SchoolsAbstractLoadTask task;

    NoDataMenuListener(SchoolsAbstractLoadTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(task.schoolsActivity.getBaseContext(), MenuScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        task.schoolsActivity.startActivity(intent);
        // The result is set before finish so that the calling activity receives RESULT_FIRST_USER.
        task.schoolsActivity.setResult(Activity.RESULT_FIRST_USER);
        task.schoolsActivity.finish();
    }
}
