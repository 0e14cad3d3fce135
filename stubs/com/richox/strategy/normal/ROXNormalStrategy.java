/** Stand-in for RichOX's normal strategy: one balance and the missions' counts per strategy id,
 *  in memory. Missions and transforms add to the balance, withdrawals take 1 from it; answers come
 *  on the main looper. */
package com.richox.strategy.normal;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.richox.base.CommonCallback;
import com.richox.strategy.normal.bean.GlobalWithdrawInfo;
import com.richox.strategy.normal.bean.NormalAssetStock;
import com.richox.strategy.normal.bean.NormalAssetsInfo;
import com.richox.strategy.normal.bean.NormalMissionResult;
import com.richox.strategy.normal.bean.NormalMissionsProgress;
import com.richox.strategy.normal.bean.NormalStrategyConfig;
import com.richox.strategy.normal.bean.NormalTransformResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ROXNormalStrategy {
    public static final String ASSET_NAME = "coin";
    /** What one withdrawal takes from the balance. */
    public static final double WITHDRAW_AMOUNT = 1;
    public static final Map<Integer, ROXNormalStrategy> instances = new HashMap<>();

    public final int strategyId;
    public double balance;
    /** Mission id to the number of times it was done (missions, transforms and withdrawals). */
    public final Map<String, Integer> missionTimes = new LinkedHashMap<>();

    private ROXNormalStrategy(int strategyId) {
        this.strategyId = strategyId;
    }

    public static ROXNormalStrategy getInstance(int strategyId) {
        return instances.computeIfAbsent(strategyId, ROXNormalStrategy::new);
    }

    public void getStrategyConfig(CommonCallback<NormalStrategyConfig> callback) {
        post(() -> callback.onSuccess(new NormalStrategyConfig(strategyId, WITHDRAW_AMOUNT)));
    }

    public void doMission(String missionId, CommonCallback<NormalMissionResult> callback) {
        doMission(missionId, 1, callback);
    }

    public void doMission(String missionId, double amount, CommonCallback<NormalMissionResult> callback) {
        post(() -> {
            if (TextUtils.isEmpty(missionId)) {
                callback.onFailed(-1, "no mission id");
                return;
            }
            balance += amount;
            callback.onSuccess(new NormalMissionResult(missionId, amount, count(missionId)));
        });
    }

    public void doCustomRulesMission(String missionId, CommonCallback<NormalMissionResult> callback) {
        doMission(missionId, 1, callback);
    }

    public void doCustomRulesMission(String missionId, String tid, CommonCallback<NormalMissionResult> callback) {
        doMission(missionId, 1, callback);
    }

    public void queryAssetInfo(CommonCallback<NormalAssetsInfo> callback) {
        post(() -> callback.onSuccess(new NormalAssetsInfo(stocks())));
    }

    public void extremeWithdrawNew(String missionId, CommonCallback<List<NormalAssetStock>> callback) {
        withdraw(missionId, callback);
    }

    public void withdrawNew(String missionId, String realName, String cardId, String phoneNumber,
                            CommonCallback<List<NormalAssetStock>> callback) {
        withdraw(missionId, callback);
    }

    public void globalWithdraw(String missionId, GlobalWithdrawInfo info, CommonCallback<List<NormalAssetStock>> callback) {
        if (info == null || TextUtils.isEmpty(info.payeeAccount)) {
            post(() -> callback.onFailed(-1, "no payee account"));
            return;
        }
        withdraw(missionId, callback);
    }

    public void transform(String missionId, CommonCallback<NormalTransformResult> callback) {
        transform(missionId, 1, callback);
    }

    public void transform(String missionId, double amount, CommonCallback<NormalTransformResult> callback) {
        post(() -> {
            if (TextUtils.isEmpty(missionId)) {
                callback.onFailed(-1, "no mission id");
                return;
            }
            balance += amount;
            count(missionId);
            callback.onSuccess(new NormalTransformResult(missionId, amount));
        });
    }

    public void queryAllProgress(CommonCallback<NormalMissionsProgress> callback) {
        post(() -> callback.onSuccess(progress(new ArrayList<>(missionTimes.keySet()))));
    }

    public void queryProgress(List<String> missionIds, CommonCallback<NormalMissionsProgress> callback) {
        post(() -> callback.onSuccess(progress(missionIds)));
    }

    private void withdraw(String missionId, CommonCallback<List<NormalAssetStock>> callback) {
        post(() -> {
            if (TextUtils.isEmpty(missionId)) {
                callback.onFailed(-1, "no mission id");
            } else if (balance < WITHDRAW_AMOUNT) {
                callback.onFailed(-2, "balance " + balance + " is less than " + WITHDRAW_AMOUNT);
            } else {
                balance -= WITHDRAW_AMOUNT;
                count(missionId);
                callback.onSuccess(stocks());
            }
        });
    }

    private int count(String missionId) {
        return missionTimes.merge(missionId, 1, Integer::sum);
    }

    private List<NormalAssetStock> stocks() {
        return Collections.singletonList(new NormalAssetStock(ASSET_NAME, balance));
    }

    private NormalMissionsProgress progress(List<String> missionIds) {
        List<NormalMissionsProgress.Mission> list = new ArrayList<>();
        for (String id : missionIds) {
            list.add(new NormalMissionsProgress.Mission(id, missionTimes.getOrDefault(id, 0)));
        }
        return new NormalMissionsProgress(list);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
