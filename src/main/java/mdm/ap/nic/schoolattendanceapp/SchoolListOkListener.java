/*
 * Dialog button handler for SchoolSpinnerLoadTask's OK dialog. It does exactly what
 * SchoolListErrorListener does: it returns the task's activity to MainTabActivity, clearing the
 * screens above it, and finishes with RESULT_FIRST_USER.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class SchoolListOkListener implements DialogInterface.OnClickListener {
  SchoolListOkListener(final SchoolSpinnerLoadTask task) {
    this.task = task;
  }

  final
  SchoolSpinnerLoadTask task;

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    Intent intent = new Intent(task.activity.getBaseContext(), MainTabActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

    task.activity.startActivity(intent);
    task.activity.setResult(Activity.RESULT_FIRST_USER);
    task.activity.finish();


  }
}
