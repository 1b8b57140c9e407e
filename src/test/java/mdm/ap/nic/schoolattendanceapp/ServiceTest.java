/*
 * Base class of tests that talk to the app's service. Before each test a new MdmStubServer is
 * started on a free port, fed from a data file, and the "mdm.server" system property points the
 * app at it; after each test the property is cleared and the server stopped. Its helpers follow
 * screen changes, read custom toasts, and poll by running the main looper until a condition holds
 * or ten seconds pass.
 */
package mdm.ap.nic.schoolattendanceapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import mdm.stub.MdmStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the tests that talk to the service: a fresh stand-in server on a free port for each
 * test, with the mdm.server setting pointing the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTest {

    /**
     * One server per test, created before each test and stopped after it, so data written in one
     * test is never seen by another.
     */
    protected MdmStubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server pick a free port; the data file path is relative to the working
        // directory.
        server = new MdmStubServer(0, Paths.get("stubs/server/mdm-data.txt"));
        System.setProperty("mdm.server", "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void stopServer() {
        // The property is cleared before the server stops, so nothing left over points at a
        // stopped server.
        System.clearProperty("mdm.server");
        server.stop();
    }

    /** Starts the screen that from opened, as the app would, after checking it is the expected one. */
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) throws InterruptedException {
        // peek waits without consuming the intent; get then takes it, so it is not seen again.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The text of the latest custom_layout toast, then cleared so that the next call waits for a new one. */
    protected static String toastText() throws InterruptedException {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        // The reset is why the next call waits for a new toast rather than returning this one
        // again.
        ShadowToast.reset();
        return ((TextView) toast.getView().findViewById(R.id.success)).getText().toString();
    }

    /** Lets background tasks finish and the main looper run until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling the main looper each round delivers background results and runs posted work,
            // which is what most conditions wait on.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is only checked after the condition, so a condition that becomes true
            // at the last round still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            // Sleeping 20 ms gives background threads time to progress between rounds.
            Thread.sleep(20);
        }
    }
}
