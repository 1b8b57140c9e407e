/*
 * Closes the ReceiveStock screen when the dialog button this listener is attached to is pressed.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
    final ReceiveStock receiveStock;

    FinishDialogListener(ReceiveStock stock) {
        this.receiveStock = stock;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.receiveStock.finish();
    }
}
