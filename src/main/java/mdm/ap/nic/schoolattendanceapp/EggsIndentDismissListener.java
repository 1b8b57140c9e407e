/*
 * Dismisses only the dialog it is attached to, so EggsIndent stays open and the supplier can be
 * chosen again.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

/**
 * Closes the missing-supplier error and leaves the user on the form.
 */
class EggsIndentDismissListener implements DialogInterface.OnClickListener {

    final EggsIndentSubmitListener submitListener;

    EggsIndentDismissListener(EggsIndentSubmitListener listener) {
        submitListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
