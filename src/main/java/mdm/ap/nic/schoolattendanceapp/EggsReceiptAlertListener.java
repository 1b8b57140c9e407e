/*
 * Holds the EggsReceipt screen and finishes it from any dialog button, ignoring the dialog and
 * which arguments.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

/**
 * Closes the EggsReceipt screen whichever dialog button is pressed.
 */
class EggsReceiptAlertListener implements DialogInterface.OnClickListener {

    final EggsReceipt receipt;

    EggsReceiptAlertListener(EggsReceipt context) {
        receipt = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        receipt.finish();
    }
}
