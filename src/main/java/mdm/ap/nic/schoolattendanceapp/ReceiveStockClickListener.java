package mdm.ap.nic.schoolattendanceapp;

import android.view.View;

/**
 * Validates the oil closing balance before sending the receipt.
 */
class ReceiveStockClickListener implements View.OnClickListener {
    final ReceiveStock receiveStock;

    ReceiveStockClickListener(ReceiveStock stock) {
        this.receiveStock = stock;
    }

    @Override
    public void onClick(View view) {
        try {
            if (this.receiveStock.oilClosingBalanceInput == null) {
                this.receiveStock.dialogBuilder.b("Oil CB required").a(true).b().show();
            } else if (this.receiveStock.oilClosingBalanceInput.getText().toString().isEmpty()) {
                this.receiveStock.dialogBuilder.b("Oil CB required").a(true).b().show();
            } else if (this.receiveStock.oilClosingBalanceInput.getText().toString().matches(".*\\d+.*")) {
                new ReceiveStockTask(this.receiveStock).execute();
            } else {
                this.receiveStock.dialogBuilder.b("Invalid input").a(true).b().show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.receiveStock.dialogBuilder = new androidx.appcompat.app.s(this.receiveStock);
            // The error dialog's listener returns to Dashboard and finishes ReceiveStock.
            this.receiveStock.dialogBuilder.b("Network Error.Please try again!").a("OK", new ReceiveErrorDialogListener(this)).b().show();
        }
    }
}
