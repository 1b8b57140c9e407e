/*
 * Stores the dining-area radio choice on the monitoring activity as "1" for the good button or "2"
 * for the bad one.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.widget.RadioGroup;

class DiningAreaRadioListener implements RadioGroup.OnCheckedChangeListener {

    DiningAreaRadioListener(MonitoringActivity monitoring){
        activity=monitoring;
    }

    private final MonitoringActivity activity;


    /**
     * Any id other than the two buttons, such as -1 when cleared, changes nothing.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rd_din_area_good){
            activity.diningArea="1";
        }
        if (checkedId == R.id.rd_din_area_bad){
            activity.diningArea="2";
        }
    }
}
