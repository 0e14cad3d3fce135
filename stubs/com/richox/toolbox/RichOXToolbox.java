/** Stand-in for RichOX's toolbox: piggy banks and privacy data kept in memory; answers come on the
 *  main looper. */
package com.richox.toolbox;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.richox.base.CommonCallback;
import com.richox.toolbox.bean.PiggyBank;
import com.richox.toolbox.bean.PrivacyInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RichOXToolbox {
    /** The piggy banks there are (none until a test or a run puts some in); a withdrawal removes one. */
    public static final List<PiggyBank> piggyBanks = new ArrayList<>();
    /** Saved privacy data: key to value. */
    public static final Map<String, String> privacyData = new HashMap<>();

    public static void queryPiggyBankList(CommonCallback<List<PiggyBank>> callback) {
        post(() -> callback.onSuccess(new ArrayList<>(piggyBanks)));
    }

    public static void piggyBankWithdraw(String id, CommonCallback<Boolean> callback) {
        post(() -> {
            if (piggyBanks.removeIf(bank -> bank.getId().equals(id))) {
                callback.onSuccess(true);
            } else {
                callback.onFailed(-1, "no piggy bank " + id);
            }
        });
    }

    /** Answers false when the key is empty. */
    public static void savePrivacyData(String key, String value, CommonCallback<Boolean> callback) {
        post(() -> {
            if (TextUtils.isEmpty(key)) {
                callback.onSuccess(false);
            } else {
                privacyData.put(key, value);
                callback.onSuccess(true);
            }
        });
    }

    /** Answers the saved data of those keys that have some. */
    public static void queryPrivacyDataList(List<String> keys, CommonCallback<List<PrivacyInfo>> callback) {
        post(() -> {
            List<PrivacyInfo> infos = new ArrayList<>();
            if (keys != null) {
                for (String key : keys) {
                    if (privacyData.containsKey(key)) {
                        infos.add(new PrivacyInfo(key, privacyData.get(key)));
                    }
                }
            }
            callback.onSuccess(infos);
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
