/*
 * Stores the utensils radio choice on the monitoring activity as "1" for the good button or "2"
 * for the bad one.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.widget.RadioGroup;

class UtensilsRadioListener implements RadioGroup.OnCheckedChangeListener {

    UtensilsRadioListener(MonitoringActivity monitoring){
        activity=monitoring;
    }
    private final MonitoringActivity activity;


    /**
     * Other ids, such as -1 on a cleared group, leave utensils unchanged.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rd_utensils_good){
            activity.utensils="1";
        }
        if (checkedId == R.id.rd_utensils_bad){
            activity.utensils="2";
        }
    }
}
