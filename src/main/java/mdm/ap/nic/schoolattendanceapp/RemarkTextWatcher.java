/*
 * Keeps the activity's rectificationList in step with one row's remark field: after each edit the
 * trimmed text is stored at the row's position, so typed remarks outlast the row view.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.text.Editable;
import android.text.TextWatcher;

class RemarkTextWatcher implements TextWatcher {

    final ReportListAdapter adapter;
    final ReportRowHolder holder;
    final int position;

    RemarkTextWatcher(ReportListAdapter adapterVar, ReportRowHolder rowHolder, int posVar) {
        this.adapter = adapterVar;
        this.holder = rowHolder;
        this.position = posVar;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The shared rectificationText field ends up holding whichever row was edited last; for
        // example, "  fixed " becomes "fixed".
        adapter.activity.rectificationText = holder.rectificationField.getText().toString().trim();
        adapter.activity.rectificationList.set(position, adapter.activity.rectificationText);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
