/*
 * Fetches classwise attendance for one school over SOAP on a background thread and renders it as
 * rows of raw values in the NewAttandanceReport activity's table. onPreExecute shows a blocking
 * progress dialog, doInBackground calls fetchNewReport, and onPostExecute hands the response to
 * showNewReport on the UI thread. The school id, password, response, table, current row, alert
 * builder, progress dialog and every cell value are fields of the report activity that this task
 * reads and overwrites. Each alert shown here gets a ReturnToMenu listener built with this task,
 * and the listener reaches the activity through it.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import mdm.soap.MdmSoapClient;
import org.ksoap2.serialization.SoapObject;

/**
 * Uses the raw AsyncTask type, so values cross the thread boundary as Object and are cast back in
 * doInBackground and onPostExecute.
 */
public class NewAttendanceReportLoader extends AsyncTask {
    /**
     * The activity is the Context for the views and dialogs built here and the holder of the
     * shared state; the ReturnToMenu listeners read it through this field.
     */
    final NewAttandanceReport report;

    /**
     * Only keeps the activity; the work starts when execute() runs.
     */
    public NewAttendanceReportLoader( NewAttandanceReport report) {
        this.report = report;
    }
    /**
     * Runs on the worker thread. report.schoolId and report.password must be set on the activity
     * before execute(), because the call reads them from there. The response is stored in
     * report.soapResponse and also returned. An exception is printed and yields null, which
     * showNewReport turns into the "No Data Found" alert.
     */
    protected SoapObject fetchNewReport(String... params){
        try{
            report.soapResponse = MdmSoapClient.getClasswiseAttendance(report.schoolId, report.password);
            // The whole response is written to standard output before it is checked.
            System.out.println("response===="+report.soapResponse);
            if (report.soapResponse == null) {
                report.soapResponse = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            report.soapResponse = null;
        }
        return report.soapResponse;
    }

    /**
     * Runs on the UI thread and picks one outcome. A null response gives a "No Data Found" alert
     * with ReturnToMenuOkListener. Status "100" with at most one property gives the same message
     * with ReturnToMenuListener. Status "100" with more properties gives one row per detail. Any
     * other status gives a single "No Records Found" row. Any exception gives a "No Records
     * Found." alert with ReturnToMenuErrorListener. Each listener opens MenuScreen and finishes
     * the activity.
     */
    protected void showNewReport(SoapObject response){
        super.onPostExecute(response);
        // A new builder is made on each call and used by whichever single alert this call shows.
        report.alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(report);
        try{
            if(response != null){
                // The table is looked up only after a response arrives. Rows are appended and
                // never cleared, so a repeat run on the same activity stacks new rows under the
                // old ones.
                report.reportTable = (TableLayout) report.findViewById(R.id.tablay1);
                SoapObject mainObject = null;
                // Because stat starts empty, a response with no properties skips the loop, fails
                // the "100" test and gets the "No Records Found" row, without mainObject being
                // read.
                String stat= "";
                // the status of the last entry decides how the response is shown
                for (int i = 0; i < response.getPropertyCount(); i++) {
                     // Every property must be a SoapObject that holds "status"; otherwise the cast
                     // or the lookup throws into the catch.
                     mainObject = (SoapObject) response.getProperty(i);
                        stat =mainObject.getProperty("status").toString();
                }
                if(stat.equals("100") ){
                        // With nothing to list, no rows are added, and the alert's button leaves
                        // the screen through ReturnToMenuListener.
                        if (mainObject.getPropertyCount() <= 1) {
                            androidx.appcompat.app.AlertDialog alert = report.alertBuilder
                                    .setMessage("No Data Found")
                                    .setPositiveButton("OK", new ReturnToMenuListener(this))
                                    .create();
                            alert.show();
                        } else {
                            // Rows come from index 2 up to, but not including, the last property,
                            // so properties 0, 1 and the last never become rows. For example, 5
                            // properties give i = 2 and 3: two rows. With exactly 3 properties
                            // this branch adds nothing and shows no alert, leaving the table as it
                            // was, while the progress dialog is still dismissed below.
                            for (int i = 2; i < mainObject.getPropertyCount()-1; i++) {
                                SoapObject detail = (SoapObject) mainObject.getProperty(i);
                                // Each detail is written to standard output before its row is
                                // built.
                                System.out.println("detail=====" + detail);
                                // A fresh row is made for each detail; the field only ever holds
                                // the row under construction.
                                report.reportRow = new TableRow(report);
                                // The fields only carry each value to its cell, named after their
                                // keys. The cells come out as attdate, then
                                // for nine and then ten: attendance, enrollment, eggs, meals,
                                // chikkis. Values are never parsed, so non-numeric text is shown
                                // as is. A missing key makes getProperty throw, and the catch
                                // shows "No Records Found.".
                                report.attDate= detail.getProperty("attdate").toString();
                                report.nineAttendance = detail.getProperty("nine_attendance").toString();
                                report.nineChikkis = detail.getProperty("nine_chikkis").toString();
                                report.nineEggs = detail.getProperty("nine_eggs").toString();
                                report.nineEnrollment = detail.getProperty("nine_enrollment").toString();
                                report.nineMeals = detail.getProperty("nine_meals").toString();
                                report.tenAttendance = detail.getProperty("ten_attendance").toString();
                                report.tenChikkis = detail.getProperty("ten_chikkis").toString();
                                report.tenEggs = detail.getProperty("ten_eggs").toString();
                                report.tenEnrollment = detail.getProperty("ten_enrollment").toString();
                                report.tenMeals = detail.getProperty("ten_meals").toString();



                                // Every cell in this row uses the same centered 16sp light text,
                                // background and 16px padding, so the columns differ only in their
                                // text.
                                TextView txtView1 = new TextView(report);
                                txtView1.setText(report.attDate != null ? report.attDate : "NA");
                                txtView1.setTextColor(Color.parseColor("#000000"));
                                txtView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                txtView1.setGravity(Gravity.CENTER);
                            txtView1.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                                txtView1.setBackgroundColor(Color.parseColor("#fffff0"));
                                txtView1.setBackgroundResource(R.drawable.cell_shape);
                                txtView1.setPadding(16, 16, 16, 16);
                                report.reportRow.addView(txtView1);

                                TextView txtView2 = new TextView(report);
                                txtView2.setText(report.nineAttendance != null ? report.nineAttendance : "NA");
                                txtView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                txtView2.setTextColor(Color.parseColor("#000000"));
                                txtView2.setGravity(Gravity.CENTER);
                            txtView2.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                                txtView2.setBackgroundColor(Color.parseColor("#fffff0"));
                                txtView2.setBackgroundResource(R.drawable.cell_shape);
                                txtView2.setPadding(16, 16, 16, 16);
                                report.reportRow.addView(txtView2);

                                TextView txtView3 = new TextView(report);
                                // The third cell is nine_enrollment, placed ahead of nine_eggs.
                                txtView3.setText(report.nineEnrollment != null ? report.nineEnrollment : "NA");
                                txtView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                txtView3.setTextColor(Color.parseColor("#000000"));
                                txtView3.setGravity(Gravity.CENTER);
                            txtView3.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                                txtView3.setBackgroundColor(Color.parseColor("#fffff0"));
                                txtView3.setBackgroundResource(R.drawable.cell_shape);
                                txtView3.setPadding(16, 16, 16, 16);
                                report.reportRow.addView(txtView3);

                                TextView txtView4 = new TextView(report);
                                txtView4.setText(report.nineEggs != null ? report.nineEggs : "NA");
                                txtView4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                txtView4.setTextColor(Color.parseColor("#000000"));
                                txtView4.setGravity(Gravity.CENTER);
                            txtView4.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                                txtView4.setBackgroundColor(Color.parseColor("#fffff0"));
                                txtView4.setBackgroundResource(R.drawable.cell_shape);
                                txtView4.setPadding(16, 16, 16, 16);
                                report.reportRow.addView(txtView4);

                                TextView txtView5 = new TextView(report);
                                txtView5.setText(report.nineMeals != null ? report.nineMeals : "NA");
                                txtView5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                txtView5.setTextColor(Color.parseColor("#000000"));
                                txtView5.setGravity(Gravity.CENTER);
                            txtView5.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                                txtView5.setBackgroundColor(Color.parseColor("#fffff0"));
                                txtView5.setBackgroundResource(R.drawable.cell_shape);
                                txtView5.setPadding(16, 16, 16, 16);
                                report.reportRow.addView(txtView5);

                                TextView txtView6 = new TextView(report);
                                // nine_chikkis closes the nine group, after its meals cell.
                                txtView6.setText(report.nineChikkis != null ? report.nineChikkis : "NA");
                                txtView6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                txtView6.setTextColor(Color.parseColor("#000000"));
                                txtView6.setGravity(Gravity.CENTER);
                            txtView6.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                                txtView6.setBackgroundColor(Color.parseColor("#fffff0"));
                                txtView6.setBackgroundResource(R.drawable.cell_shape);
                                txtView6.setPadding(16, 16, 16, 16);
                                report.reportRow.addView(txtView6);

                                TextView txtView7 = new TextView(report);
                                txtView7.setText(report.tenAttendance != null ? report.tenAttendance : "NA");
                                txtView7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                txtView7.setTextColor(Color.parseColor("#000000"));
                                txtView7.setGravity(Gravity.CENTER);
                            txtView7.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                                txtView7.setBackgroundColor(Color.parseColor("#fffff0"));
                                txtView7.setBackgroundResource(R.drawable.cell_shape);
                                txtView7.setPadding(16, 16, 16, 16);
                                report.reportRow.addView(txtView7);

                                TextView txtView8 = new TextView(report);
                                txtView8.setText(report.tenEnrollment != null ? report.tenEnrollment : "NA");
                                txtView8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                txtView8.setTextColor(Color.parseColor("#000000"));
                                txtView8.setGravity(Gravity.CENTER);
                            txtView8.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                                txtView8.setBackgroundColor(Color.parseColor("#fffff0"));
                                txtView8.setBackgroundResource(R.drawable.cell_shape);
                                txtView8.setPadding(16, 16, 16, 16);
                                report.reportRow.addView(txtView8);

                                TextView txtView9 = new TextView(report);
                                txtView9.setText(report.tenEggs != null ? report.tenEggs : "NA");
                                txtView9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                txtView9.setTextColor(Color.parseColor("#000000"));
                                txtView9.setGravity(Gravity.CENTER);
                            txtView9.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                                txtView9.setBackgroundColor(Color.parseColor("#fffff0"));
                                txtView9.setBackgroundResource(R.drawable.cell_shape);
                                txtView9.setPadding(16, 16, 16, 16);
                                report.reportRow.addView(txtView9);

                                TextView txtView10 = new TextView(report);
                                txtView10.setText(report.tenMeals != null ? report.tenMeals : "NA");
                                txtView10.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                txtView10.setTextColor(Color.parseColor("#000000"));
                                txtView10.setGravity(Gravity.CENTER);
                            txtView10.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                                txtView10.setBackgroundColor(Color.parseColor("#fffff0"));
                                txtView10.setBackgroundResource(R.drawable.cell_shape);
                                txtView10.setPadding(16, 16, 16, 16);
                                report.reportRow.addView(txtView10);


                                // ten_chikkis is the last cell, so each row has 11 cells.
                                TextView txtView11 = new TextView(report);
                                txtView11.setText(report.tenChikkis != null ? report.tenChikkis : "NA");
                                txtView11.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                txtView11.setTextColor(Color.parseColor("#000000"));
                                txtView11.setGravity(Gravity.CENTER);
                            txtView11.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                                txtView11.setBackgroundColor(Color.parseColor("#fffff0"));
                                txtView11.setBackgroundResource(R.drawable.cell_shape);
                                txtView11.setPadding(16, 16, 16, 16);
                                report.reportRow.addView(txtView11);

                                // A row made by new TableRow has no parent, so this check only
                                // acts if the same row object were added again; addView throws
                                // IllegalStateException for a child that already has a parent.
                                if (report.reportRow.getParent() != null)
                                    ((ViewGroup) report.reportRow.getParent()).removeView(report.reportRow);
                                // Rows are appended in the order the details appear in the
                                // response, after any rows the table already holds.
                                report.reportTable.addView(report.reportRow);

                            }
                        }

                } else {
                    // Any status other than "100" gets an in-table message rather than an alert,
                    // so the activity stays open with no dialog to dismiss.
                    report.reportRow = new TableRow(report);
                    report.reportRow.setGravity(Gravity.CENTER_HORIZONTAL);
                    TextView noRecords = new TextView(report);
                    noRecords.setText("No Records Found");
                    noRecords.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    noRecords.setTextColor(Color.parseColor("#000000"));
                    noRecords.setGravity(Gravity.CENTER_HORIZONTAL);
                    noRecords.setBackgroundColor(Color.parseColor("#fffff0"));
                    report.reportRow.addView(noRecords);
                    if (report.reportRow.getParent() != null)
                        ((ViewGroup) report.reportRow.getParent()).removeView(report.reportRow);
                    report.reportTable.addView(report.reportRow);
                }
            } else {
                // A null response, whether the SOAP call failed or returned nothing, leads here;
                // ReturnToMenuOkListener handles the button.
                androidx.appcompat.app.AlertDialog alert = report.alertBuilder
                        .setMessage("No Data Found")
                        .setPositiveButton("OK", new ReturnToMenuOkListener(this))
                        .create();
                alert.show();
            }
            // This line is reached only when nothing threw; the catch covers the other path, so
            // the progress dialog is closed either way.
            report.progressDialog.dismiss();
        }catch (Exception e) {
                // Rows appended before the failure stay in the table; the progress dialog is
                // closed before the alert appears.
                e.printStackTrace();
                report.progressDialog.dismiss();
                androidx.appcompat.app.AlertDialog alert = report.alertBuilder
                        .setMessage("No Records Found.")
                        .setPositiveButton("OK", new ReturnToMenuErrorListener(this))
                        .create();
                alert.show();
        }
    }

    /**
     * Runs on the worker thread. The cast needs the params array to be a String[] at run time;
     * otherwise it throws ClassCastException before fetchNewReport runs.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        return fetchNewReport((String[]) params);
    }
    /**
     * Runs on the UI thread with doInBackground's result; a null result passes the cast and
     * reaches showNewReport's null branch.
     */
    @Override
    protected void onPostExecute(Object result) {
        showNewReport((SoapObject) result);
    }
    /**
     * Runs on the UI thread before doInBackground. The dialog is stored on the activity so that
     * showNewReport can dismiss it, and it cannot be cancelled, so it stays up until then.
     * TargetApi only affects lint's API checks.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        report.progressDialog = new ProgressDialog(report);
        report.progressDialog.setMessage("Processing Data...");
        report.progressDialog.setCancelable(false);
        report.progressDialog.setTitle("Please Wait");
        report.progressDialog.show();
    }


}
