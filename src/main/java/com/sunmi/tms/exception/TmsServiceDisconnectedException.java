/*
 * Checked exception thrown when a call needs the logcat service but no proxy is held.
 */
package com.sunmi.tms.exception;

public class TmsServiceDisconnectedException extends Exception{
    public TmsServiceDisconnectedException(){
        super();
    }
    public TmsServiceDisconnectedException(String message){
        super(message);
    }
}
