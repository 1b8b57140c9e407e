package mdm.ap.nic.schoolattendanceapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Custom adapter for the egg report list
 *
 */

public class EggReportAdapter extends BaseAdapter {
    /**
     * Row data lives in the activity's parallel lists. The count comes from dateList, so every
     * list read here needs at least as many entries.
     */
    final Commodity_Report_New outer;
    LayoutInflater inflater = null;
    private Context context;

    public EggReportAdapter(Commodity_Report_New activity, Context con) {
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
        // The item is just its position, so callers get no row data from it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {

        EggReportViewHolder view = null;

        // Inflate and look up the views only for new rows. Recycled rows get their holder back
        // from the tag.
        if (convertView == null) {
            view = new EggReportViewHolder(this);

            convertView = inflater.inflate(R.layout.commodity_eggs_report, null);

            // Bind the text views to the holder

            view.dateView = (TextView) convertView.findViewById(R.id.text_date);
            view.receivedView = (TextView) convertView.findViewById(R.id.text_eggs_received);
            view.consumedView = (TextView) convertView.findViewById(R.id.text_eggs_consumed);
            view.leftoverView = (TextView) convertView.findViewById(R.id.text_eggs_leftover);
            view.obView = (TextView) convertView.findViewById(R.id.text_eggs_ob);

            // Store the holder in the row view
            convertView.setTag(view);
        } else
            view = (EggReportViewHolder) convertView.getTag();

        // Set the results into TextViews
        view.dateView.setText(outer.dateList.get(position));
        view.receivedView.setText(outer.receivedList.get(position));
        view.consumedView.setText(outer.consumedList.get(position));
        // Leftover comes from the closing balance list. Each index must follow the order the
        // activity fills the lists in.
        view.leftoverView.setText(outer.closingBalanceList.get(position));
        view.obView.setText(outer.openingBalanceList.get(position));

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
