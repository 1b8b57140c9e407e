/*
 * Stores the menu-followed radio choice on the monitoring activity as "1" for the good button or
 * "2" for the bad one.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.widget.RadioGroup;

class MenuFollowedRadioListener implements RadioGroup.OnCheckedChangeListener {

    MenuFollowedRadioListener(MonitoringActivity monitoring){
        activity=monitoring;
    }

    private final MonitoringActivity activity;


    /**
     * Other ids, such as -1 on a cleared group, leave menuFollowed as it was.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rd_menu_fol_good){
            activity.menuFollowed="1";
        }
        if (checkedId == R.id.rd_menu_fol_bad){
            activity.menuFollowed="2";
        }
    }
}
