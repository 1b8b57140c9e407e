package mdm.ap.nic.schoolattendanceapp;

import android.content.Intent;
import android.view.View;

/**
 * Opens the schools abstract from the menu and closes the menu.
 */
class MenuSchoolsListener implements View.OnClickListener {
    MenuSchoolsListener(MenuScreen menu){str=menu;}
    private final MenuScreen str;

    public void onClick(View v) {
        Intent intent = new Intent(str.getApplicationContext(), SchoolsAbstract.class);
        str.startActivity(intent);
        // Finishing after startActivity means Back from the next screen skips this menu.
        str.finish();
    }

}
