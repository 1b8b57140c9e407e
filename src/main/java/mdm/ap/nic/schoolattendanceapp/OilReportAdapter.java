package mdm.ap.nic.schoolattendanceapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Custom adapter for the oil report list
 *
 */

public class OilReportAdapter extends BaseAdapter {
    /**
     * The row count comes from dateList, so receivedList must hold at least as many entries.
     */
    final Commodity_Report_New outer;
    LayoutInflater inflater = null;
    private Context context;

    public OilReportAdapter(Commodity_Report_New activity, Context con) {
        outer = activity;
        context = con;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return outer.dateList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {

        OilReportViewHolder holder = null;

        // New rows are inflated and bound once. Recycled rows reuse the holder stored in their
        // tag.
        if (convertView == null) {
            holder = new OilReportViewHolder(this);

            convertView = inflater.inflate(R.layout.commodity_oil_report, null);

            // Bind the text views to the holder

            holder.dateView = (TextView) convertView.findViewById(R.id.text_date);
            // The oil layout is searched for the egg "received" id. commodity_oil_report must
            // contain that id, or the holder's view is null.
            holder.receivedView = (TextView) convertView.findViewById(R.id.text_eggs_received);

            // Store the holder in the row view
            convertView.setTag(holder);
        } else
            holder = (OilReportViewHolder) convertView.getTag();

        // Set the results into TextViews
        holder.dateView.setText(outer.dateList.get(position));
        holder.receivedView.setText(outer.receivedList.get(position));

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
