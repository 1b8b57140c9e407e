/*
 * When a row's No button becomes checked, "N" is stored in the activity's statusList at that row's
 * position.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.widget.CompoundButton;

class NoCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ReportListAdapter adapter;
    final int position;

    NoCheckListener(ReportListAdapter adapterVar, int posVar) {
        this.adapter = adapterVar;
        this.position = posVar;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundVar, boolean isChecked) {
        // Unchecking also fires this callback and is ignored, because the Yes listener records the
        // new value.
        if (isChecked) {
            adapter.activity.statusList.set(position, "N");
        }
    }
}
