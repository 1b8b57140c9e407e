/*
 * Dialog button handler that finishes the AttendanceSheet reached through the
 * AttendanceSubmitClick it holds, whichever button was pressed.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class ErrorDismissListener implements DialogInterface.OnClickListener {
     final AttendanceSubmitClick holder;

    ErrorDismissListener(AttendanceSubmitClick click){ holder=click; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
         holder.activity.finish();
    }
}
