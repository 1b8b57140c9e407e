package mdm.ap.nic.schoolattendanceapp;

import android.view.View;
import android.widget.AdapterView;

/**
 * Shows the spell chooser only for Egg or Chikki in Phase IV and Phase V.
 */
class DryRationCommodityListener implements AdapterView.OnItemSelectedListener {
    final Dry_Ration activity;

    DryRationCommodityListener(Dry_Ration activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                               long arg3) {
        // Both spinners are read afresh whichever one fired, so the callback's arguments are not
        // needed.
        activity.commodity = activity.commoditySpinner.getSelectedItem().toString();
        activity.phaseValue = activity.phaseSpinner.getSelectedItem().toString();
        // Other phases leave spellLayout untouched, so it keeps whatever visibility was last set.
        if (activity.phaseValue.equals("Phase IV(Summer Dry Ration)")) {
            if (activity.commodity.equals("Egg")) {
                activity.spellLayout.setVisibility(View.VISIBLE);
            } else if (activity.commodity.equals("Chikki")) {
                activity.spellLayout.setVisibility(View.VISIBLE);
            } else {
                activity.spellLayout.setVisibility(View.GONE);
            }
        }
        // Same rule as Phase IV. DryRationFormSubmitListener demands a spell for these same phase and
        // commodity pairs.
        if (activity.phaseValue.equals("Phase V(June 12th to August 31st)")) {
            if (activity.commodity.equals("Egg")) {
                activity.spellLayout.setVisibility(View.VISIBLE);
            } else if (activity.commodity.equals("Chikki")) {
                activity.spellLayout.setVisibility(View.VISIBLE);
            } else {
                activity.spellLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Nothing changes here; the fields keep their last values.
     */
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
