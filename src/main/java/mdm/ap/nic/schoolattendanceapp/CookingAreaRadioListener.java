/*
 * Stores the cooking-area radio choice on the monitoring activity as "1" for the good button or
 * "2" for the bad one.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.widget.RadioGroup;

class CookingAreaRadioListener implements RadioGroup.OnCheckedChangeListener {
    CookingAreaRadioListener(MonitoringActivity monitoring){
        activity=monitoring;
    }

    private final MonitoringActivity activity;


    /**
     * Other ids, including -1 on a cleared group, leave cookingArea as it was.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rd_ca_good){
            activity.cookingArea="1";
        }
        if (checkedId == R.id.rd_ca_bad){
            activity.cookingArea="2";
        }
    }
}
