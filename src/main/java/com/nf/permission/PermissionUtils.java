/*
 * A request is built with create, addRequestCode and permissions. Then request checks each
 * permission: it either asks the system for the whole set or, when all are held, runs the success
 * handler at once. The system's answer reaches the handlers only through the static
 * onRequestPermissionsResult, which the host calls with the target, and which reduces all results
 * to one granted flag. invoke looks through the target class's public methods, inherited ones
 * included, for the annotation of that outcome with the same request code.
 */
package com.nf.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.nf.util.NFDebug;

import java.lang.reflect.Method;

/**
 * Runtime permission requests. The answer reaches the activity's @PermissionSuccess or
 * @PermissionFail method of the request code.
 */
public class PermissionUtils {
    private final Activity mActivity;
    /**
     * Stays 0 when addRequestCode is never called, so handlers for code 0 would match.
     */
    private int mRequestCode;
    private String[] mPermissions;

    private PermissionUtils(Activity activity) {
        mActivity = activity;
    }

    public static PermissionUtils create(Activity activity) {
        return new PermissionUtils(activity);
    }

    public PermissionUtils addRequestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public PermissionUtils permissions(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    /**
     * Permissions already held need no dialog: the success method runs at once.
     */
    public void request() {
        // permissions must be called before request. With an empty array the loop does nothing,
        // and the success handler runs at once.
        for (String permission : mPermissions) {
            if (!checkSelfPermission(mActivity, permission)) {
                // Asks for the whole array, including permissions already granted, and stops at
                // the first missing one.
                ActivityCompat.requestPermissions(mActivity, mPermissions, mRequestCode);
                return;
            }
        }
        invoke(mActivity, true, mRequestCode);
    }

    /**
     * Empty results mean the dialog was cancelled, which counts as refused.
     */
    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions, int[] grantResults) {
        // Starting from length > 0 makes an empty result count as refused. For results {GRANTED,
        // DENIED}, granted goes true, then true, then false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        invoke(target, granted, requestCode);
    }

    public static boolean checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void gotoPermissionSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    private static void invoke(Object target, boolean success, int requestCode) {
        // getMethods lists only public methods, so a non-public handler is never found. The first
        // match ends the search, and that order is not specified.
        for (Method method : target.getClass().getMethods()) {
            PermissionSuccess onSuccess = method.getAnnotation(PermissionSuccess.class);
            PermissionFail onFail = method.getAnnotation(PermissionFail.class);
            // The handler is called with no arguments. A handler that takes parameters makes
            // invoke throw, and that error is caught below and logged.
            if (success ? onSuccess != null && onSuccess.requestCode() == requestCode
                    : onFail != null && onFail.requestCode() == requestCode) {
                try {
                    method.invoke(target);
                } catch (Exception e) {
                    NFDebug.LogE("PermissionUtils " + method.getName() + "=" + e);
                }
                return;
            }
        }
    }
}
