// Stand-in for an AppLovin MAX type
package com.applovin.mediation;

/**
 * Empty here; MAX's MaxError gives a code and a message.
 */
public interface MaxError {
}
