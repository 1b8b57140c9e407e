/*
 * Caches one egg report row's five text views, and EggReportAdapter stores it as the row's tag so
 * the row can be reused.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.widget.TextView;

public class EggReportViewHolder {
    final EggReportAdapter adapter;
    TextView dateView, receivedView, consumedView, obView, leftoverView;

    public EggReportViewHolder(EggReportAdapter reportAdapter) {
        adapter = reportAdapter;
    }
}
