/*
 * Plain holder that fastjson fills from command JSON; AdManager dispatches on adType, and
 * ApplovinMaxManager reads executeName and callBackName.
 */
package com.nf.applovin.max;

import java.util.Map;

public class CallData {
    //回调名称
    public String callBackName;
    //执行名称
    public String executeName;
    //扩展数据
    public String paramString;
    //事件统计ID
    public String clickKey;
    public String adTypeName;
    public int adType;
    public String eventId;
    public String eventName;
    public String sceneId;
    public Map<String, Object> eventData;
}
