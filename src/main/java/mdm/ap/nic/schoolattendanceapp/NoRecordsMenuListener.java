/*
 * Handles a dialog click by sending the user from the load task's activity back to MenuScreen.
 * CLEAR_TOP removes any activities above an existing MenuScreen.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class NoRecordsMenuListener implements DialogInterface.OnClickListener {
    final SchoolsAbstractLoadTask task;

    NoRecordsMenuListener(SchoolsAbstractLoadTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(task.schoolsActivity.getBaseContext(), MenuScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        task.schoolsActivity.startActivity(intent);
        // Set before finish so the result code RESULT_FIRST_USER reaches the activity that started
        // this one.
        task.schoolsActivity.setResult(Activity.RESULT_FIRST_USER);
        task.schoolsActivity.finish();
    }
}
