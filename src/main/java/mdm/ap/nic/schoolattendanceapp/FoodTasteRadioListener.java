/*
 * Stores the food-taste radio choice on the monitoring activity as "1" for the good button or "2"
 * for the bad one.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.widget.RadioGroup;

class FoodTasteRadioListener implements RadioGroup.OnCheckedChangeListener {

    FoodTasteRadioListener(MonitoringActivity monitoring){
        activity=monitoring;
    }

    private final MonitoringActivity activity;


    /**
     * Other ids, such as -1 on a cleared group, leave foodTaste unchanged.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rd_food_taste_good){
            activity.foodTaste="1";
        }
        if (checkedId == R.id.rd_food_taste_bad){
            activity.foodTaste="2";
        }
    }
}
