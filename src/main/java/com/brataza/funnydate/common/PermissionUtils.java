/*
 * Runs an action once a set of runtime permissions is held. requestPermissions calls the listener
 * at once if all the permissions are granted. Otherwise it stores the listener under the request
 * code and asks the system. The activity must forward its onRequestPermissionsResult here, which
 * looks up that listener, removes it and calls either granted or denied.
 */
package com.brataza.funnydate.common;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

/**
 * 运行时权限申请：全部已授权立即回调，否则申请并在结果返回时回调
 */
public class PermissionUtils {
    /**
     * Static and keyed by request code, so a second pending request with the same code replaces
     * the first listener. Entries stay until a result with that code arrives.
     */
    private static final SparseArray<OnPermissionListener> listeners = new SparseArray<>();

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions, OnPermissionListener listener) {
        boolean allGranted = true;
        for (String permission : permissions) {
            // Stops at the first missing permission, because one missing permission is enough to
            // request the whole array.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            listener.onPermissionGranted();
        } else {
            listeners.put(requestCode, listener);
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        OnPermissionListener listener = listeners.get(requestCode);
        if (listener == null) {
            // Results for codes that are not registered here, or that were already handled, are
            // ignored.
            return;
        }
        listeners.remove(requestCode);
        // An empty result array, which the system gives when the request is cancelled, counts as
        // denied.
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }
}
