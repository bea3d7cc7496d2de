/*
 * A minimal publish/subscribe hub keyed by EventType: register adds a listener to the type's list,
 * and post delivers the payload to every listener of that type inside one Runnable on the main
 * looper's Handler. init must run before the first post, since mHandler is created there. Lists
 * are made on first use and never removed.
 */
package app.event;

import android.os.Handler;
import android.os.Looper;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private static final EventBus instance = new EventBus();
    /**
     * EnumMap itself is not thread-safe; every access goes through the synchronized listenersOf.
     */
    private final Map<EventType, List<BillingEventListener>> listeners = new EnumMap<>(EventType.class);
    private Handler mHandler;

    public static EventBus getInstance() {
        return instance;
    }

    public void init() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public synchronized void register(BillingEventListener listener, EventType type) {
        listenersOf(type).add(listener);
    }

    // Delivered on the main looper, in the order posted
    public void post(final EventType type, final Object data) {
        // The live list is captured, not a copy, so a listener registered before the Runnable runs
        // still receives the event; CopyOnWriteArrayList iterates the list as it was when the loop
        // began.
        final List<BillingEventListener> targets = listenersOf(type);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BillingEventListener listener : targets) {
                    listener.onEvent(type, data);
                }
            }
        });
    }

    /**
     * Synchronized so that two threads cannot both create a list for one type and lose one's
     * registrations.
     */
    private synchronized List<BillingEventListener> listenersOf(EventType type) {
        List<BillingEventListener> list = listeners.get(type);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(type, list);
        }
        return list;
    }
}
