/*
 * Finishes the SuccessActivty activity when any attached dialog button is clicked, regardless of
 * which button it was.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class FinishSuccessListener implements DialogInterface.OnClickListener {
    final SuccessActivty activity;

    FinishSuccessListener(SuccessActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
