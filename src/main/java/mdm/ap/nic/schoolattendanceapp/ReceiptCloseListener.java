package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

/**
 * Closes the EggsReceipt screen whichever dialog button is pressed.
 */
class ReceiptCloseListener implements DialogInterface.OnClickListener {

    final EggsReceipt receipt;

    ReceiptCloseListener(EggsReceipt context) {
        receipt = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        receipt.finish();
    }
}
