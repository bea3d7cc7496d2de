/*
 * Gson-mapped envelope used in both directions on the socket, its type naming the payload kind.
 */
package app.message;

// One frame of the game's server; body is itself a JSON string
public class BillingMessage {
    public String type;
    public String body;
}
