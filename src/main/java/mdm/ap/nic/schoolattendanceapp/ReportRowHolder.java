/*
 * Caches one list row's child views and its current remark watcher, kept as the row view's tag so
 * ReportListAdapter can rebind without lookups.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class ReportRowHolder {
    final ReportListAdapter adapter;
    TextView categoryView;
    TextView subCategoryView;
    EditText rectificationField;
    RadioGroup statusGroup;
    RadioButton yesButton, noButton;
    /**
     * Kept so the adapter can remove it before attaching the next one.
     */
    RemarkTextWatcher remarkWatcher;

    public ReportRowHolder(ReportListAdapter listAdapter) {
        this.adapter = listAdapter;
    }
}
