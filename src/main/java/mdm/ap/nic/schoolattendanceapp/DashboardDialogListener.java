/*
 * When the dialog button is pressed, the attendance form held by the submit listener returns
 * control to the Dashboard and closes itself.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class DashboardDialogListener implements DialogInterface.OnClickListener {

    final ClassAttendanceSubmitListener submitListener;

    DashboardDialogListener(ClassAttendanceSubmitListener listener) {

        this.submitListener = listener;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        Intent intent = new Intent(this.submitListener.attendanceForm.getBaseContext(), Dashboard.class);

        // CLEAR_TOP with SINGLE_TOP reuses a Dashboard already in the back stack and drops the
        // activities above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        this.submitListener.attendanceForm.startActivity(intent);
        this.submitListener.attendanceForm.setResult(Activity.RESULT_FIRST_USER);

        this.submitListener.attendanceForm.finish();

    }

}
