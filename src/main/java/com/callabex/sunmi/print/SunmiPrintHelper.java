package com.callabex.sunmi.print;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.util.Log;

import com.sunmi.peripheral.printer.InnerPrinterCallback;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.SunmiPrinterService;

/**
 * The app's one link to the terminal's built-in printer service. Until the service is bound,
 * printerStatus reports 2 (not initialised) and print calls do nothing.
 */
public class SunmiPrintHelper {

    private static final String TAG = "SunmiPrintHelper";
    private static final SunmiPrintHelper INSTANCE = new SunmiPrintHelper();

    private SunmiPrinterService sunmiPrinterService;

    private final InnerPrinterCallback innerPrinterCallback = new InnerPrinterCallback() {
        @Override
        protected void onConnected(SunmiPrinterService service) {
            sunmiPrinterService = service;
        }

        @Override
        protected void onDisconnected() {
            sunmiPrinterService = null;
        }
    };

    private SunmiPrintHelper() {
    }

    public static SunmiPrintHelper getInstance() {
        return INSTANCE;
    }

    public void initSunmiPrinterService(Context context) {
        if (!InnerPrinterManager.getInstance().bindService(context, innerPrinterCallback)) {
            Log.e(TAG, "printer service not bound");
        }
    }

    /** 1 ready; 2 and 3 not initialised; 4 and 6 no paper; 5 overheated. */
    public int getPrinterStatus() {
        if (sunmiPrinterService == null) return 2;
        try {
            return sunmiPrinterService.updatePrinterState();
        } catch (RemoteException e) {
            Log.e(TAG, "printer state", e);
            return 3;
        }
    }

    /** 0 left, 1 centre, 2 right. */
    public void setAlign(int align) {
        if (sunmiPrinterService == null) return;
        try {
            sunmiPrinterService.setAlignment(align);
        } catch (RemoteException e) {
            Log.e(TAG, "setAlign", e);
        }
    }

    /** The size is the device's font size; the text stays on the current line. */
    public void printText(String content, float size, boolean isBold) {
        if (sunmiPrinterService == null) return;
        try {
            sunmiPrinterService.setBold(isBold);
            sunmiPrinterService.printTextWithFont(content, null, size);
            sunmiPrinterService.setBold(false);
        } catch (RemoteException e) {
            Log.e(TAG, "printText", e);
        }
    }

    public void nextLine() {
        if (sunmiPrinterService == null) return;
        try {
            sunmiPrinterService.lineWrap(1);
        } catch (RemoteException e) {
            Log.e(TAG, "nextLine", e);
        }
    }

    /** Ends the print job: the paper is fed out to be torn off. */
    public void feedPaper() {
        if (sunmiPrinterService == null) return;
        try {
            sunmiPrinterService.autoOutPaper();
        } catch (RemoteException e) {
            Log.e(TAG, "feedPaper", e);
        }
    }

    public void printQr(String data, int moduleSize, int errorLevel) {
        if (sunmiPrinterService == null || data == null) return;
        try {
            sunmiPrinterService.printQRCode(data, moduleSize, errorLevel);
        } catch (RemoteException e) {
            Log.e(TAG, "printQr", e);
        }
    }

    /** The orientation 1 centres the image. */
    public void printBitmap(Bitmap bitmap, int orientation) {
        if (sunmiPrinterService == null || bitmap == null) return;
        try {
            if (orientation == 1) sunmiPrinterService.setAlignment(1);
            sunmiPrinterService.printBitmap(bitmap);
        } catch (RemoteException e) {
            Log.e(TAG, "printBitmap", e);
        }
    }

    /** One row of columns; weights share out the width, aligns are 0 left, 1 centre, 2 right. */
    public void printTable(String[] txts, int[] width, int[] align) {
        if (sunmiPrinterService == null) return;
        try {
            sunmiPrinterService.printColumnsString(txts, width, align);
        } catch (RemoteException e) {
            Log.e(TAG, "printTable", e);
        }
    }

    /** Plain text for the rows that follow. */
    public void setFontProperties() {
        setBold(false);
    }

    /** Bold text for the rows that follow. */
    public void setFontPropertiesBold() {
        setBold(true);
    }

    private void setBold(boolean bold) {
        if (sunmiPrinterService == null) return;
        try {
            sunmiPrinterService.setBold(bold);
        } catch (RemoteException e) {
            Log.e(TAG, "setBold", e);
        }
    }
}
