/*
 * Recomputes the net oil allotment each time the closing-balance field is edited. It stores the
 * result on the shared ReceiveStock screen and shows it in the net-allotted view, and
 * ReceiveStockTask later sends that stored value.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.text.Editable;
import android.text.TextWatcher;

class AllottedTextWatcher implements TextWatcher {
    final ReceiveStock receiveStock;

    AllottedTextWatcher(ReceiveStock stock) {
        this.receiveStock = stock;
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.receiveStock.oilClosingBalanceText = this.receiveStock.oilClosingBalanceInput.getText().toString().trim();
        // Blank text, after trimming, skips the whole update, so the view keeps its last value.
        if (!receiveStock.oilClosingBalanceText.equals("")) {
            try {
                // The cast truncates toward zero, so a total of 27.78 minus a balance of 5 gives
                // 22. A parse failure leaves netAllotted as it was, and the view below is still
                // refreshed from that old value.
                this.receiveStock.netAllotted = (int) (this.receiveStock.allotmentTotal - (double) Integer.parseInt(this.receiveStock.oilClosingBalanceText));
                System.out.println("netalloted===" + this.receiveStock.netAllotted);
            } catch (Exception e) {
                // non-numeric input keeps the previous net allotment
            }
            // Only the display is clamped at 0; netAllotted itself keeps a negative result.
            if (this.receiveStock.netAllotted > 0) {
                this.receiveStock.oilNetAllottedView.setText(Integer.toString(this.receiveStock.netAllotted));
            } else {
                this.receiveStock.oilNetAllottedView.setText(String.valueOf(0));
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
