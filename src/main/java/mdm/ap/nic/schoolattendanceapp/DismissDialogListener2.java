package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

/**
 * Closes the missing-supplier error and leaves the user on the form.
 */
class DismissDialogListener2 implements DialogInterface.OnClickListener {

    final EggsIndentSubmitListener submitListener;

    DismissDialogListener2(EggsIndentSubmitListener listener) {
        submitListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
