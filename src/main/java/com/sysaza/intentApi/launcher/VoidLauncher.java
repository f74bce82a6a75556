/*
 * Keeps one VoidLauncher. The first getInstance call creates it, and every later call only
 * replaces the public static void listener, which is null until set and holds the last value
 * passed, null included.
 */
package com.sysaza.intentApi.launcher;

import com.sysaza.intentApi.callback.VoidListener;

public class VoidLauncher extends BaseLauncher {

    public static VoidListener voidListener = null;
    private static VoidLauncher launcher_instance = null;

    public static VoidLauncher getInstance(VoidListener voidListener) {
        if (launcher_instance == null) {
            launcher_instance = new VoidLauncher(voidListener);
        } else {
            VoidLauncher.voidListener = voidListener;
        }
        return launcher_instance;
    }

    private VoidLauncher(VoidListener voidListener) {
        VoidLauncher.voidListener = voidListener;
    }
}
