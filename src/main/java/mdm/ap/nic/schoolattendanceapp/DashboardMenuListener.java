/*
 * Handles taps on the dashboard menu by reading the label text of the tapped item. Most labels
 * build an Intent that is started at the end. Some labels start a background task and return
 * instead. Three labels are enabled only by "y" flags held on the Dashboard.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

class DashboardMenuListener implements AdapterView.OnItemClickListener {
    final Dashboard dashboard;
    /**
     * The path that is added to the end of the fixed dashboard web address for the "MDM
     * Inspection" item.
     */
    final String dashboardPath;

    DashboardMenuListener(Dashboard dashboard1, String dashboadPath)
    {
        dashboard = dashboard1;
        dashboardPath = dashboadPath;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Intent intent;
        // The switch compares exact, case-sensitive strings, so the labels shown in the menu must
        // match these cases word for word; any other label falls to default and does nothing.
        switch (((TextView) view.findViewById(R.id.textView1)).getText().toString())
        {
            case "My School":
                intent = new Intent(dashboard, SchoolInfo.class);
                break;
            case "MDM Inspection":
                // An implicit VIEW intent in the BROWSABLE category, so the page opens in a
                // browser rather than in an activity of the app.
                intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setData(Uri.parse("http://203.0.113.10/Mobile/DashBoard/" + dashboardPath));
                break;
            case "Attendance Form":
                // This item runs a task rather than opening an activity, so it returns before
                // startActivity.
                new AttendanceFormTask(dashboard).execute(new String[0]);
                return;
            case "Meals Chart":
                intent = new Intent(dashboard, MealsChart.class);
                break;
            case "MDM Diet":
                intent = new Intent(dashboard, MDMDiet.class);
                break;
            case "Reset Password":
                intent = new Intent(dashboard, ResetPassword.class);
                break;
            case "FAQ":
                intent = new Intent(dashboard, About.class);
                break;
            case "Attendance Report":
                // The flag is compared without regard to case. A null flag, or any value other
                // than "y", opens NewAttandanceReport instead.
                if (dashboard.dailyStatsFlag != null && dashboard.dailyStatsFlag.equalsIgnoreCase("y"))
                {
                    intent = new Intent(dashboard, DailyStats.class);
                    break;
                }
                intent = new Intent(dashboard, NewAttandanceReport.class);
                break;
            case "FPS Stock":
                intent = new Intent(dashboard, ShopStock.class);
                break;
            case "Eggs Receipt":
                intent = new Intent(dashboard, EggsIndent.class);
                break;
            case "Oil Receipt":
                // This label starts EggsReceiptTask, which opens its own screen only if the fetch
                // succeeds.
                new EggsReceiptTask(dashboard).execute(new String[0]);
                return;
            case "Stock Report":
                intent = new Intent(dashboard, Commodity_Report_New.class);
                break;
            case "Enrollment":
                // When the enrollment flag is not "y", a toast is shown and nothing opens.
                if (dashboard.enrollmentFlag != null && dashboard.enrollmentFlag.equalsIgnoreCase("y"))
                {
                    intent = new Intent(dashboard, EnrollmentForm.class);
                    break;
                }
                Toast.makeText(dashboard, "Enrollment updation disabled", Toast.LENGTH_SHORT).show();
                return;
            case "Dry Ration":
                intent = new Intent(dashboard, Dry_Ration.class);
                break;
            case "Dry Ration Report":
                intent = new Intent(dashboard, DryRation_Input.class);
                break;
            case "Rice Entry":
                // Rice entry starts CbEntryDataTask only when riceEntryFlag is "y"; otherwise a
                // toast says the provision is disabled.
                if (dashboard.riceEntryFlag != null && dashboard.riceEntryFlag.equalsIgnoreCase("y"))
                {
                    new CbEntryDataTask(dashboard).execute(new String[0]);
                    return;
                }
                Toast.makeText(dashboard, "CB Entry provision disabled", Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
        // Reached only through a break, so intent is always assigned here.
        dashboard.startActivity(intent);
    }
}
