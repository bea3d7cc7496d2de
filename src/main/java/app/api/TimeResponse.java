/*
 * Gson shape of a server reply carrying either an error text or a data object with an int time.
 */
package app.api;

public class TimeResponse {
    public String error;
    public TimeData data;

    public static class TimeData {
        public int time;
    }
}
