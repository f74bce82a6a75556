/*
 * Holds the binder proxy to a remote logcat service and passes connection events on to an optional
 * TMSServiceConnection listener. A subclass calls buildBinders with the binder it gets on connect
 * and calls resetBinders on disconnect. Between those calls, getLogcatService returns the proxy;
 * at any other time it throws TmsServiceDisconnectedException. Debug and error output reaches the
 * Android log only after setLoggable(true).
 */
package com.sunmi.tms.api.logcat;

import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import com.sunmi.tms.api.TMSServiceConnection;
import com.sunmi.tms.exception.TmsServiceDisconnectedException;
import com.sunmi.tmsmaster.aidl.logcat.ILogcatService;

class APiLogcat implements ITmsLogcatBinder {
    private static final String TAG = "TMSLogcatApi > ";
    private ILogcatService iLogcatService;
    protected TMSServiceConnection tmsServiceConnection = null;
    /**
     * Volatile so a value set on one thread is seen by log calls made on other threads.
     */
    private volatile boolean loggable = false;

    /**
     * 设置服务连接监听器
     * @param tmsServiceConnection
     */
    protected void setTMSServiceConnection(TMSServiceConnection tmsServiceConnection) {
        this.tmsServiceConnection = tmsServiceConnection;
    }

    protected void onTmsServiceDisconnected() {
        if (tmsServiceConnection != null)
            tmsServiceConnection.onServiceDisconnected();
    }

    protected void onTmsServiceConnected() {
        if (tmsServiceConnection != null)
            tmsServiceConnection.onServiceConnected();
    }

    protected void buildBinders(IBinder binder) {
        // The generated asInterface returns a local object when the binder lives in this process
        // and a proxy otherwise; a null binder gives null, which getLogcatService then reports as
        // disconnected.
        iLogcatService = ILogcatService.Stub.asInterface(binder);
    }

    protected void resetBinders(){
        iLogcatService = null;
        log("resetBinders finish");
    }

    public boolean isLoggable(){
        return loggable;
    }

    /**
     * 设置日志开关
     * @param loggable
     */
    public void setLoggable(boolean loggable){
        this.loggable = loggable;
        // The field is set before logging, so switching off prints nothing and switching on prints
        // this line.
        log("set loggable " + loggable);
    }

    protected void log(String msg){
        if(!loggable)return;
        Log.d(TAG, msg);
    }

    protected void logError(Exception e){
        if(!loggable)return;
        Log.e(TAG, "tms logcat api error", e);
    }

    private void checkTmsServiceDisconnectedException(IInterface iInterface) throws TmsServiceDisconnectedException {
        // Null means buildBinders has not yet stored a proxy or resetBinders has cleared it.
        if(iInterface == null){
            throw new TmsServiceDisconnectedException("TMSLogcatService is Disconnected ... ");
        }
    }

    @Override
    public ILogcatService getLogcatService() throws TmsServiceDisconnectedException{
        checkTmsServiceDisconnectedException(iLogcatService);
        return iLogcatService;
    }

}
