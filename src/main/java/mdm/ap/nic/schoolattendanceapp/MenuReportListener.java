/*
 * Click handler on the menu screen that opens the attendance report screen, then finishes the menu
 * so that Back does not return to it.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.Intent;
import android.view.View;

class MenuReportListener implements View.OnClickListener {
    MenuReportListener(MenuScreen menu){menuScreen=menu;}
    private final MenuScreen menuScreen;

    public void onClick(View v) {
        Intent intent = new Intent(menuScreen.getApplicationContext(), AttendanceReport.class);
        menuScreen.startActivity(intent);
        menuScreen.finish();
    }

}
