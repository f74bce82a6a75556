/*
 * Public entry point that binds to the TMS service by explicit package and action, feeds the
 * binder into the APiBase proxies and relays connection events to the caller's listener. An
 * unexpected disconnect clears the proxies and binds again unless disconnect has turned that off.
 */
package com.sunmi.tms.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class TMSApi extends APiBase {
    private static final String PACKAGE_NAME_TMS_SERVICE = "com.sunmi.tmservice";
    private static final String ACTION_TMS_SERVICE = "com.sunmi.tms_service";
    private Context mContext = null;
    /**
     * Written by connect and disconnect and read in the disconnect callback; volatile keeps the
     * latest value visible.
     */
    private volatile boolean isNeedReConnectTmsService = true;

    public void connect(Context context, TMSServiceConnection serviceConnection) {
        log("connect tms service");
        // A null context does nothing, not even storing the listener.
        if (context != null) {
            setTMSServiceConnection(serviceConnection);
            isNeedReConnectTmsService = true;
            // The application context ties the binding to the process rather than to the caller's
            // component, and unbindService later uses the same context.
            mContext = context.getApplicationContext();
            bindTMS();
            log("connect tms service end ... ");
        }
    }

    private boolean bindTMS() {
        boolean result = false;
        if (mContext != null) {
            final Intent intent = new Intent().setPackage(PACKAGE_NAME_TMS_SERVICE).setAction(ACTION_TMS_SERVICE);
            // BIND_AUTO_CREATE starts the service if needed. False means mContext is null or the
            // system refused the bind, and connect ignores that result.
            result = mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
        return result;
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            log("tms service is connected");
            if (service != null) {
                log("buildBinders");
                buildBinders(service);
            }
            // Called even when service is null, so the getters may all still throw.
            onTmsServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            log("tms service is disconnected");
            // The listener runs before resetBinders, so during its callback the getters still
            // return the old proxies.
            onTmsServiceDisconnected();
            resetBinders();
            if (isNeedReConnectTmsService) {
                final boolean result = bindTMS();
                log("retry bind tms service > " + result);
            }
        }
    };

    public void disconnect() {
        log("disconnect tms service");
        // Cleared first so a later disconnect callback does not rebind; because mContext is then
        // nulled, a second disconnect skips unbindService.
        isNeedReConnectTmsService = false;
        if (mContext != null) {
            this.mContext.unbindService(serviceConnection);
        }
        resetBinders();
        tmsServiceConnection = null;
        mContext = null;
    }
}
