package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

/**
 * Dialog button handler that only closes the CB entry form.
 */
class CBFinishListener implements DialogInterface.OnClickListener {
    final CBEntryForm form;

    CBFinishListener(CBEntryForm entryForm){
        form=entryForm;
    }
    public void onClick(DialogInterface dialog, int which) {
        form.finish();
    }
}
