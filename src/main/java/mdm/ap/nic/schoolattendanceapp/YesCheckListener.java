/*
 * When a row's Yes button becomes checked, "Y" is stored in the activity's statusList at that
 * row's position.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.widget.CompoundButton;

class YesCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ReportListAdapter adapter;
    final int position;

    YesCheckListener(ReportListAdapter adapterVar, int posVar) {
        this.adapter = adapterVar;
        this.position = posVar;
    }

    @Override
    public void onCheckedChanged(CompoundButton compound, boolean isChecked) {
        // The uncheck that comes with checking No is skipped, and NoCheckListener writes "N"
        // instead.
        if (isChecked) {
            adapter.activity.statusList.set(position, "Y");
        }
    }
}
