/*
 * Hosts the Unity player and connects it to the platform SDK managers. initSdk hands the activity
 * and mUnityPlayer to each manager, and onDestroy shuts down two of them. Activity results and
 * permission results go to the managers or PermissionUtils, then on to Unity's "Platform" object
 * as plain strings. The two annotated methods at the end are tagged for permission request code
 * 1001.
 */
package com.nf.normal;

import android.content.Intent;
import android.os.Bundle;

import com.nf.applovin.max.ApplovinMaxManager;
import com.nf.appsflyer.AppsflyerManager;
import com.nf.base.BaseAppActivity;
import com.nf.firebase.FirebaseManager;
import com.nf.google.GooglePlayCoreManager;
import com.nf.modooplay.oversea.CommonBaseManger;
import com.nf.permission.PermissionFail;
import com.nf.permission.PermissionSuccess;
import com.nf.permission.PermissionUtils;
import com.nf.service.UnitySendMessage;
import com.nf.util.NFDebug;

public class AppActivity extends BaseAppActivity {

    private String[] permissions;
    private int[] grantResults;
    private int requestCode ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * super.onDestroy runs first, and only after it are CommonBaseManger and ApplovinMaxManager
     * destroyed; the other managers set up in initSdk get no shutdown call here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CommonBaseManger.getInstance().onDestroy();
        ApplovinMaxManager.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unity gets only the two codes joined by a pipe, so requestCode 1001 with resultCode -1
        // arrives as "1001|-1"; the Intent data is not passed on.
        UnitySendMessage.UnitySendMessage("Platform","OnActivityResult",requestCode+"|"+resultCode);
    }

    /**
     * JniService.initSdk calls this on the UI thread once JniService.init has received this
     * activity, so mUnityPlayer must exist by the time Unity triggers it.
     */
    @Override
    public void initSdk() {
        CommonBaseManger.getInstance().init(this, mUnityPlayer);
        ApplovinMaxManager.getInstance().init(this, mUnityPlayer);
        AppsflyerManager.getInstance().initActivity(this);
        GooglePlayCoreManager.getInstance().initActivity(this);
        FirebaseManager.getInstance().initAnalytics(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionUtils is given this activity, whose methods carry
        // @PermissionSuccess/@PermissionFail for code 1001. After that the result goes to
        // CommonBaseManger, and Unity hears only the request code, not whether the permission was
        // granted.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        CommonBaseManger.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        UnitySendMessage.UnitySendMessage("Platform","OnRequestPermissionsResult",String.valueOf(requestCode));
    }

    //android.permission.VIBRATE

    @PermissionSuccess(requestCode = 1001)
    public void permissionVibrateSuccess() {
        //开启权限成功，后续操作
        NFDebug.LogI("permissionVibrateSuccess");
    }

    /**
     * Tagged with the same code 1001 as the success method above, so a Unity request of
     * "android.permission.VIBRATE|1001" through JniService.customMethod's DynamicPermission branch
     * is the request these two are tagged for.
     */
    @PermissionFail(requestCode = 1001)
    public void permissionVibrateFail(){
        //开启权限失败，后续操作
        NFDebug.LogI("permissionVibrateFail");
    }

}
