package com.nf.modooplay.oversea.resultsData;

import com.alibaba.fastjson.JSON;

/**
 * The base of every result sent to the game: the request's callBackName, whether it succeeded, and
 * the SDK's code and message. toString() is the JSON the game receives.
 */
public class ResultsData {
    public String callBackName;
    public boolean success;
    public int code;
    public String msg;

    public ResultsData(String callBackName, boolean success, int code, String msg) {
        this.callBackName = callBackName;
        this.success = success;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
