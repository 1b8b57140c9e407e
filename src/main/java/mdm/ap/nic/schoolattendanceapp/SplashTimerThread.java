/*
 * Splash timer thread that waits splashDurationMs on its own monitor, then, unless Back was
 * pressed, finishes the loading screen and opens MenuScreen.
 */
package mdm.ap.nic.schoolattendanceapp;

import android.content.Intent;

class SplashTimerThread extends Thread {

    final Loading_Screen screen;

    SplashTimerThread(Loading_Screen screen) {
     super();
     this.screen = screen;
    }

    @Override
    public void run() {
        Intent intent;
        try {
            synchronized (this) {
                // wait(ms) needs this object's monitor held, hence the synchronized block; a value
                // of 0 would wait until notified.
                wait(screen.splashDurationMs);
            }
        } catch (InterruptedException interruptedexception) {
            // an interrupted wait still moves on to the menu below
        }

        finally {
            // Checked only after the wait, so a Back press at any point during the splash stops
            // the move to the menu.
            if(!screen.backPressed) {
                screen.finish();
                intent = new Intent();
                intent.setClass(screen.getApplicationContext(), MenuScreen.class);
                screen.startActivity(intent);
                screen.finish();
            }
        }
    }
}
