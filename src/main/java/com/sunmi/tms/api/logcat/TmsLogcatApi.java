/*
 * Binds to a remote logcat service by package and action, exposes some of its calls, and streams
 * log lines from a local TCP socket to a callback. connect stores the application context and
 * listener, then binds. The ServiceConnection stores the proxy on connect; on a disconnect it
 * clears the proxy and rebinds unless disconnect has turned reconnection off. startLogcat checks
 * the service's permission flag, then starts a thread that connects to localhost and passes each
 * line to the callback. That thread runs until stopLogcat sets the stop flag and closes the reader
 * and socket.
 */
package com.sunmi.tms.api.logcat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;

import com.sunmi.tms.api.TMSServiceConnection;
import com.sunmi.tms.exception.TmsServiceDisconnectedException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

public class TmsLogcatApi extends APiLogcat{
    private Context mContext = null;
    private static final String ACTION_TMS_SERVICE = "com.sunmi.tms_service.logcat_service";
    private static final String PACKAGE_NAME_TMS_SERVICE = "com.sunmi.tmservice";
    //方便掉用断开tms服务，防止重连
    private volatile boolean isNeedReConnectTmsService = true;
    private Socket client;
    private BufferedReader bufferedReader;
    /**
     * The same instance goes to bindService and unbindService, so it is kept in one final field.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            log("tms service is connected");
            // With a null binder the listener is still told it connected, but isConnected stays
            // false.
            if (service != null) {
                log("buildBinders");
                buildBinders(service);
            }
            onTmsServiceConnected();
        }
        //当Service因为异常而断开连接是调用。（杀死服务进程时也回调）
        @Override
        public void onServiceDisconnected(ComponentName name) {
            log("tms service is disconnected");
            // The listener is told before the proxy is cleared.
            onTmsServiceDisconnected();
            resetBinders();
            //是否允许自动重连
            if(isNeedReConnectTmsService){
                // Rebinds with the same connection object; the result is only logged.
                boolean reBindResult = bindTMS();
                log("retry bind tms service > "+reBindResult);
            }
        }
    };

    /**
     * 连接Tms服务
     * @param context
     * @param tmsServiceConnection
     */
    public void connect(Context context, TMSServiceConnection tmsServiceConnection){
        log("connect tms service");
        if(context != null){
            setTMSServiceConnection(tmsServiceConnection);
            // Turns reconnection back on after an earlier disconnect.
            isNeedReConnectTmsService = true;
            // The application context lives as long as the process, so the binding does not depend
            // on the caller's lifetime.
            mContext = context.getApplicationContext();
            bindTMS();
            log("connect tms service end ... ");
        }
    }

    private boolean bindTMS(){
        if(mContext != null){
            // Setting the package makes the intent explicit, as bindService requires.
            Intent it = new Intent().setPackage(PACKAGE_NAME_TMS_SERVICE)
                    .setAction(ACTION_TMS_SERVICE);
            // BIND_AUTO_CREATE starts the service if needed; false means it could not be bound.
            boolean result =  mContext.bindService(it,serviceConnection, Context.BIND_AUTO_CREATE);
            return result;
        }
        return false;
    }

    public void disconnect(){
        // Streaming is stopped first so the socket thread winds down before the binding goes away.
        stopLogcat();
        log("disconnect tms service");
        // Cleared before unbinding so a disconnect callback that arrives later does not rebind.
        isNeedReConnectTmsService = false;
        if(mContext != null) mContext.unbindService(serviceConnection);
        resetBinders();
        tmsServiceConnection = null;
        mContext = null;
    }


    /**
     *  判断生命对象是否已经创建(业务隐式包含TMS服务的连接状态)
     * @return
     */
    public boolean isConnected(){
        try {
           // Any exception, including TmsServiceDisconnectedException, is reported as not
           // connected.
           return getLogcatService() == null ? false : true;
        } catch (Exception e) {
            return false;
        }
    }

    public int logcat(String filter) throws TmsServiceDisconnectedException, RemoteException {
        return getLogcatService().logcat(filter);
    }

    /**
     * 根据进程包名返回进程编号
     * @return
     * @throws TmsServiceDisconnectedException
     * @throws RemoteException
     */
    public int getPidByName(String packageName) throws TmsServiceDisconnectedException, RemoteException {
        return getLogcatService().getPidByName(packageName);
    }

    /**
     * localSocket Server 连接 | 适合系统App调用，普通App不支持权限验证
     * @param callback
     * @param retryTimeMillis
     * @throws TmsServiceDisconnectedException
     * @throws RemoteException
     */
    public void startLogcat(final SunmiSocketCallback callback, final long retryTimeMillis) throws TmsServiceDisconnectedException, RemoteException {
        //获取系统日志权限
        boolean allowed = getLogcatService().isAllowGetSystemLog();
        if(!allowed){
            // SecurityException is unchecked, so the throws clause does not list it.
            throw new SecurityException("Permission Deny");
        }
        // Returns at once; connecting and reading happen on a new thread.
        connectServerSocket(callback, retryTimeMillis);
    }

    /**
     * Shared between the caller's thread and the socket thread, hence volatile.
     */
    private volatile boolean stopLogcat = false;
    private void connectServerSocket(final SunmiSocketCallback callback, final long retryTimeMillis){
        // Reset so that startLogcat can run again after stopLogcat.
        stopLogcat = false;
        Thread socketThread = new Thread(){
            @Override
            public void run() {
                Socket temp = null;
                // With retryTimeMillis 1000, each failed attempt calls onConnectError, sleeps one
                // second, calls onConnectRetry and tries again, until a socket opens or stop is
                // requested.
                while(temp == null && !stopLogcat){
                    try {
                        temp = new Socket("localhost",8188);
                        // Kept in the field so stopLogcat can close it from another thread.
                        client = temp;
                        callback.onConnectSuccess();
                    } catch (IOException e) {
                        callback.onConnectError(e);
                        SystemClock.sleep(retryTimeMillis);
                        callback.onConnectRetry();
                    }
                }
                // temp is null here only if stop was requested before any connection succeeded.
                if(null != temp){
                    try {
                        bufferedReader = new BufferedReader(new InputStreamReader(temp.getInputStream()));
                        String line = "";
                        while(!stopLogcat){
                            line = bufferedReader.readLine();
                            // A null line means the server closed the stream.
                            if(null == line){
                                break;
                            }
                            callback.onReceive(line);
                        }
                    } catch (IOException e) {
                        // Closing the socket from stopLogcat while readLine blocks can also end
                        // the loop here.
                        callback.onReceiveError(e);
                    }
                }
            }
        };
        socketThread.start();
    }

    public void stopLogcat(){
        try{
            // The flag is set first so both loops exit after their current step.
            stopLogcat = true;
            if(null != bufferedReader){
                bufferedReader.close();
            }
            if(null != client && !client.isClosed()) {
                client.shutdownInput();
                client.close();
                // Cleared so a second call skips the shutdown.
                client = null;
            }
        }catch(IOException e){
            // The error is printed, not rethrown, so disconnect still unbinds.
            e.printStackTrace();
        }
    }
}
