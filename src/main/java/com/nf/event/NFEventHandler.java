package com.nf.event;

import com.nf.util.NFDebug;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Binds a subscriber's method by its name: the target's own method of that name taking one
 * NFEvent, whatever its access.
 */
public class NFEventHandler {
    private final Object mTarget;
    private Method mMethod;

    public NFEventHandler(Object target, String methodName) {
        mTarget = target;
        for (Class<?> c = target.getClass(); c != null && mMethod == null; c = c.getSuperclass()) {
            try {
                mMethod = c.getDeclaredMethod(methodName, NFEvent.class);
                mMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                // looked up again in the superclass
            }
        }
        if (mMethod == null) {
            NFDebug.LogE("NFEventHandler no method " + methodName + "(NFEvent) in " + target.getClass().getName());
        }
    }

    public void handleEvent(NFEvent event) {
        getHandleEvent(event);
    }

    /**
     * Returns what the handler returns; an exception thrown by the handler reaches the caller.
     */
    public Object getHandleEvent(NFEvent event) {
        try {
            return mMethod.invoke(mTarget, event);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
