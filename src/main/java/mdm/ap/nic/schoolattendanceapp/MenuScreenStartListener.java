/*
 * A click on the menu's start view opens MEO_School_Spinner and then finishes MEO_MenuScreen, so
 * Back does not lead to the menu.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.Intent;
import android.view.View;

class MenuScreenStartListener implements View.OnClickListener {
    final MEO_MenuScreen activity;

    MenuScreenStartListener(MEO_MenuScreen activityVar) {
        this.activity = activityVar;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(),
                MEO_School_Spinner.class);
        activity.startActivity(intent);
        activity.finish();

    }
}
