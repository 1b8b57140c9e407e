/*
 * Click handler for the Dry_Ration submit button. It copies the form's spinners and text fields
 * into the activity, turns the phase, commodity and spell labels into the codes DryRationTask
 * reads, and then validates. The checks run in this order: phase, commodity, spell, the hostel
 * fields in Phase III, then the three distributed quantities. Every message goes through the
 * activity's shared alertBuilder. Any exception replaces that builder and offers a way back to
 * Dashboard.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Checks the Dry_Ration form and then starts DryRationTask. Each failed check shows an alert and
 * returns, so only the first failure in written order is reported.
 */
class DryRationFormSubmitListener implements View.OnClickListener {
    final Dry_Ration activity;

    DryRationFormSubmitListener(Dry_Ration activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // These three enrollment values are trimmed here. In Phase III they are read again
            // untrimmed further down, and those values replace these.
            activity.enrollOneToFiveValue = activity.enrollOneToFive.getText().toString().trim();
            activity.enrollSixToEightValue = activity.enrollSixToEight.getText().toString().trim();
            activity.enrollNineToTenValue = activity.enrollNineToTen.getText().toString().trim();

            // Outside Phase III the hostel-only values are fixed to "NA" and "0", so they are
            // never blank.
            if (activity.selectedPhase.equals("Phase III(Welfare Hostels)")) {
                activity.enrollElevenToTwelveValue = activity.enrollElevenToTwelve.getText().toString();
                activity.distributedElevenToTwelveValue = activity.distributedElevenToTwelve.getText().toString();
                activity.department = activity.departmentSpinner.getSelectedItem().toString();
            } else {
                activity.department = "NA";
                activity.enrollElevenToTwelveValue = String.valueOf(0);
                activity.distributedElevenToTwelveValue = String.valueOf(0);
            }

            // The month must be chosen before the phase label is turned into an id.
            activity.phaseValue = activity.phaseSpinner.getSelectedItem().toString();
            // validation

            if (activity.phaseSpinner.getSelectedItem().equals("-Select-")) {
                activity.alertBuilder.setMessage("Please Select Month").setCancelable(true)
                        .create().show();
                return;

            }

            // Worked example: "Phase IV(Summer Dry Ration)" gives phaseId 6. The ids start at 3
            // and rise by one per phase in the order listed. A label missing from this chain
            // leaves phaseId at its previous value.
            if (activity.phaseValue.equals("Phase I(March 20th to 31st)")) {
                activity.phaseId = 3;
            } else if (activity.phaseValue.equals("Phase II(April 1st to 23rd)")) {
                activity.phaseId = 4;
            } else if (activity.phaseValue.equals("Phase III(Welfare Hostels)")) {
                activity.phaseId = 5;
            } else if (activity.phaseValue.equals("Phase IV(Summer Dry Ration)")) {
                activity.phaseId = 6;
            } else if (activity.phaseValue.equals("Phase V(June 12th to August 31st)")) {
                activity.phaseId = 7;
            } else if (activity.phaseValue.equals("Phase VI(Sept and October)")) {
                activity.phaseId = 8;
            } else if (activity.phaseValue.equals("Phase VII(Nov)")) {
                activity.phaseId = 9;
            } else if (activity.phaseValue.equals("Phase VIII(Dec)")) {
                activity.phaseId = 10;
            } else if (activity.phaseValue.equals("Phase IX(Jan(2021))")) {
                activity.phaseId = 11;
            }

            activity.commodity = activity.commoditySpinner.getSelectedItem().toString();

            if (activity.commoditySpinner.getSelectedItem().equals("-Select-")) {
                activity.alertBuilder.setMessage("Please Select Commodity").setCancelable(true)
                        .create().show();
                return;

            }
            // Commodity codes are not consecutive: Egg 0, Chikki 1, Rice 2, RG Dal 5. Any other
            // name leaves commodityCode unchanged.
            if (activity.commodity.equals("Egg")) {
                activity.commodityCode = "0";
            } else if (activity.commodity.equals("Chikki")) {
                activity.commodityCode = "1";
            } else if (activity.commodity.equals("Rice")) {
                activity.commodityCode = "2";
            } else if (activity.commodity.equals("RG Dal")) {
                activity.commodityCode = "5";
            }

            // The spell is read for every commodity. spellCode starts at "0", so phase and
            // commodity pairs without spells submit "0".
            activity.spell = activity.spellSpinner.getSelectedItem().toString();
            String spellCode = "0";

            // In Phase IV and V, Egg and Chikki cannot be submitted without a spell.
            if (activity.phaseValue.equals("Phase IV(Summer Dry Ration)")) {
                if (activity.commodity.equals("Egg")) {
                    if (activity.spell.equals("-Select-")) {
                        activity.alertBuilder.setMessage("Please Select Spell").setCancelable(true)
                                .create().show();
                        return;
                    }

                } else if (activity.commodity.equals("Chikki")) {
                    if (activity.spell.equals("-Select-")) {
                        activity.alertBuilder.setMessage("Please Select Spell").setCancelable(true)
                                .create().show();
                        return;
                    }
                } else {
                    spellCode = "0";
                }

            }

            if (activity.phaseValue.equals("Phase V(June 12th to August 31st)")) {
                if (activity.commodity.equals("Egg")) {
                    if (activity.spell.equals("-Select-")) {
                        activity.alertBuilder.setMessage("Please Select Spell").setCancelable(true)
                                .create().show();
                        return;
                    }
                } else if (activity.commodity.equals("Chikki")) {
                    if (activity.spell.equals("-Select-")) {
                        activity.alertBuilder.setMessage("Please Select Spell").setCancelable(true)
                                .create().show();
                        return;
                    }
                } else {
                    spellCode = "0";
                }

            }
            if (activity.phaseValue.equals("Phase IV(Summer Dry Ration)") || activity.phaseValue.equals("Phase V(June 12th to August 31st)")) {
                if (activity.spell.equals("I")) {
                    spellCode = "1";

                } else if (activity.spell.equals("II")) {
                    spellCode = "2";

                }
            }

            // Stored on the activity, which is where DryRationTask takes its inputs from.
            activity.spellCode = spellCode;

            // Hostel-only checks come first: department, then enrollment for every band, then the
            // distributed quantity for XI-XII. requestFocus moves the cursor to the missing field.
            if (activity.selectedPhase.equals("Phase III(Welfare Hostels)")) {
                // Reads the department again, then rejects the placeholder.
                activity.department = activity.departmentSpinner.getSelectedItem().toString();

                if (activity.departmentSpinner.getSelectedItem().equals("-Select-")) {
                    activity.alertBuilder.setMessage("Please Select Department")
                            .setCancelable(true).create().show();
                    return;

                }


                // Only emptiness is checked here; the text is not parsed.
                activity.enrollOneToFiveValue = activity.enrollOneToFive.getText().toString();
                // A box with no text fails on length 0. A box holding only spaces passes, because
                // this text is not trimmed.
                if (activity.enrollOneToFiveValue == null || activity.enrollOneToFive.getText() == null
                        || activity.enrollOneToFive.getText().toString().length() == 0) {
                    activity.alertBuilder.setMessage("Enter Enrollment for I-V ")
                            .setCancelable(true).create().show();
                    activity.enrollOneToFive.requestFocus();
                    return;
                }

                activity.enrollSixToEightValue = activity.enrollSixToEight.getText().toString();
                if (activity.enrollSixToEightValue == null || activity.enrollSixToEight.getText() == null
                        || activity.enrollSixToEight.getText().toString().length() == 0) {
                    activity.alertBuilder.setMessage("Enter Enrollment for VI-VIII ")
                            .setCancelable(true).create().show();
                    activity.enrollSixToEight.requestFocus();
                    return;
                }

                activity.enrollNineToTenValue = activity.enrollNineToTen.getText().toString();
                if (activity.enrollNineToTenValue == null || activity.enrollNineToTen.getText() == null
                        || activity.enrollNineToTen.getText().toString().length() == 0) {
                    activity.alertBuilder.setMessage("Enter Enrollment for IX-X ")
                            .setCancelable(true).create().show();
                    activity.enrollNineToTen.requestFocus();
                    return;
                }

                // XI-XII enrollment and distribution are checked only in Phase III. Other phases
                // use the "0" values set at the top.
                activity.enrollElevenToTwelveValue = activity.enrollElevenToTwelve.getText().toString();
                if (activity.enrollElevenToTwelveValue == null || activity.enrollElevenToTwelve.getText() == null
                        || activity.enrollElevenToTwelve.getText().toString().length() == 0) {
                    activity.alertBuilder.setMessage("Enter Enrollment for XI-XII ")
                            .setCancelable(true).create().show();
                    activity.enrollElevenToTwelve.requestFocus();
                    return;
                }

                activity.distributedElevenToTwelveValue = activity.distributedElevenToTwelve.getText().toString();
                if (activity.distributedElevenToTwelveValue == null || activity.distributedElevenToTwelve.getText() == null
                        || activity.distributedElevenToTwelve.getText().toString().length() == 0) {
                    activity.alertBuilder.setMessage("Enter Distributed Qty for XI-XII ")
                            .setCancelable(true).create().show();
                    activity.distributedElevenToTwelve.requestFocus();
                    return;
                }

            }

            // Distributed quantities for I-V, VI-VIII and IX-X are required in every phase.
            activity.distributedOneToFiveValue = activity.distributedOneToFive.getText().toString();
            // Each check stops at the first empty box, moves focus to it and returns, so the user
            // fixes one field per tap.
            if (activity.distributedOneToFiveValue == null || activity.distributedOneToFive.getText() == null
                    || activity.distributedOneToFive.getText().toString().length() == 0) {
                activity.alertBuilder.setMessage("Enter Distributed Qty for I-V ")
                        .setCancelable(true).create().show();
                activity.distributedOneToFive.requestFocus();
                return;
            }
            activity.distributedSixToEightValue = activity.distributedSixToEight.getText().toString();
            if (activity.distributedSixToEightValue == null || activity.distributedSixToEight.getText() == null
                    || activity.distributedSixToEight.getText().toString().length() == 0) {
                activity.alertBuilder.setMessage("Enter Distributed Qty for VI-VIII ")
                        .setCancelable(true).create().show();
                activity.distributedSixToEight.requestFocus();
                return;
            }
            activity.distributedNineToTenValue = activity.distributedNineToTen.getText().toString();
            if (activity.distributedNineToTenValue == null || activity.distributedNineToTen.getText() == null
                    || activity.distributedNineToTen.getText().toString().length() == 0) {
                activity.alertBuilder.setMessage("Enter Distributed Qty for IX-X ")
                        .setCancelable(true).create().show();
                activity.distributedNineToTen.requestFocus();
                return;
            }
            // capture data
            DryRationTask task = new DryRationTask(activity);
            // Reached only after every check above has passed.
            task.execute(new String[0]);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception ends here, and OK returns to Dashboard through
            // DashboardRedirectListener. The activity's alert builder is replaced with a new
            // instance.
            activity.alertBuilder = new AlertDialog.Builder(activity);
            // The same timed-out message is shown whatever the exception's cause, including
            // failures in reading the form itself.
            activity.alertBuilder.setMessage("Network Connection Timed Out.Please Try Later!")
                    .setPositiveButton("OK", new DashboardRedirectListener(this)).create()
                    .show();
        }

    }

}
