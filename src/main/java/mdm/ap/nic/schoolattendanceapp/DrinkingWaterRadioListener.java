/*
 * Stores the drinking-water radio choice on the monitoring activity as "1" for the good button or
 * "2" for the bad one.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.widget.RadioGroup;

class DrinkingWaterRadioListener implements RadioGroup.OnCheckedChangeListener {
    DrinkingWaterRadioListener(MonitoringActivity monitoring){
        activity=monitoring;
    }

    private final MonitoringActivity activity;


    /**
     * Other ids, such as -1 after the group is cleared, keep the previous value.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rd_dr_water_good){
            activity.drinkingWater="1";
        }
        if (checkedId == R.id.rd_dr_water_bad){
            activity.drinkingWater="2";
        }
    }
}
