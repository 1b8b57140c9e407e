/*
 * On click, starts MainTabActivity and then finishes MenuScreen, so MenuScreen is removed from the
 * back stack and Back does not return to it.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.Intent;
import android.view.View;

class MenuScreenMainTabListener implements View.OnClickListener {
    final MenuScreen menuScreen;

    MenuScreenMainTabListener(MenuScreen menuScreen) {
        this.menuScreen = menuScreen;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(this.menuScreen.getApplicationContext(), MainTabActivity.class);
        this.menuScreen.startActivity(i);
        this.menuScreen.finish();
    }
}
