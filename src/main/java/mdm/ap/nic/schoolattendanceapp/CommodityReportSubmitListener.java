/*
 * Handles the report button of Commodity_Report_New. It reads the commodity spinner and shows
 * exactly one of the egg, oil, rice or dal scroll panels, hiding the no-data image. It then writes
 * a title from the activity's currentMonth and currentYear and starts a background task that takes
 * its inputs from the activity. While the placeholder is still selected it only shows an error
 * alert.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows the chosen commodity's panel and hides the others. It then sets the title and starts a
 * report task.
 */
class CommodityReportSubmitListener implements View.OnClickListener {
    /**
     * The activity whose spinner, panels, title view and month and year fields this listener reads
     * and changes.
     */
    final Commodity_Report_New outer;

    CommodityReportSubmitListener(Commodity_Report_New activity) {
        outer = activity;
    }

    @Override
    public void onClick(View v) {

        // The trimmed name picks the branch below. The placeholder check compares the untrimmed
        // spinner item.
        outer.selectedCommodity = outer.commoditySpinner.getSelectedItem().toString().trim();

        // The placeholder means nothing is chosen. The user gets an alert, and no panel changes
        // and no task runs.
        if (outer.commoditySpinner.getSelectedItem().equals("-Select Commodity-")) {
            // Show Alert
            AlertDialog alertDialog = new AlertDialog.Builder(outer).create();
            alertDialog.setTitle("Error");
            alertDialog.setMessage("Please Select Commodity");
            // The OK button is the alert's only button, and its handler is built with this
            // listener.
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DismissDialogListener(this));
            alertDialog.show();
        } else if ("Egg".equals(outer.selectedCommodity)) {
            // Every branch sets all five views, so only one panel is visible and the previous
            // choice leaves no panel behind.
            outer.eggsScroll.setVisibility(View.VISIBLE);
            outer.noDataImage.setVisibility(View.GONE);
            outer.riceScroll.setVisibility(View.GONE);
            outer.oilScroll.setVisibility(View.GONE);
            outer.dalScroll.setVisibility(View.GONE);

            // Set the report title
            outer.titleView = (TextView) outer.findViewById(R.id.title);
            outer.titleView.setText("Egg stats for " + outer.currentMonth + "-" + outer.currentYear);
            // Selecting the title lets it scroll if its view uses marquee ellipsizing.
            outer.titleView.setSelected(true);

            // The task takes no parameters. It reads everything it needs from the activity.
            new EggReportTask(outer).execute(new String[0]);

        } else if ("Oil".equals(outer.selectedCommodity)) {
            // Same steps as the Egg branch, with the oil panel shown and OilReportTask started.
            outer.oilScroll.setVisibility(View.VISIBLE);
            outer.noDataImage.setVisibility(View.GONE);
            outer.riceScroll.setVisibility(View.GONE);
            outer.eggsScroll.setVisibility(View.GONE);
            outer.dalScroll.setVisibility(View.GONE);

            // Set the report title
            outer.titleView = (TextView) outer.findViewById(R.id.title);
            outer.titleView.setText("Oil stats for " + outer.currentMonth + "-" + outer.currentYear);
            outer.titleView.setSelected(true);

            new OilReportTask(outer).execute(new String[0]);

        } else if ("Rice".equals(outer.selectedCommodity)) {
            // Same steps again, with the rice panel as the visible one.
            outer.eggsScroll.setVisibility(View.GONE);
            outer.noDataImage.setVisibility(View.GONE);
            outer.riceScroll.setVisibility(View.VISIBLE);
            outer.oilScroll.setVisibility(View.GONE);
            outer.dalScroll.setVisibility(View.GONE);

            // Set the report title
            outer.titleView = (TextView) outer.findViewById(R.id.title);
            outer.titleView.setText("Rice stats for " + outer.currentMonth + "-" + outer.currentYear);
            outer.titleView.setSelected(true);

            new RiceReportTask(outer).execute(new String[0]);

        } else {
            // Every name other than the placeholder, Egg, Oil and Rice lands here and shows the
            // dal panel.
            outer.eggsScroll.setVisibility(View.GONE);
            outer.noDataImage.setVisibility(View.GONE);
            outer.riceScroll.setVisibility(View.GONE);
            outer.oilScroll.setVisibility(View.GONE);
            outer.dalScroll.setVisibility(View.VISIBLE);

            // Set the report title
            outer.titleView = (TextView) outer.findViewById(R.id.title);
            outer.titleView.setText("Dal stats for " + outer.currentMonth + "-" + outer.currentYear);
            outer.titleView.setSelected(true);

            new RiceReportTask(outer).execute(new String[0]);

        }
    }
}
