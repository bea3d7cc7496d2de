// Stand-in for the Adjust attribution service's attribution
package com.adjust.sdk;

public class AdjustAttribution {
    /**
     * Only network here; Adjust's attribution also has tracker, campaign and more.
     */
    public String network;
}
