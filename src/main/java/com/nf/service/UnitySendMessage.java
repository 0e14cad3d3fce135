package com.nf.service;

import com.unity3d.player.UnityPlayer;

/**
 * Hands messages to the game: obj is the receiving GameObject, method its method.
 */
public class UnitySendMessage {
    public static void UnitySendMessage(String obj, String method, String msg) {
        UnityPlayer.UnitySendMessage(obj, method, msg);
    }

    public static void PaymentReturnData(String data) {
        UnitySendMessage("Platform", "PaymentReturnData", data);
    }

    public static void LoginData(String data) {
        UnitySendMessage("Platform", "LoginData", data);
    }

    public static void UserLoginData(String data) {
        UnitySendMessage("Platform", "UserLoginData", data);
    }
}
