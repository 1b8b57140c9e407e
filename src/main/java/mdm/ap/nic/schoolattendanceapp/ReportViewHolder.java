/*
 * Caches the five text views of one report row so a recycled row is refilled without looking them
 * up again.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.widget.TextView;

public class ReportViewHolder {
    final ReportAdapter adapter;

    public ReportViewHolder(ReportAdapter reportAdapter) {
        this.adapter=reportAdapter;
    }

    TextView entryDate;
    TextView eggs;
    TextView chikki;
    TextView rice;
    TextView dal;

}
