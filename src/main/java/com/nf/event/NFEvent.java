package com.nf.event;

/**
 * One push on the NFNotification bus: the channel it was pushed on, its key type and its
 * parameters. NFNotification pools and reuses these objects.
 */
public class NFEvent {
    public String mEventId;
    public String mType;
    private Object[] mParams;

    public NFEvent(String eventId, String type, Object... params) {
        reset(eventId, type, params);
    }

    public void reset(String eventId, String type, Object... params) {
        mEventId = eventId;
        mType = type;
        mParams = params;
    }

    /**
     * Clears the event before it goes back to the pool.
     */
    public void clean() {
        mEventId = null;
        mType = null;
        mParams = null;
    }

    public Object getObject(int index) {
        if (mParams == null || index >= mParams.length) {
            return null;
        }
        return mParams[index];
    }

    public String getString(int index) {
        Object obj = getObject(index);
        return obj == null ? null : obj.toString();
    }

    public String getString() {
        return getString(0);
    }
}
