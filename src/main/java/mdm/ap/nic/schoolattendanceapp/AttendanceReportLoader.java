/*
 * Fetches an attendance abstract for one school over SOAP on a background thread and renders it as
 * district rows plus a totals row in the AttendanceReport activity's table. The AsyncTask steps
 * run in order: onPreExecute shows a blocking progress dialog, doInBackground calls fetchReport,
 * and onPostExecute passes the result to showReport on the UI thread. The shared state lives in
 * fields of the report activity, which this task both reads and overwrites: soapResult,
 * alertBuilder, reportTable, reportRow, the per-district strings and progressDialog. showReport
 * dismisses the dialog that onPreExecute created, so both must run against the same activity in
 * that order.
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
 * Uses the raw AsyncTask type, so parameters, progress and result are all Object; the overridden
 * callbacks below convert to String[] and SoapObject at the boundaries.
 */
public class AttendanceReportLoader extends AsyncTask {
    /**
     * The activity serves as the Context for every dialog and view built here and as the store for
     * the shared report state; the task keeps it for its whole run.
     */
    final AttendanceReport report;

    /**
     * Only keeps the activity; nothing runs until execute() drives onPreExecute, doInBackground
     * and onPostExecute.
     */
    public AttendanceReportLoader( AttendanceReport report) {
        this.report = report;
    }
    /**
     * Runs on the worker thread and takes the school id from report.schoolId, so that field must
     * be set before execute(). The response is written to report.soapResult and also returned, so
     * the field and onPostExecute's argument hold the same object. Any exception from the SOAP
     * call is printed and becomes null, which makes showReport show the "No Data Found" alert.
     */
    protected SoapObject fetchReport(String... schoolId){
        try{
            report.soapResult = MdmSoapClient.getAttendanceAbstract(report.schoolId);
            if (report.soapResult == null) {
                report.soapResult = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            report.soapResult = null;
        }
        return report.soapResult;
    }

    /**
     * Runs on the UI thread through onPostExecute and picks one of five outcomes. A null response
     * gives a "No Data Found" alert. Status "100" with at most one property in the last entry
     * gives the same alert with a different button listener. Status "100" with more properties
     * gives detail rows plus a totals row. Any other status gives one "No Records Found" row. Any
     * exception gives a "No Records Found." alert. The progress dialog is dismissed on each of
     * these paths.
     */
    protected void showReport(SoapObject soapResponse){
        super.onPostExecute(soapResponse);
            // A new builder is made on every call; whichever alert this call shows sets its own
            // message and button on it.
            report.alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(report);
            try{
                    if(soapResponse != null){
                        // The table is looked up only once a response has arrived. Rows are
                        // appended with addView and never cleared here, so a second run on the
                        // same activity adds its rows below the first run's rows.
                        report.reportTable = (TableLayout) report.findViewById(R.id.maintab);
                        SoapObject mainObject = null;
                        // stat starts empty, so a response with no properties skips the loop,
                        // fails the "100" test and gets the "No Records Found" row; mainObject
                        // stays null but is not read on that path.
                        String stat = "";
                        // the status of the last entry decides how the response is shown
                        for (int i = 0; i < soapResponse.getPropertyCount(); i++) {
                            // Each property must be a SoapObject with a "status" key; otherwise
                            // the cast or getProperty throws, and the catch shows the "No Records
                            // Found." alert.
                            mainObject = (SoapObject) soapResponse.getProperty(i);
                            stat = mainObject.getProperty("status").toString();
                        }
                        if(stat.equals("100")) {
                            // When the last entry has at most one property there is nothing to
                            // list, so only an alert is shown and no rows are added.
                            if (mainObject.getPropertyCount() <= 1) {
                                androidx.appcompat.app.AlertDialog alert = report.alertBuilder
                                        .setMessage("No Data Found")
                                       .setPositiveButton("OK", new MenuScreenListener(this))
                                        .create();
                                alert.show();
                            } else {
                                // These are the column totals for the row added after the loop,
                                // built by parsing each detail's strings. A value that
                                // Integer.parseInt rejects, such as empty text or "1.5", throws;
                                // the catch then shows its alert, and rows already appended stay
                                // in the table.
                                int totSch = 0, totAtt = 0, totMeal = 0, totRSch = 0;
                                // Details are read from index 2 up to, but not including, the last
                                // property, so properties 0, 1 and the final one never become
                                // rows. For example, 6 properties give i = 2, 3, 4: three district
                                // rows. With 2 or 3 properties the loop body never runs, and only
                                // a totals row of zeros is added.
                                for (int i = 2; i < mainObject.getPropertyCount()-1; i++) {
                                    SoapObject detail = (SoapObject) mainObject.getProperty(i);
                                    System.out.println("detail=====" + detail);
                                    // A new row is made for every detail; report.reportRow only
                                    // ever holds the row being built.
                                    report.reportRow = new TableRow(report);
                                    // The five values are kept as strings in activity fields and
                                    // overwritten for each detail, so after the loop they hold the
                                    // last detail's values.
                                    report.district = detail.getProperty("district").toString();
                                    report.totalSchools = detail.getProperty("totalschools").toString();
                                    report.reportedSchools = detail.getProperty("reportedschools").toString();
                                    report.totalAttendance = detail.getProperty("totalattandance").toString();
                                    report.totalMeals = detail.getProperty("totalmeals").toString();
                                    // Totals grow as each detail is read: for details with
                                    // totalattandance "120" and "80", totAtt ends at 200 and the
                                    // totals row shows "200".
                                    totAtt += Integer.parseInt(report.totalAttendance);
                                    totMeal += Integer.parseInt(report.totalMeals);
                                    totSch += Integer.parseInt(report.totalSchools);
                                    totRSch += Integer.parseInt(report.reportedSchools);

                                    // Cells are added in a fixed order: district, total schools,
                                    // reported schools, attendance, meals. The totals row below
                                    // repeats that order so the columns line up.
                                    TextView txtView1 = new TextView(report);
                                    txtView1.setText(report.district != null ? report.district : "NA");
                                    txtView1.setTextColor(Color.parseColor("#000000"));
                                    txtView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                    // The district name is left-aligned, while the numeric cells
                                    // after it are right-aligned.
                                    txtView1.setGravity(Gravity.LEFT);
                                txtView1.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                                    txtView1.setBackgroundColor(Color.parseColor("#fffff0"));
                                    txtView1.setBackgroundResource(R.drawable.cell_shape);
                                    txtView1.setPadding(16, 16, 16, 16);
                                    report.reportRow.addView(txtView1);


                                    TextView txtView2 = new TextView(report);
                                    txtView2.setText(report.totalSchools != null ? String.valueOf(report.totalSchools) : "NA");
                                    txtView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                    txtView2.setTextColor(Color.parseColor("#000000"));
                                    txtView2.setGravity(Gravity.RIGHT);
                                  txtView2.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                                    txtView2.setBackgroundColor(Color.parseColor("#fffff0"));
                                    txtView2.setBackgroundResource(R.drawable.cell_shape);
                                    txtView2.setPadding(16, 16, 16, 16);
                                    report.reportRow.addView(txtView2);

                                    TextView txtView21 = new TextView(report);
                                    txtView21.setText(report.totalAttendance != null ? String.valueOf(report.reportedSchools) : "NA");
                                    txtView21.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                    txtView21.setTextColor(Color.parseColor("#000000"));
                                    txtView21.setGravity(Gravity.RIGHT);
                                   txtView21.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                                    txtView21.setBackgroundColor(Color.parseColor("#fffff0"));
                                    txtView21.setBackgroundResource(R.drawable.cell_shape);
                                    txtView21.setPadding(16, 16, 16, 16);
                                    report.reportRow.addView(txtView21);

                                    TextView txtView3 = new TextView(report);
                                    txtView3.setText(report.totalAttendance != null ? String.valueOf(report.totalAttendance) : "NA");
                                    txtView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                    txtView3.setTextColor(Color.parseColor("#000000"));
                                    txtView3.setGravity(Gravity.RIGHT);
                                    txtView3.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                                    txtView3.setBackgroundColor(Color.parseColor("#fffff0"));
                                    txtView3.setBackgroundResource(R.drawable.cell_shape);
                                    txtView3.setPadding(16, 16, 16, 16);
                                    report.reportRow.addView(txtView3);


                                    TextView txtView4 = new TextView(report);
                                    txtView4.setText(report.totalMeals != null ? report.totalMeals : "NA");
                                    txtView4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                    txtView4.setTextColor(Color.parseColor("#000000"));
                                    txtView4.setGravity(Gravity.RIGHT);
                                  txtView4.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                                    txtView4.setBackgroundColor(Color.parseColor("#fffff0"));
                                    txtView4.setBackgroundResource(R.drawable.cell_shape);
                                    txtView4.setPadding(16, 16, 16, 16);
                                    report.reportRow.addView(txtView4);

                                    // A row made by new TableRow has no parent yet, so this check
                                    // only acts if the same row object is added again; addView
                                    // throws IllegalStateException for a child that already has a
                                    // parent.
                                    if (report.reportRow.getParent() != null)
                                        ((ViewGroup) report.reportRow.getParent()).removeView(report.reportRow);
                                    report.reportTable.addView(report.reportRow);

                                }
                                // The totals row is built only after every detail has been parsed,
                                // so it always comes last. It uses a highlighted row background
                                // and 20sp text.
                                report.reportRow = new TableRow(report);
                                report.reportRow.setBackgroundColor(Color.parseColor("#6495ed"));

                                TextView txt5 = new TextView(report);
                                txt5.setText("Total");
                                txt5.setTypeface(null, Typeface.BOLD);
                                txt5.setTextColor(Color.parseColor("#FFFFFF"));
                                txt5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                                txt5.setGravity(Gravity.CENTER_HORIZONTAL);
                                txt5.setBackgroundColor(Color.parseColor("#fffff0"));
                                txt5.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                                txt5.setBackgroundResource(R.drawable.cell_shape);
                                txt5.setPadding(20, 20, 20, 20);
                                report.reportRow.addView(txt5);

                                TextView txt6 = new TextView(report);
                                // The totals follow the detail column order: schools, reported
                                // schools, attendance, meals.
                                txt6.setText(String.valueOf(totSch));
                                txt6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                                txt6.setTextColor(Color.parseColor("#FFFFFF"));
                                txt6.setGravity(Gravity.LEFT);
                                txt6.setTypeface(null, Typeface.BOLD);
                                    txt6.setBackgroundColor(Color.parseColor("#fffff0"));
                                    txt6.setTypeface(Typeface.create("sans-serif-light", Typeface.BOLD));
                                    txt6.setBackgroundResource(R.drawable.cell_shape);
                                txt6.setPadding(20, 20, 20, 20);
                                report.reportRow.addView(txt6);

                                TextView txt16 = new TextView(report);
                                txt16.setText(String.valueOf(totRSch));
                                txt16.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                                txt16.setTextColor(Color.parseColor("#FFFFFF"));
                                txt16.setGravity(Gravity.LEFT);
                                txt16.setTypeface(null, Typeface.BOLD);
                                    txt16.setTypeface(Typeface.create("sans-serif-light", Typeface.BOLD));
                                    txt16.setBackgroundColor(Color.parseColor("#fffff0"));
                                    txt16.setBackgroundResource(R.drawable.cell_shape);
                                txt16.setPadding(20, 20, 20, 20);
                                report.reportRow.addView(txt16);

                                TextView txt8 = new TextView(report);
                                txt8.setText(String.valueOf(totAtt));
                                txt8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                                txt8.setTextColor(Color.parseColor("#FFFFFF"));
                                txt8.setGravity(Gravity.LEFT);
                                txt8.setTypeface(Typeface.create("sans-serif-light", Typeface.BOLD));
                                txt8.setBackgroundColor(Color.parseColor("#fffff0"));
                                txt8.setBackgroundResource(R.drawable.cell_shape);
                                txt8.setPadding(20, 20, 20, 20);
                                report.reportRow.addView(txt8);

                                TextView txt9 = new TextView(report);
                                txt9.setText(String.valueOf(totMeal));
                                txt9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                                txt9.setTextColor(Color.parseColor("#FFFFFF"));
                                txt9.setGravity(Gravity.LEFT);
                                txt9.setTypeface(Typeface.create("sans-serif-light", Typeface.BOLD));
                                txt9.setTypeface(null, Typeface.BOLD);
                                txt9.setBackgroundColor(Color.parseColor("#fffff0"));
                                txt9.setBackgroundResource(R.drawable.cell_shape);
                                txt9.setPadding(20, 20, 20, 20);
                                report.reportRow.addView(txt9);

                                if (report.reportRow.getParent() != null)
                                    ((ViewGroup) report.reportRow.getParent()).removeView(report.reportRow);
                                report.reportTable.addView(report.reportRow);
                            }
                        }
                        else
                        {
                            // Any status other than "100" puts a single centered message row in
                            // the table instead of an alert, so no dialog button is offered and
                            // the activity stays open.
                            report.reportRow = new TableRow(report);
                            report.reportRow.setGravity(Gravity.CENTER_HORIZONTAL);
                            TextView noivrs = new TextView(report);
                            noivrs.setText("No Records Found");
                            noivrs.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            noivrs.setTextColor(Color.parseColor("#000000"));
                            noivrs.setGravity(Gravity.CENTER_HORIZONTAL);
                            noivrs.setBackgroundColor(Color.parseColor("#fffff0"));

                            report.reportRow.addView(noivrs);
                            if (report.reportRow.getParent() != null)
                                ((ViewGroup) report.reportRow.getParent()).removeView(report.reportRow);
                            report.reportTable.addView(report.reportRow);

                        }

                    }else {
                        // A null response, from a failed or empty SOAP call, shows this alert; its
                        // button is handled by MenuNavListener, which is built with this task.
                        androidx.appcompat.app.AlertDialog alert = report.alertBuilder
                             .setMessage("No Data Found")
                                .setPositiveButton("OK", new MenuNavListener(this))
                                .create();
                        alert.show();
                    }
                    // This line is reached only when nothing threw; the catch dismisses the dialog
                    // on the other path.
                    report.progressDialog.dismiss();
                } catch (Exception e) {
                // The stack trace is printed and the progress dialog closed, then this alert is
                // shown over any rows already appended.
                e.printStackTrace();
                report.progressDialog.dismiss();
                androidx.appcompat.app.AlertDialog alert = report.alertBuilder
                        .setMessage("No Records Found.")
                        .setPositiveButton("OK", new MenuRedirectListener(this))
                        .create();
                alert.show();

            }
    }

    /**
     * Runs on the worker thread. Arrays.copyOf throws ArrayStoreException if an entry is not a
     * String, and execute() with no arguments yields an empty String[].
     */
    @Override
    protected Object doInBackground(Object[] arg0) {
        // The raw AsyncTask hands in an Object[]; its entries are copied into a String[].
        return fetchReport(java.util.Arrays.copyOf(arg0, arg0.length, String[].class));
    }
    /**
     * Runs on the UI thread with doInBackground's return value; a null result passes the cast and
     * reaches showReport's null branch.
     */
    @Override
    protected void onPostExecute(Object result) {
        showReport((SoapObject) result);
    }
    /**
     * Runs on the UI thread before doInBackground. The dialog is stored on the activity so that
     * showReport can dismiss it, and setCancelable(false) keeps the back button from closing it
     * while the request runs. TargetApi only affects lint's API checks.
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
