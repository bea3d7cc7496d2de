/*
 * Empty request; SocketClient.send would frame it with type "ConfigRequest" and body "{}".
 */
package app.model;

public class ConfigRequest {
}
