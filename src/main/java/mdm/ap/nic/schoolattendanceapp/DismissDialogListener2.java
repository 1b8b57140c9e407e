package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

/**
 * Closes the missing-supplier error and leaves the user on the form.
 */
class DismissDialogListener2 implements DialogInterface.OnClickListener {

    final SubmitClickListener3 submitListener;

    DismissDialogListener2(SubmitClickListener3 listener) {
        submitListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
