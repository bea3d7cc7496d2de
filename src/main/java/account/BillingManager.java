/*
 * Singleton whose init sends one empty BillingRequest through SocketClient, which frames it with
 * type "BillingRequest" and body "{}".
 */
package account;

import com.appsflyer.socket.SocketClient;

import app.model.BillingRequest;

public class BillingManager {
    private static final BillingManager instance = new BillingManager();

    public static BillingManager getInstance() {
        return instance;
    }

    // Asks the server for the catalog and the user's purchases; queued until connected
    public void init() {
        SocketClient.getInstance().send(new BillingRequest());
    }
}
