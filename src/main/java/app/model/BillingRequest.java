/*
 * Empty request; SocketClient.send frames it with its class name as type and "{}" as body.
 */
package app.model;

public class BillingRequest {
}
