/*
 * Feeds the report list from five parallel string lists kept on the DryRation_Report activity, one
 * row per entry date. getCount uses the size of entryDateList, and getView reads the same index
 * from the egg, chikki, meals and dal lists, so all five must be the same length. Rows are
 * recycled through a ReportViewHolder stored as the view's tag.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

// Adapter for the dry ration report list
public class ReportAdapter extends BaseAdapter {
    /**
     * Owner of the lists, which are read at each call, so replacing the lists and then notifying
     * refreshes the rows.
     */
    final DryRation_Report activity;

    //Create the context Object
    private Context context;

    LayoutInflater inflater;

    //Instantiating the constructor
    public ReportAdapter(DryRation_Report report_Activity, Context context) {
        this.activity = report_Activity;
        this.context=context;
        this.inflater=LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {

        //My List Size
        return activity.entryDateList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not row data, so callers needing values read the activity's
        // lists.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ReportViewHolder holder;
        // A new row is inflated and its five text views looked up once. Recycled rows reuse the
        // holder taken from the tag.
        if (convertView == null) {

            holder = new ReportViewHolder(this);

            convertView = inflater.inflate(R.layout.list_dry_ration_report, null);
            holder.entryDate = (TextView) convertView.findViewById(R.id.text_entry_date);
            holder.eggs = (TextView) convertView.findViewById(R.id.text_eggs);
            holder.chikki = (TextView) convertView.findViewById(R.id.text_chikki);
            holder.rice = (TextView) convertView.findViewById(R.id.text_rice);
            holder.dal = (TextView) convertView.findViewById(R.id.text_dal);
            convertView.setTag(holder);

        } else {
            holder = (ReportViewHolder) convertView.getTag();
        }


        //Set the text of each row
        holder.entryDate.setText(activity.entryDateList.get(position));
        holder.eggs.setText(activity.eggList.get(position));
        holder.chikki.setText(activity.chksList.get(position));
        // The rice column shows values from mealsList.
        holder.rice.setText(activity.mealsList.get(position));
        holder.dal.setText(activity.dalList.get(position));

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

}
