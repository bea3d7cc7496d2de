/*
 * Single entry point that brings up the whole SDK stack once per process. init first sets the
 * INITED guard. It then configures logging and JSON and starts the event bus. Next it hooks Adjust
 * attribution into AttributionState and starts Events, Adjust and PublishSdk, plus MediationSdk
 * when the config parses. It then starts the socket, heartbeat, retry and billing singletons and a
 * network-change receiver, and finally logs a startup event. The tag, keys, messages, default
 * credentials and mediation config all come from StringDecoder.decode calls.
 */
package com.appsflyer;

import android.app.Application;
import android.util.Log;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import com.appsflyer.events.Events;
import com.appsflyer.socket.NetworkChangedReceiver;
import com.appsflyer.socket.SocketClient;
import com.appsflyer.socket.SocketHeartbeat;
import com.appsflyer.socket.SocketRetryPolicy;

import account.BillingEventHandler;
import account.BillingFeatures;
import account.BillingManager;
import account.HeartbeatTimer;

import app.config.AttributionState;
import app.util.AppUtils;

import decoder.StringDecoder;
import app.event.EventBus;
import json.JsonCodec;

import java.util.HashMap;
import java.util.Map;

public class GameSdk {
    /**
     * Set by the static initializer below before any method can use it.
     */
    private static String TAG = "";

    static {
        TAG = StringDecoder.decode(
                new byte[]{},
                ""
        );
    }

    /**
     * A single shared codec, returned to other classes through getGson.
     */
    private static final JsonCodec GSON = new JsonCodec();

    public static JsonCodec getGson() {
        return GSON;
    }

    /**
     * The flag is set before any work begins, so a second call returns at once even if the first
     * call threw partway through.
     */
    private static boolean INITED = false;

    /**
     * Supplies the flyer dev key and the Adjust token from decoded values, then runs the same
     * once-only initialization path.
     */
    public static void init(Application context, boolean debug) {
        init(
                context,
                debug,
                StringDecoder.decode(
                        new byte[]{},
                        ""
                ),
                StringDecoder.decode(
                        new byte[]{},
                        ""
                )
        );
    }

    public static void init(Application context, boolean debug, String flyerDevKey, String adjustToken) {
        if (INITED) {
            return;
        }

        INITED = true;

        SdkBootstrapper.init(context);

        Events.setLogDebug(debug);

        Log.d(
                TAG,
                StringDecoder.decode(
                        new byte[]{},
                        ""
                )
        );

        JsonCodec.configure(
                StringDecoder.decode(
                        new byte[]{},
                        ""
                ),
                false
        );

        EventBus.getInstance().init();

        // The listener is registered before AdjustSdk.init, so the first attribution callback
        // already reaches AttributionState.
        AdjustSdk.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                AttributionState.getInstance().notifyStuffIfReady();
            }
        });

        // AdjustSdk.init also calls Events.init, so Events.init runs twice during each startup.
        Events.init(context);

        // The logged-out state is pushed to Events only when BillingFeatures reports valid, and
        // this happens before attribution starts.
        if (BillingFeatures.getInstance().isValid()) {
            Events.onLoginStateChanged(false);
        }

        AdjustSdk.init(context, adjustToken);

        PublishSdk.init(context, flyerDevKey);

        Map<String, String> config = AppUtils.jsonToMap(
                StringDecoder.decode(
                        new byte[]{},
                        ""
                )
        );

        // If jsonToMap yields null, mediation is skipped and only an error is logged. The rest of
        // startup continues.
        if (config != null) {
            MediationSdk.init(context, config);
        } else {
            Log.e(
                    TAG,
                    StringDecoder.decode(
                            new byte[]{},
                            ""
                    )
            );
        }

        // The networking and billing singletons are initialized once each, in this order. The
        // receiver is constructed only for the side effects of its constructor, since the instance
        // is not kept.
        SocketClient.getInstance().init();
        HeartbeatTimer.getInstance().init();
        SocketRetryPolicy.getInstance().init();
        SocketHeartbeat.getInstance().init();
        BillingManager.getInstance().init();
        BillingEventHandler.getInstance().init();
        new NetworkChangedReceiver(context);

        LogTools.v(
                TAG,
                StringDecoder.decode(
                        new byte[]{},
                        ""
                )
                + AppUtils.getMetaData(context, StringDecoder.decode(
                        new byte[]{},
                        ""
                ))
        );

        // Double-brace map holding two decoded key/value pairs. It is logged as one Events event
        // at the end of init.
        HashMap<String, Object> params = new HashMap<String, Object>() {
            {
                put(
                        StringDecoder.decode(
                                new byte[]{},
                                ""
                        ),
                        StringDecoder.decode(
                                new byte[]{},
                                ""
                        )
                );
                put(
                        StringDecoder.decode(
                                new byte[]{},
                                ""
                        ),
                        StringDecoder.decode(
                                new byte[]{},
                                ""
                        )
                );
            }
        };
        Events.log(
                StringDecoder.decode(
                        new byte[]{},
                        ""
                ),
                params
        );
    }
}
