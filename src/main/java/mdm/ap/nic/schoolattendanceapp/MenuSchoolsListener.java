/*
 * Click handler on the menu screen that opens the schools abstract screen, then finishes the menu
 * so that Back does not return to it.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.Intent;
import android.view.View;

class MenuSchoolsListener implements View.OnClickListener {
    MenuSchoolsListener(MenuScreen menu){menuScreen=menu;}
    private final MenuScreen menuScreen;

    public void onClick(View v) {
        Intent intent = new Intent(menuScreen.getApplicationContext(), SchoolsAbstract.class);
        menuScreen.startActivity(intent);
        menuScreen.finish();
    }

}
