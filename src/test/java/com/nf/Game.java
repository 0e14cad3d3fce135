package com.nf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nf.normal.AppActivity;
import com.nf.pool.NFThreadPool;
import com.nf.service.JniService;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The game's side for the tests: starts the app as Android and the game do, and reads what the
 * game received.
 */
public class Game {
    public static ActivityController<AppActivity> controller;

    /**
     * Android starts MyApplication and AppActivity; the game then calls initSdk.
     */
    public static AppActivity start() throws InterruptedException {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        UnityPlayer.messages.clear();
        JniService.initSdk(0);
        settle();
        return controller.get();
    }

    public static void call(String eventId, String json) throws InterruptedException {
        JniService.customMethod(eventId, json);
        settle();
    }

    /**
     * The last text the game received on that method, or null.
     */
    public static String received(String method) {
        String text = null;
        synchronized (UnityPlayer.messages) {
            for (String[] message : UnityPlayer.messages) {
                if (message[0].equals("Platform") && message[1].equals(method)) {
                    text = message[2];
                }
            }
        }
        return text;
    }

    /**
     * The last PlatformCallBack JSON the game received for that callBackName, or null.
     */
    public static JSONObject reply(String callBackName) {
        JSONObject reply = null;
        synchronized (UnityPlayer.messages) {
            for (String[] message : UnityPlayer.messages) {
                if (message[1].equals("PlatformCallBack")) {
                    JSONObject json = JSON.parseObject(message[2]);
                    if (callBackName.equals(json.getString("callBackName"))) {
                        reply = json;
                    }
                }
            }
        }
        return reply;
    }

    /**
     * Runs the main looper and lets the background pool finish, until neither has work left.
     */
    public static void settle() throws InterruptedException {
        do {
            shadowOf(Looper.getMainLooper()).idle();
            CountDownLatch done = new CountDownLatch(1);
            NFThreadPool.Submit("Game", done::countDown, "settle");
            done.await(10, TimeUnit.SECONDS);
        } while (!shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * Answers the pending permission request as the system's dialog does, through the activity's
     * result.
     */
    public static void answerPermissions(Activity activity, boolean grant) throws InterruptedException {
        Intent request = null;
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                request = started;
            }
        }
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(names);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        settle();
    }
}
