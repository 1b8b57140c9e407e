/*
 * Built with an AttendanceSubmitClick, it reaches the sheet through that object's activity field.
 * It uses that activity both as the context of the Dashboard intent and as the screen to finish,
 * and it ignores the dialog and the button pressed.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Error dialog handler that returns to the existing Dashboard instead of stacking a new one, then
 * closes the sheet with result code 1.
 */
class AttendanceSheetRedirectListener implements DialogInterface.OnClickListener {
    final AttendanceSubmitClick holder;

    AttendanceSheetRedirectListener(AttendanceSubmitClick click){ holder=click; }
    @Override
    public void onClick(DialogInterface dialog, int which) {

          Intent intent = new Intent( holder.activity.getBaseContext(), Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
         holder.activity.startActivity(intent);
         holder.activity.setResult(Activity.RESULT_FIRST_USER);
         holder.activity.finish();

    }
}
