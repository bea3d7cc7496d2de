// Stand-in for the Adjust attribution service's log levels
package com.adjust.sdk;

public enum LogLevel {
    /**
     * Only VERBOSE here; Adjust's LogLevel also has DEBUG, ERROR and more.
     */
    VERBOSE
}
