/*
 * Caches an oil report row's date and received views, and OilReportAdapter keeps it as the row
 * tag.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.widget.TextView;

public class OilReportViewHolder {
    final OilReportAdapter adapter;
    TextView dateView, receivedView;

    public OilReportViewHolder(OilReportAdapter reportAdapter) {
        adapter = reportAdapter;
    }
}
