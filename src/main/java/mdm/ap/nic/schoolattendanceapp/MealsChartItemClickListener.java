/*
 * Shows a toast with the one-based position of the tapped meal row; for example, tapping the third
 * row (position 2) displays "3".
 */
package mdm.ap.nic.schoolattendanceapp;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class MealsChartItemClickListener implements AdapterView.OnItemClickListener {
    final MealsChart mealsChart;

    MealsChartItemClickListener(MealsChart mealsChart) {
        this.mealsChart = mealsChart;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The lint suppression covers the literal duration value passed here instead of a Toast
        // length constant.
        Toast.makeText(this.mealsChart.getApplicationContext(), "" + (position + 1), 300).show();
    }
}
