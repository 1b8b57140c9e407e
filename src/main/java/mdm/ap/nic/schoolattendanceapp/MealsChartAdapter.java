/*
 * Binds MealsChart's day and commodity lists to list rows. The meals_chart layout is inflated only
 * when no row is offered for recycling, and its two text views are cached in a
 * MealsChartViewHolder stored as the row tag. getView reads both lists at the same position, so
 * they must stay in step.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Adapter for the meal chart list. mealDays and mealValues are parallel lists: the count comes
 * from mealDays and each row also reads mealValues at that position.
 */
public class MealsChartAdapter extends BaseAdapter {
    final MealsChart mealsChart;
    private Context context;
    LayoutInflater inflater;

    public MealsChartAdapter(MealsChart mealsChart, Context context) {
        this.mealsChart = mealsChart;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return this.mealsChart.mealDays.size();
    }

    @Override
    public Object getItem(int i) {
        // The item is just the boxed position; row data is read directly from MealsChart in
        // getView.
        return Integer.valueOf(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MealsChartViewHolder holder;
        View v = convertView;
        // A null convertView means there is no row to recycle; otherwise the holder saved in its
        // tag is reused, skipping inflation and view lookups.
        if (v == null) {
            holder = new MealsChartViewHolder(this);
            v = this.inflater.inflate(R.layout.meals_chart, null);
            v.setBackgroundColor(Color.parseColor("#e8fbfc"));
            holder.dayView = (TextView) v.findViewById(R.id.text_day);
            holder.itemView = (TextView) v.findViewById(R.id.text_item);
            v.setTag(holder);
        } else {
            holder = (MealsChartViewHolder) v.getTag();
        }
        holder.dayView.setText((CharSequence) this.mealsChart.mealDays.get(position));
        // mealValues must have at least as many entries as mealDays, or this get throws
        // IndexOutOfBoundsException for the trailing rows.
        holder.itemView.setText((CharSequence) this.mealsChart.mealValues.get(position));
        return v;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
