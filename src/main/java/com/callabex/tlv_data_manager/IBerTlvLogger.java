package com.callabex.tlv_data_manager;

/**
 * A pluggable interface for adding logging capability to berTlv classes
 */
public interface IBerTlvLogger {

    /**
     * Lets callers skip building debug arguments when debug output is off.
     */
    public boolean isDebugEnabled();
    public void debug(String format, Object... arguments);
}
