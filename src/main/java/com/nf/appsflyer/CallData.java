/*
 * Holds a request for the AppsFlyer code as plain public fields with no logic; any field left
 * unset keeps its Java default.
 */
package com.nf.appsflyer;

import java.util.Map;

public class CallData {
    //回调名称
    public String callBackName;
    //执行名称
    public String executeName;
    public String eventName;
    public Map<String, Object> eventValues;
    public String adTypeName;
    public int level;
    public String registrationMethod;
}
