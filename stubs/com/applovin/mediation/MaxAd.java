// Stand-in for AppLovin MAX's ad: the unit it filled
package com.applovin.mediation;

public interface MaxAd {
    /**
     * Only the unit id here; MAX's MaxAd also gives format, network and revenue.
     */
    String getAdUnitId();
}
