/*
 * Works entirely on MonitoringActivity state: the views and rating fields that the activity's
 * listeners fill, its shared alert builder for every message, and the editor it opened on the
 * "MDM" preferences for the save. The next screen receives the form through those preferences,
 * since the intent started here carries no extras.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.Intent;
import android.view.View;

/**
 * Validates the inspection form in a fixed order. The first failing check shows one alert and
 * stops. Only when every check passes are the values saved to preferences and ImageCapturing
 * started.
 */
class MonitoringSubmitListener implements View.OnClickListener {
    /**
     * Holds the form activity so the checks read its views and fields at click time, not at
     * construction.
     */
    MonitoringSubmitListener(MonitoringActivity monitoring){
        activity=monitoring;
    }
    /**
     * Set once in the constructor; every field read and written goes through this activity.
     */
    private final MonitoringActivity activity;

    public void onClick(View v) {


        // The school name is filled by SchoolDataTask, so an empty name means no successful lookup
        // for the entered id.
        if(activity.schoolNameView==null||activity.schoolNameView.getText()==null || activity.schoolNameView.getText().toString().length()==0){
            activity.alertBuilder.setMessage("School ID required").setCancelable(true).create().show();
        }
        else if(activity.enrollmentEdit.getText()==null || activity.enrollmentEdit.getText().toString().isEmpty()){
            // Reached when the school check passed; a null or empty enrollment text moves focus to
            // that field before the alert.
            activity.enrollmentEdit.requestFocus();
            activity.alertBuilder.setMessage("Enrollment required").setCancelable(true).create().show();
        }
        else if(activity.attendanceEdit.getText()==null || activity.attendanceEdit.getText().toString().isEmpty()){
            activity.attendanceEdit.requestFocus();
            activity.alertBuilder.setMessage("Attendance required").setCancelable(true).create().show();
        }
        else if(activity.availedEdit.getText()==null || activity.availedEdit.getText().toString().isEmpty()){
            // Meals availed is the last required number; all three numbers must be non-empty
            // before any parseInt below runs.
            activity.availedEdit.requestFocus();
            activity.alertBuilder.setMessage("Meals Availed required").setCancelable(true).create().show();
        }
        else if(Integer.parseInt(activity.attendanceEdit.getText().toString())>Integer.parseInt(activity.enrollmentEdit.getText().toString())){
            // Reached when attendance exceeds enrollment; parseInt runs only after the three
            // emptiness checks above, so it never sees an empty string. Example: enrollment 40,
            // attendance 45 stops here.
            activity.attendanceEdit.requestFocus();
            activity.alertBuilder.setMessage("Enrollment cannot be less than attendance").setCancelable(true).create().show();
        }
        else if(Integer.parseInt(activity.enrollmentEdit.getText().toString())<Integer.parseInt(activity.availedEdit.getText().toString())){
            // Example: enrollment 40, attendance 38, availed 42 passes the check above and stops
            // here.
            activity.enrollmentEdit.requestFocus();
            activity.alertBuilder.setMessage("Enrollment cannot be less than availed").setCancelable(true).create().show();
        }
        else if(Integer.parseInt(activity.attendanceEdit.getText().toString())<Integer.parseInt(activity.availedEdit.getText().toString())){
            // Example: attendance 30, availed 35 stops here; together the three checks accept only
            // enrollment >= attendance >= availed, such as 40, 35, 30.
            activity.attendanceEdit.requestFocus();
            activity.alertBuilder.setMessage("Availed cannot be less than attendance").setCancelable(true).create().show();
        }
        else if(activity.feedbackEdit.getText()==null || activity.feedbackEdit.getText().toString().trim().length() < 1){
            // trim() means feedback made only of spaces counts as missing.
            activity.feedbackEdit.requestFocus();
            activity.alertBuilder.setMessage("Please write feedback!").setCancelable(true).create().show();
        }
        else if(activity.agencyEdit.getText()!=null && activity.agencyEdit.getText().toString().isEmpty()){
            // The agency must be non-empty when its text is non-null; this is the last text check
            // before the ratings.
            activity.agencyEdit.requestFocus();
            activity.alertBuilder.setMessage("Agency Name required!").setCancelable(true).create().show();
        }

    else{


            // Each rating is null until its radio group is touched. The radio listeners set it to
            // "1" or "2", and the groups are checked in this order.
            if (activity.storageArea==null){
                // Storage is the only rating check that also requests focus, and the alert is
                // shown before focus moves.
                activity.alertBuilder.setMessage("Please Select Feedback On Storage Area").setCancelable(true).create().show();
                activity.storageAreaGroup.requestFocus();
            }
            else if (activity.cookingArea==null){
                // Each later rating is reached only when every rating before it is set, so a user
                // missing several sees them one per tap in form order.
                activity.alertBuilder.setMessage("Please Select Feedback On Cooking Area").setCancelable(true).create().show();
            }
            else if (activity.utensils==null){
                activity.alertBuilder.setMessage("Please Select Feedback On Utensils").setCancelable(true).create().show();
            }
            else if (activity.diningArea==null){
                activity.alertBuilder.setMessage("Please Select Feedback On Dining Area").setCancelable(true).create().show();
            }
            else if (activity.wasteDisposal==null){
                activity.alertBuilder.setMessage("Please Select Feedback On Wastage Disposal").setCancelable(true).create().show();
            }
            else if (activity.drinkingWater==null){
                activity.alertBuilder.setMessage("Please Select Feedback On Drinking Water").setCancelable(true).create().show();
            }
            else if (activity.menuFollowed==null){
                activity.alertBuilder.setMessage("Please Select Feedback On Menu Followed").setCancelable(true).create().show();
            }
            else if (activity.ingredientQuality==null){
                activity.alertBuilder.setMessage("Please Select Feedback On Quality Of Ingredients").setCancelable(true).create().show();
            }
            else if (activity.ingredientQuantity==null){
                activity.alertBuilder.setMessage("Please Select Feedback On Quantity Of Ingredients").setCancelable(true).create().show();
            }
            else if (activity.eggQuality==null){
                activity.alertBuilder.setMessage("Please Select Feedback On Quality Of Egg").setCancelable(true).create().show();
            }
            else if (activity.foodTaste==null){
                activity.alertBuilder.setMessage("Please Select Feedback On Food Taste").setCancelable(true).create().show();
            }
            else if (activity.foodTemperature==null){
                activity.alertBuilder.setMessage("Please Select Feedback On Food Temperature").setCancelable(true).create().show();
            }
            else if (activity.cookHygiene==null) {
                activity.alertBuilder.setMessage("Please Select Feedback On Cook Hygiene").setCancelable(true).create().show();
            }
            else if (activity.studentHygiene==null){
                activity.alertBuilder.setMessage("Please Select Feedback On Students Hygiene").setCancelable(true).create().show();
            }
            else if(activity.officerNameEdit.getText()==null || activity.officerNameEdit.getText().toString().isEmpty()){
                // The officer name is checked after all ratings, so it is the final gate before
                // saving.
                activity.officerNameEdit.requestFocus();
                activity.alertBuilder.setMessage("Inspecting Officer Name required").setCancelable(true).create().show();
            }

            else {

                // The field values are copied only after all validation has passed.
                activity.remarkText = activity.feedbackEdit.getText().toString();
                // Raw text is kept, so an enrollment typed as "040" is stored as "040", not as the
                // parsed 40.
                activity.enrolledVal = activity.enrollmentEdit.getText().toString();
                activity.availedVal = activity.availedEdit.getText().toString();
                activity.attendedVal = activity.attendanceEdit.getText().toString();
                activity.agencyVal = activity.agencyEdit.getText().toString();
                activity.inspectingOfficerName = activity.officerNameEdit.getText().toString();


                // These keys are what is stored for the next screen. opinionVal, toiletVal and
                // contactVal are always stored as empty strings.
                activity.prefsEditor.putString("schoolId", activity.schoolId);
                // schoolId, menuVal, stockVal, shedVal, kitchenVal, waterVal, mdmQualityVal,
                // officerVal and sanVal are not set by this listener; they are stored as whatever
                // the activity holds at this moment.
                activity.prefsEditor.putString("enrolledVal", activity.enrolledVal);
                activity.prefsEditor.putString("availedVal", activity.availedVal);
                activity.prefsEditor.putString("attendedVal", activity.attendedVal);
                activity.prefsEditor.putString("menuVal", activity.menuVal);
                activity.prefsEditor.putString("agencyVal", activity.agencyVal);
                activity.prefsEditor.putString("stockVal", activity.stockVal);
                activity.prefsEditor.putString("shedVal", activity.shedVal);
                activity.prefsEditor.putString("opinionVal", "");
                activity.prefsEditor.putString("remarkText", activity.remarkText);
                // Writes back the value the activity read from this same key in onCreate.
                activity.prefsEditor.putString("user_id", activity.userId);
                activity.prefsEditor.putString("toiletVal", "");
                activity.prefsEditor.putString("kitchenVal", activity.kitchenVal);
                activity.prefsEditor.putString("waterVal", activity.waterVal);
                // The key is spelled "mdmqualityVal", in lower case unlike the field, and readers
                // must use this exact string.
                activity.prefsEditor.putString("mdmqualityVal", activity.mdmQualityVal);
                activity.prefsEditor.putString("contactVal", "");
                activity.prefsEditor.putString("officerVal", activity.officerVal);
                activity.prefsEditor.putString("sanVal", activity.sanVal);

                // Coordinates are stored as text; a latitude of 17.385 becomes "17.385" through
                // String.valueOf.
                activity.prefsEditor.putString("latitude", String.valueOf(activity.latitude));
                activity.prefsEditor.putString("longitude", String.valueOf(activity.longitude));

                // The same userId is stored under both "user_id" and "login_id".
                activity.prefsEditor.putString("login_id", activity.userId);


                // Each rating is stored under a short key that mirrors its radio group id, for
                // example storageArea under "storage_area" from rg_stor_area.
                activity.prefsEditor.putString("storage_area", activity.storageArea);
                activity.prefsEditor.putString("cooking_area", activity.cookingArea);
                activity.prefsEditor.putString("utensils", activity.utensils);
                activity.prefsEditor.putString("dining_area", activity.diningArea);
                activity.prefsEditor.putString("waste_disposal", activity.wasteDisposal);
                activity.prefsEditor.putString("drinking_water", activity.drinkingWater);
                activity.prefsEditor.putString("menu_followed", activity.menuFollowed);
                activity.prefsEditor.putString("qual_ingrd", activity.ingredientQuality);
                activity.prefsEditor.putString("quan_ingrd", activity.ingredientQuantity);
                activity.prefsEditor.putString("qual_egg", activity.eggQuality);
                activity.prefsEditor.putString("food_taste", activity.foodTaste);
                activity.prefsEditor.putString("food_temp", activity.foodTemperature);
                activity.prefsEditor.putString("cook_hyg", activity.cookHygiene);
                activity.prefsEditor.putString("stu_hyg", activity.studentHygiene);

                // The officer name is the last value put before the single apply() call, so every
                // key above is written in one batch.
                activity.prefsEditor.putString("insp_off_name", activity.inspectingOfficerName);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the next activity can read the values straight away.
                activity.prefsEditor.apply();


                // This activity is not finished, so Back returns to the filled form.
                Intent intent = new Intent(activity, ImageCapturing.class);

                activity.startActivity(intent);


            }
        }


    }
}
