/*
 * Callback contract for EventBus; for BILLING_MESSAGE the payload is a BillingMessage.
 */
package app.event;

public interface BillingEventListener {
    void onEvent(EventType type, Object data);
}
