/*
 * Keeps a server-supplied clock value and sends a periodic request over the socket. init()
 * registers for billing events, seeds the clock from the device time and starts a main-thread
 * Handler loop. The loop sends a ConfigRequest every INTERVAL_MS and then re-posts itself.
 * Incoming billing messages of one decoded type carry a JSON TimeResponse, whose time replaces the
 * stored value. Everything is reached through the lazily created shared instance.
 */
package account;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.appsflyer.GameSdk;
import com.appsflyer.socket.SocketClient;

import app.api.TimeResponse;
import app.event.BillingEventListener;
import app.event.EventBus;
import app.event.EventType;
import app.message.BillingMessage;
import app.model.ConfigRequest;
import decoder.StringDecoder;

public class HeartbeatTimer implements BillingEventListener {

    /**
     * Created lazily by getInstance without synchronization, so the first call is expected to come
     * from one thread.
     */
    private static HeartbeatTimer instance;
    private Handler mHandler;
    private long lastTimeMillis;
    private Runnable mRunnable;
    /**
     * 1000 * 6 = 6000 ms, so the request goes out every six seconds.
     */
    public static final long INTERVAL_MS = 1000 * 6;

    public HeartbeatTimer() {
        this.mHandler = new Handler(Looper.getMainLooper());
        // The runnable re-posts itself after each send, so one post from init keeps the loop
        // running; each further init call would start another chain.
        this.mRunnable = new Runnable() {
            @Override
            public void run() {
                SocketClient.getInstance().send(new ConfigRequest());
                mHandler.postDelayed(mRunnable, INTERVAL_MS);
            }
        };
    }

    public void init() {
        EventBus.getInstance().register(this, EventType.BILLING_MESSAGE);
        // Seeds the clock with device time in whole seconds, which is later overwritten by the
        // first valid server reply.
        setTime((int) (System.currentTimeMillis() / 1000));
        mHandler.postDelayed(mRunnable, INTERVAL_MS);
    }

    public static HeartbeatTimer getInstance() {
        if (instance == null) {
            instance = new HeartbeatTimer();
        }
        return instance;
    }

    /**
     * Takes seconds and stores milliseconds, e.g. tm = 1000 becomes 1,000,000.
     */
    public void setTime(int tm) {
        lastTimeMillis = 1000L * tm;
    }

    public long getTime() {
        return lastTimeMillis;
    }

    @Override
    public void onEvent(EventType type, Object data) {
        switch (type) {
            case BILLING_MESSAGE:
                onTimeMessage((BillingMessage) data);
                break;
        }
    }

    private void onTimeMessage(BillingMessage msg) {
        // Only billing messages whose type equals the decoded constant are treated as time
        // replies; all others are ignored.
        if (msg.type.equals(StringDecoder.decode(new byte[]{}, ""))) {
            parseTimeResponse(msg.body);
        }
    }

    private void parseTimeResponse(String resp) {
        TimeResponse response = GameSdk.getGson().fromJson(resp, TimeResponse.class);
        // A non-empty error field leaves the previously stored time unchanged.
        if (!TextUtils.isEmpty(response.error)) {
            return;
        }
        setTime(response.data.time);
    }
}
