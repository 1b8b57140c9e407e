/*
 * Copies the officer spinner's current selection text into the activity's officerVal each time an
 * item is selected.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.view.View;
import android.widget.AdapterView;

class OfficerSelectListener4 implements AdapterView.OnItemSelectedListener {
    OfficerSelectListener4(MonitoringActivity monitoring){
        activity=monitoring;
    }

    private final MonitoringActivity activity;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int pos, long id) {

        // The value is read from activity.officerSpinner, not from parent or pos.
        activity.officerVal=activity.officerSpinner.getSelectedItem().toString();
    }

    /**
     * When nothing is selected, officerVal keeps its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
