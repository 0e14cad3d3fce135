/*
 * Sends named events to a single handler per name through one lazily created shared instance.
 * Callers subscribe a target object and method name, then push an event id, a type string and
 * params; the handler runs synchronously on the caller's thread. Fire-and-forget pushes take an
 * NFEvent from a static pool of at most 20 and return it once the handler finishes. The Get
 * variants instead pass back whatever the handler returns.
 */
package com.nf.notification;

import android.os.Bundle;

import com.nf.event.NFEvent;
import com.nf.event.NFEventHandler;
import com.nf.util.NFBundle;
import com.nf.util.NFDebug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class NFNotification
{
    static NFNotification mInstance;

    NFNotification() {}

    public static NFNotification getInstance() {
        if(mInstance == null){
            mInstance = new NFNotification();
        }
        return mInstance;
    }
    
    /* ============================= 提供外部注册事件及移除事件的接口 ==================================== */

    //外部注册事件
    public static void Subscribe(String name,Object target,String methodName)
    {
        // The first subscription for a name wins; later calls with the same name are ignored, so
        // replacing a handler needs Unsubscribe first.
        getInstance().subscribe(name,target,methodName);
    }
    
    //外部移除事件
    public static void Unsubscribe(String name)
    {
        getInstance().unsubscribe(name);
    }
    
    /* ============================= 提供外部触发事件接口 ==================================== */

    // 触发事件
    public static void Push(@EventName String eventid, @EventType String keytype , Object... params)
    {
        getInstance().push(eventid, keytype, params);
    }

    // 触发事件 GetObjcet
    public static Object PushGetObject(@EventName String eventid, @EventType String keytype, Object... params)
    {
        return getInstance().pushGetObject(eventid, keytype, params);
    }

    //触发事件Int
    public static int PushGetInt(@EventName String eventid, @EventType String keytype, Object... params)
    {
        // A missing handler or a null result gives 0. Otherwise the result's text is parsed, so
        // "12" gives 12, while a non-numeric result throws NumberFormatException to the caller.
        Object obj  = getInstance().pushGetObject(eventid, keytype, params);
        if(obj != null)
            return Integer.parseInt(obj.toString());
        return 0;
    }

    //触发事件String
    public static String PushGetString(@EventName String eventid, @EventType String keytype, Object... params)
    {
        return getInstance().pushGetString(eventid, keytype, params);
    }

    /* ============================= 主要实现逻辑 ===================================== */

    //订阅事件到Map表中
    protected void subscribe(String name, Object target, String methodName) {
        // The containsKey check keeps an existing entry in place rather than overwriting it.
        if (!m_EventHandlers.containsKey(name)) {
            NFEventHandler handler = new NFEventHandler(target, methodName);
            m_EventHandlers.put(name, handler);
        }
    }

    //订阅事件到Map表中
    protected void Subscribe(String name, NFEventHandler handler) {
        // Follows the same first-wins rule as subscribe, but takes a handler that is already
        // built.
        if (!m_EventHandlers.containsKey(name)) {
            m_EventHandlers.put(name, handler);
        }
    }

    protected void unsubscribe(String name) {
        m_EventHandlers.remove(name);
    }
    
    /**
     * Maps each event name to exactly one handler, and every push and get path looks its target up
     * here.
     */
    private final Map<String, NFEventHandler> m_EventHandlers = new HashMap<>();

    /**
     * Static, so it is shared by every instance. push adds to it only while it holds fewer than 20
     * events.
     */
    private static final List<NFEvent> mPool = new ArrayList<>();

    private NFEvent getNFEvent(String eventid, String keytype, Object... params){
        NFEvent nfEvent = null;
        try {
            // Only the pool is guarded by this lock; the oldest entry, at index 0, is taken out
            // before reuse so no other caller can get it too.
            synchronized (mPool) {
                if(mPool != null && mPool.size() > 0){
                    nfEvent = mPool.get(0);
                    mPool.remove(nfEvent);
                }
            }
            if(nfEvent == null){
                nfEvent =  new NFEvent(eventid, keytype, params);
            }else{
                nfEvent.reset(eventid, keytype, params);
            }
        }catch (Exception e){
            // When an exception occurs, whatever nfEvent holds is returned, possibly null, and
            // push(NFEvent) skips a null.
            NFDebug.LogE("NFNotification getNFEvent=" + e.toString());
        }
        return nfEvent;
    }

    //发送事件，处理后回收到缓存池
    private void push(NFEvent aEvent){
        if(aEvent != null) {
            try {
                // If the name was unsubscribed after the containsKey check, get returns null and
                // requireNonNull throws; the catch below then logs it.
                Objects.requireNonNull(m_EventHandlers.get(aEvent.mEventId)).handleEvent(aEvent);
                // The event is cleaned and pooled only after the handler returns normally. When
                // the handler throws, control jumps to the catch and the event is left out of the
                // pool.
                aEvent.clean();
                synchronized (mPool) {
                    if(mPool != null && mPool.size() < 20){
                        mPool.add(aEvent);
                    }
                }
            } catch (Exception e) {
                NFDebug.LogE("NFNotification push=" + e.toString());
            }
        }
    }

    //发送事件
    private void push(String eventid, String keytype, Object... params){
        // An unknown event id is dropped silently: no event is built and nothing is logged.
        if(m_EventHandlers.containsKey(eventid)) {
            NFEvent aEvent = getNFEvent(eventid, keytype, params);

            push(aEvent);

            // A null keytype throws here, and for a Bundle type params[1] must really be a Bundle,
            // or the cast throws; both happen outside any catch.
            if(keytype.endsWith("Bundle") && params.length > 1) {
                // Read from the pusher's own arguments: the event may already be pooled and reused.
                Bundle bundle = (Bundle) params[1];
                NFBundle.Recycle(bundle);
            }
        }
    }

    //发送事件并获取返回值
    protected Object pushGetObject(String eventid, String keytype, Object... params) {
        if(m_EventHandlers.containsKey(eventid)) {
            NFEvent aEvent = getNFEvent(eventid, keytype, params);
            if(aEvent != null) {
                // getHandleEvent runs synchronously and its value comes straight back to the
                // caller.
                return Objects.requireNonNull(m_EventHandlers.get(aEvent.mEventId)).getHandleEvent(aEvent);
            }
        }
        return null;
    }

    //发送事件并获取字符串返回值
    protected String pushGetString(String eventid, String keytype, Object... params) {
        Object obj = pushGetObject(eventid, keytype, params);
        if(obj != null) {
            return obj.toString();
        }
        // An empty string stands both for no subscribed handler and for a handler that returned
        // null.
        return "";
    }

    /**
     * Empties the shared pool and removes every handler, so until names are subscribed again
     * pushes do nothing and the get variants return null, "" or 0.
     */
    public void onDestroy()
    {
        if(mPool != null) {
            mPool.clear();
        }
        m_EventHandlers.clear();
    }
}
