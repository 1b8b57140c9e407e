/*
 * Stores the egg-quality radio choice on the monitoring activity as "1" for the good button or "2"
 * for the bad one.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.widget.RadioGroup;

class EggQualityRadioListener implements RadioGroup.OnCheckedChangeListener {
    EggQualityRadioListener(MonitoringActivity monitoring){
        activity=monitoring;
    }

    private final MonitoringActivity activity;


    /**
     * Any other id, such as -1 when the group is cleared, keeps the previous value.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rd_qual_egg_good){
            activity.eggQuality="1";
        }
        if (checkedId == R.id.rd_qual_egg_bad){
            activity.eggQuality="2";
        }
    }
}
