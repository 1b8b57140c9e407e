/*
 * Reacts to a choice in the Dry_Ration phase spinner by storing the chosen label in selectedPhase,
 * showing or hiding the hostel-only views, and replacing the commodity spinner's adapter with one
 * of two string-array resources. All state lives on the activity. The listener writes
 * selectedPhase, the looked-up views and spinnerAdapter. It reads phaseSpinner, commoditySpinner,
 * spellLayout and the enrollment EditTexts, so these must be assigned before the spinner first
 * fires.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Reconfigures the Dry_Ration form each time the phase changes. It shows the hostel-only fields
 * for Phase III and picks the commodity list for the phase.
 */
class DryRationMonthListener implements AdapterView.OnItemSelectedListener {
    /**
     * Screen whose views and phase state this listener updates.
     */
    final Dry_Ration activity;

    DryRationMonthListener(Dry_Ration activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                               long arg3) {
        // The spinner item's text becomes selectedPhase, and every comparison below is made
        // against it.
        activity.selectedPhase = activity.phaseSpinner.getSelectedItem().toString();
        // These views are looked up again on every selection and kept on the activity, where
        // DryRationFormSubmitListener reads them.
        activity.departmentLayout = (LinearLayout) activity.findViewById(R.id.ll_spin_dept);
        activity.classElevenToTwelveText = (TextView) activity.findViewById(R.id.text_class_11_12);
        activity.enrollElevenToTwelve = (EditText) activity.findViewById(R.id.ed_enroll_1112);
        activity.distributedElevenToTwelve = (EditText) activity.findViewById(R.id.ed_dis_1112);

        // Phase III is matched by its exact label, so a label in the spinner resource that differs
        // even slightly falls through to the else branch.
        if (activity.selectedPhase.equals("Phase III(Welfare Hostels)")) {
            // Choosing Phase III empties all enrollment fields, including values DryRationLoadTask
            // filled in earlier.
            activity.enrollOneToFive.getText().clear();
            activity.enrollSixToEight.getText().clear();
            activity.enrollNineToTen.getText().clear();
            activity.enrollElevenToTwelve.getText().clear();

            activity.departmentLayout.setVisibility(View.VISIBLE);
            activity.classElevenToTwelveText.setVisibility(View.VISIBLE);
            activity.enrollElevenToTwelve.setVisibility(View.VISIBLE);
            activity.distributedElevenToTwelve.setVisibility(View.VISIBLE);

            // The spell chooser is hidden for Phase III. DryRationCommodityListener may show it
            // again for Phase IV and V.
            activity.spellLayout.setVisibility(View.GONE);

        } else {
            // Any other phase hides the hostel-only views but leaves the enrollment values and
            // spellLayout as they were.
            activity.departmentLayout.setVisibility(View.GONE);
            activity.classElevenToTwelveText.setVisibility(View.GONE);
            activity.enrollElevenToTwelve.setVisibility(View.GONE);
            activity.distributedElevenToTwelve.setVisibility(View.GONE);
        }

        // phases VI to IX use the phase VI commodity list
        if (activity.selectedPhase.equals("Phase VI(Sept and October)")
                || activity.selectedPhase.equals("Phase VII(Nov)")
                || activity.selectedPhase.equals("Phase VIII(Dec)")
                || activity.selectedPhase.equals("Phase IX(Jan(2021))")) {
            // Phase labels are matched by exact string equality against the spinner item text.
            // Setting a new adapter replaces the commodity list, so the commodity has to be picked
            // again after a phase change.
            activity.spinnerAdapter = ArrayAdapter
                    .createFromResource(activity, R.array.commodities_phase_6,
                            android.R.layout.simple_spinner_item);
        } else
            activity.spinnerAdapter = ArrayAdapter
                    .createFromResource(activity, R.array.commodities,
                            android.R.layout.simple_spinner_item);

        // Setting a new adapter resets the commodity spinner's selection to the start of the new
        // list.
        activity.spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activity.commoditySpinner.setAdapter(activity.spinnerAdapter);
    }

    /**
     * Nothing is reset when the selection is cleared; the form keeps its last layout.
     */
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
