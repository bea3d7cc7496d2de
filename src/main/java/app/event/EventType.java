/*
 * Event kinds EventBus routes; SocketClient posts every incoming frame as BILLING_MESSAGE.
 */
package app.event;

public enum EventType {
    BILLING_MESSAGE
}
