// Stand-in for the terminal's built-in printer service: the callback that receives the printer service once bound.
package com.sunmi.peripheral.printer;

public abstract class InnerPrinterCallback {
    protected abstract void onConnected(SunmiPrinterService service);

    protected abstract void onDisconnected();
}
