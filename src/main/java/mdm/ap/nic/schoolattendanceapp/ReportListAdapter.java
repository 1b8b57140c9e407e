/*
 * Fills the bad-report list with one row per itemList entry, showing its category and subcategory,
 * with a remark field and Yes/No buttons. Listeners tied to each row's position write the input
 * back into the activity's rectificationList and statusList. Rows are recycled, with a
 * ReportRowHolder kept as the view tag, and getView rebinds the listeners on every call. The
 * activity's lists must stay index-aligned.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class ReportListAdapter extends BaseAdapter {

    /**
     * Owns the data lists; the row listeners reach them through this field.
     */
    final MEO_Last_Insp_Bad_Report activity;
    private Context context;
    LayoutInflater inflater;

    public ReportListAdapter(MEO_Last_Insp_Bad_Report reportView, Context context) {
        super();

        this.activity = reportView;

        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // Only itemList sets the count, so subcategoryNameList, statusList and rectificationList
        // need at least as many entries, or getView and the listeners throw
        // IndexOutOfBoundsException.
        return activity.itemList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the row's data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportRowHolder reportHolder = null;
        View returnedView;
        // On first use the row is inflated once and its child views are cached in the holder, so
        // later binds skip findViewById.
        if (convertView == null) {
            reportHolder = new ReportRowHolder(ReportListAdapter.this);
            // With a null parent, the layout params on the layout's root are not applied against
            // the ListView.
            convertView = inflater.inflate(R.layout.list_meo_bad_report, null);
            reportHolder.categoryView = (TextView) convertView.findViewById(R.id.text_category);
            reportHolder.subCategoryView = (TextView) convertView.findViewById(R.id.text_sub_category);
            reportHolder.rectificationField = (EditText) convertView.findViewById(R.id.ed_rectification);
            reportHolder.statusGroup = (RadioGroup) convertView.findViewById(R.id.rg_status);
            reportHolder.yesButton = (RadioButton) convertView.findViewById(R.id.rd_stat_yes);
            reportHolder.noButton = (RadioButton) convertView.findViewById(R.id.rd_stat_no);
            convertView.setTag(reportHolder);
        } else {
            reportHolder = (ReportRowHolder) convertView.getTag();
        }
        returnedView = convertView;
        reportHolder.categoryView.setText(activity.itemList.get(position));
        reportHolder.subCategoryView.setText(activity.subcategoryNameList.get(position));
        // A recycled row drops the watcher of the position it showed before.
        reportHolder.rectificationField.removeTextChangedListener(reportHolder.remarkWatcher);
        // Each watcher holds its position by value, so every bind needs a new one; otherwise edits
        // would go to the row shown earlier.
        reportHolder.remarkWatcher = new RemarkTextWatcher(ReportListAdapter.this, reportHolder, position);
        reportHolder.rectificationField.addTextChangedListener(reportHolder.remarkWatcher);
        // setOnCheckedChangeListener replaces the earlier listener, so unlike text watchers, which
        // pile up, these need no removal.
        reportHolder.yesButton.setOnCheckedChangeListener(new YesCheckListener(ReportListAdapter.this, position));
        reportHolder.noButton.setOnCheckedChangeListener(new NoCheckListener(ReportListAdapter.this, position));

        return returnedView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
