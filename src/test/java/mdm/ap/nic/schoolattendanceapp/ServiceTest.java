package mdm.ap.nic.schoolattendanceapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import mdm.stub.MdmStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the tests that talk to the service: a fresh stand-in server on a free port for each
 * test, with the mdm.server setting pointing the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTest {

    protected MdmStubServer server;

    @Before
    public void startServer() throws Exception {
        server = new MdmStubServer(0, Paths.get("stubs/server/mdm-data.txt"));
        System.setProperty("mdm.server", "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty("mdm.server");
        server.stop();
    }

    /** Lets background tasks finish and the main looper run until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            Thread.sleep(20);
        }
    }
}
