/*
 * Closes the CB entry form from a dialog button. onClick ignores which button was pressed and
 * always calls finish.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

/**
 * Dialog button handler that only closes the CB entry form.
 */
class CBEntryFormNoInternetListener implements DialogInterface.OnClickListener {
    final CBEntryForm form;

    CBEntryFormNoInternetListener(CBEntryForm entryForm){
        form=entryForm;
    }
    public void onClick(DialogInterface dialog, int which) {
        form.finish();
    }
}
