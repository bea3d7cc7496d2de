/*
 * Checks that HeartbeatTimer takes its time from a billing reply's data.time, turning seconds into
 * milliseconds, and ignores a reply that carries an error.
 */
package account;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.event.EventType;
import app.message.BillingMessage;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatTimerTest {
    private static BillingMessage timeFrame(String body) {
        BillingMessage msg = new BillingMessage();
        msg.type = "";
        msg.body = body;
        return msg;
    }

    @Test
    public void timeFollowsTheReplyAndStaysOnAnError() {
        HeartbeatTimer timer = new HeartbeatTimer();

        timer.onEvent(EventType.BILLING_MESSAGE, timeFrame("{\"data\":{\"time\":1700000000}}"));
        assertEquals(1700000000000L, timer.getTime());

        // This frame carries time 5, so the unchanged value shows the whole errored reply was
        // skipped.
        timer.onEvent(EventType.BILLING_MESSAGE, timeFrame("{\"error\":\"busy\",\"data\":{\"time\":5}}"));
        assertEquals(1700000000000L, timer.getTime());
    }
}
