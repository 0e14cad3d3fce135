package com.nf.modooplay.oversea.callData;

import java.util.List;

/**
 * A request from the game to Modooplay, parsed from its JSON. Fields the request does not name keep
 * their defaults (null, 0, false).
 */
public class CallData {
    public String callBackName;
    public String executeName;
    public boolean canDebug;
    public boolean showDebugLog;
    public int strategyId;

    // RichOX user and app events
    public String source;
    public String eventName;
    public String eventValue;

    // Strategy: missions, transforms, progress and withdrawals
    public String missionId;
    /** 0 means "no amount" for doMission and transform. */
    public double amount;
    public String tid;
    public List<String> missionList;
    public String realName;
    public String cardId;
    public String phoneNumber;
    public String payeeAccount;
    public String walletChannel;
    public String payeeName;

    // Toolbox
    public String piggyBankId;
    public String saveKey;
    public String saveValue;
    public List<String> queryKeys;

    // EmbedSDK and Firebase reports
    public String result;
    public long timeS;
    public String sceneId;
    public String resourceType;
    public String payCurrency;
    public String missionType;
    public String description;
    public String transactionId;
    public String paymentType;
    public String currencyType;
    public String currencyAmount;
    public String paramString;
}
