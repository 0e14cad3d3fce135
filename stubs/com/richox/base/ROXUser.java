/** Stand-in for RichOX's ROXUser: one visitor user kept in memory; answers come on the main looper. */
package com.richox.base;

import android.os.Handler;
import android.os.Looper;

import com.richox.base.bean.user.ROXUserInfo;

import java.util.UUID;

public class ROXUser {
    /** The registered user; null before registerVisitor and after logout. */
    public static ROXUserInfo user;


    public static void registerVisitor(String source, CommonCallback<ROXUserInfo> callback) {
        post(() -> {
            user = new ROXUserInfo(UUID.randomUUID().toString(), source, null);
            callback.onSuccess(user);
        });
    }

    public static void getUserInfo(CommonCallback<ROXUserInfo> callback) {
        post(() -> {
            if (user == null) {
                callback.onFailed(-1, "no user registered");
            } else {
                callback.onSuccess(user);
            }
        });
    }

    /** Answers with the user's info when it names an inviter. */
    public static void startRetrieveInviter(CommonCallback<ROXUserInfo> callback) {
        post(() -> {
            if (user == null || user.getInviterId() == null) {
                callback.onFailed(-1, "no inviter");
            } else {
                callback.onSuccess(user);
            }
        });
    }

    public static void logout(CommonCallback<Boolean> callback) {
        post(() -> {
            user = null;
            callback.onSuccess(true);
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
