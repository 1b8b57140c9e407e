/*
 * Caches one meal row's day and item text views so MealsChartAdapter can rebind recycled rows
 * without repeated lookups.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.widget.TextView;

public class MealsChartViewHolder {
    final MealsChartAdapter adapter;
    TextView dayView;
    TextView itemView;

    public MealsChartViewHolder(MealsChartAdapter mealsChartAdapter) {
        this.adapter = mealsChartAdapter;
    }
}
