/*
 * Plays the Android host for the tests through Robolectric: the application, its manifest
 * meta-data, the main looper, a refused port and the log by tag. Network work runs on real threads
 * while callbacks queue on the paused main looper, so tests pump it with waitFor and move its
 * clock with advance.
 */
package testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

// What the host (a game's Application and Android) does for the tests
public final class TestHost {
    private TestHost() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void putMetaData(String key, String value) {
        Bundle metaData = new Bundle();
        metaData.putString(key, value);
        // Replaces the whole meta-data bundle, so only the key of the last call is present.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).applicationInfo.metaData = metaData;
    }

    // Runs the main looper until the condition holds, for ten seconds at most
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Idling runs posted callbacks; the sleep gives network threads real time between
            // passes.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    public static void advance(long millis) {
        // Moves only the looper's clock and runs the tasks due within it; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    // A closed port on this machine
    public static String deadHost() throws IOException {
        // Port 0 gets a free port, closed again when the try ends, so a later connection to it is
        // refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "ws://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
