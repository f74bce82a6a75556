// Stand-in for the terminal's built-in printer service: binds the app to the printer service.
package com.sunmi.peripheral.printer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * bindService posts onConnected to the main looper, as a service connection would; the service
 * stays bound for the life of the process.
 */
public class InnerPrinterManager {
    private static final InnerPrinterManager INSTANCE = new InnerPrinterManager();
    private final SunmiPrinterService service = new SunmiPrinterService();

    public static InnerPrinterManager getInstance() {
        return INSTANCE;
    }

    public boolean bindService(Context context, InnerPrinterCallback callback) {
        if (context == null || callback == null) return false;
        new Handler(Looper.getMainLooper()).post(() -> callback.onConnected(service));
        return true;
    }
}
