/*
 * Stores the cook-hygiene radio choice on the monitoring activity as "1" for the good button or
 * "2" for the bad one.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.widget.RadioGroup;

class CookHygieneRadioListener implements RadioGroup.OnCheckedChangeListener {
    CookHygieneRadioListener(MonitoringActivity monitoring){
        activity=monitoring;
    }

    private final MonitoringActivity activity;


    /**
     * Any other id, such as -1 when the group is cleared, keeps the previous value.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rd_cook_hyg_good){
            activity.cookHygiene="1";
        }
        if (checkedId == R.id.rd_cook_hyg_bad){
            activity.cookHygiene="2";
        }
    }
}
