// Stand-in for the terminal's payment SDK: the entry point that connects to the payment service and hands out its parts.
package sunmi.paylib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sunmi.pay.hardware.aidlv2.emv.EMVOptV2;
import com.sunmi.pay.hardware.aidlv2.pinpad.PinPadOptV2;
import com.sunmi.pay.hardware.aidlv2.readcard.ReadCardOptV2;
import com.sunmi.pay.hardware.aidlv2.security.SecurityOptV2;
import com.sunmi.pay.hardware.aidlv2.system.BasicOptV2;

/**
 * A plain stand-in device. initPaySDK sets the Opt fields and posts onConnectPaySDK to the main looper
 * (as a service connection would); onDisconnectPaySDK is never called. Keys stay in memory for the
 * life of the process.
 *
 * Threads: card-reader and EMV-kernel callbacks come on worker threads (as binder calls would);
 * onConnectPaySDK and the PIN pad callbacks are posted to the main looper.
 *
 * The card is described by Java system properties, read each time the project asks for a card:
 * <pre>
 * stub.card.entry   chip | tap | swipe | none          (default chip; none: no card, the read times out)
 * stub.card.pan     PAN                                (default 4761739001010010)
 * stub.card.expiry  YYMM                               (default 3012)
 * stub.card.track2  PAN=YYMM + service code + data     (default PAN=YYMM2010000000000, 101 for swipe)
 * stub.card.aid     AID, or several separated by commas: the kernel then asks the app to choose
 *                   (default by PAN: 4 Visa A0000000031010, 5/2 Mastercard A0000000041010, 34/37 Amex A00000002501)
 * stub.card.pin     the PIN the cardholder types; empty: confirm without a PIN (default 1234)
 * stub.card.cvm     pin | signature | none             (default pin; chip and tap; a swipe follows the service code)
 * stub.device.sn    the terminal serial number, BasicOptV2.getSysParam("SN") (default STANDIN0001)
 * </pre>
 */
public class SunmiPayKernel {
    private static final SunmiPayKernel INSTANCE = new SunmiPayKernel();

    public EMVOptV2 mEMVOptV2;
    public BasicOptV2 mBasicOptV2;
    public PinPadOptV2 mPinPadOptV2;
    public ReadCardOptV2 mReadCardOptV2;
    public SecurityOptV2 mSecurityOptV2;

    public interface ConnectCallback {
        void onConnectPaySDK();

        void onDisconnectPaySDK();
    }

    private SunmiPayKernel() {
    }

    public static SunmiPayKernel getInstance() {
        return INSTANCE;
    }

    public String getPayLibVersion() {
        return "stand-in 1.0";
    }

    public synchronized boolean initPaySDK(Context context, ConnectCallback callback) {
        if (context == null || callback == null) return false;
        if (mEMVOptV2 == null) {
            mEMVOptV2 = new EMVOptV2();
            mBasicOptV2 = new BasicOptV2();
            mPinPadOptV2 = new PinPadOptV2();
            mReadCardOptV2 = new ReadCardOptV2();
            mSecurityOptV2 = new SecurityOptV2();
        }
        new Handler(Looper.getMainLooper()).post(callback::onConnectPaySDK);
        return true;
    }

    /** Stops a running transaction, card read and PIN entry; the parts and keys stay. */
    public synchronized void destroyPaySDK() {
        try {
            if (mEMVOptV2 != null) mEMVOptV2.abortTransactProcess();
            if (mReadCardOptV2 != null) mReadCardOptV2.cancelCheckCard();
            if (mPinPadOptV2 != null) mPinPadOptV2.cancelInputPin();
        } catch (android.os.RemoteException e) {
            // not thrown by the stand-in
        }
    }
}
