/*
 * Dialog button handler that ends the MealsChart activity through finish, regardless of which
 * button was pressed.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.DialogInterface;

class MealsChartExitListener implements DialogInterface.OnClickListener {
    final MealsChart mealsChart;

    MealsChartExitListener(MealsChart mealsChart) {
        this.mealsChart = mealsChart;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.mealsChart.finish();
    }
}
