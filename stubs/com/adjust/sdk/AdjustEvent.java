// Stand-in for the Adjust attribution service's event
package com.adjust.sdk;

public class AdjustEvent {
    /**
     * Only a token here; Adjust's events also take revenue and parameters.
     */
    final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}
