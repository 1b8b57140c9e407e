/*
 * Click handler for the EggsIndent submit button. It copies the to-be-received text into
 * toBeReceivedValue and stops with an error dialog if the placeholder supplier is still selected.
 * Otherwise it looks up the chosen supplier's id through the parallel supplierList and
 * supplierIdList built by EggsIndentSupplierTask, stores it in selectedSupplierId, and starts
 * EggsSubmitTask with the activity.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Checks that a supplier is chosen, maps its name to its id, and starts EggsSubmitTask.
 */
class EggsIndentSubmitListener implements View.OnClickListener {

    final EggsIndent activity;

    EggsIndentSubmitListener(EggsIndent context) {
        activity = context;
    }

    @Override
    public void onClick(View view) {
        try {

             // Read before any check, so the value is stored even when the supplier check stops
             // the submit.
             activity.toBeReceivedValue = activity.toBeReceivedInput.getText().toString();
            System.out.println("st_to_be_rec_now====="+2+ activity.toBeReceivedValue);

            activity.selectedSupplierName = activity.supplierSpinner.getSelectedItem().toString().trim();

            // The placeholder at index 0 stops the submit with an error dialog.
            if (activity.supplierSpinner.getSelectedItem().equals("-Select Supplier-")) {

                AlertDialog alert = new AlertDialog.Builder(activity).create();
                alert.setTitle("Error");
                alert.setMessage("Please Select Supplier");
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new EggsIndentDismissListener(this));
                alert.show();

                return;
            }

            // indexOf compares the trimmed name with equals, so when two suppliers share a name
            // the first match wins.
            int arraySupplierId = activity.supplierList.indexOf(activity.selectedSupplierName);

            // supplierList has the placeholder at index 0 but supplierIdList does not, so the ids sit
            // one position lower. For example, the first supplier at index 1 has its id at 0.
            activity.selectedSupplierId = (String) activity.supplierIdList.get(arraySupplierId - 1);

            // Runs with no params; the task is built from the activity and its fields.
            new EggsSubmitTask(activity).execute();

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure offers a single button that returns to the Dashboard.
            activity.alertBuilder = new AlertDialog.Builder(activity);
            activity.alertBuilder.setMessage("Network Error.Please try again!")
                    .setPositiveButton("OK", new DashboardNavListener(this)).create().show();
        }
    }
}
