/*
 * Robolectric tests of NFNotification dispatch. Ids are bound by name to private handler methods
 * of a test instance, and the game reaches them through JniService or NFNotification's Push
 * variants. The tests cover unknown ids being dropped, the first subscription holding an id, a
 * throwing handler not spoiling later pushes, the integer parse of an answer, and bundles being
 * emptied after a push for one key type.
 */
package com.nf.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;

import com.nf.event.NFEvent;
import com.nf.service.JniService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NFNotificationTest {
    /**
     * Collects "id:payload" for every event that record receives on this instance.
     */
    private final List<String> got = new ArrayList<>();

    private void record(NFEvent e) {
        got.add(e.mEventId + ":" + e.getString());
    }

    private String answer(NFEvent e) {
        return e.getString();
    }

    /**
     * Always throws, so that a push to t_fail exercises the path where a handler fails.
     */
    private void fail(NFEvent e) {
        throw new IllegalStateException("handler failed");
    }

    @Before
    public void subscribe() {
        for (String name : new String[]{"record", "answer", "fail", "bundle"}) {
            NFNotification.Unsubscribe("t_" + name);
            // Each id t_x is bound to method x of this instance, except t_bundle, which also uses
            // record. The handlers are subscribed by method name, so renaming one detaches it.
            // Each id is unsubscribed first because, as the next test shows, a second Subscribe to
            // a live id is ignored, and these static calls keep their bindings across test
            // instances.
            NFNotification.Subscribe("t_" + name, this, name.equals("bundle") ? "record" : name);
        }
    }

    @Test
    public void gameCallsReachTheSubscribedHandlerAndUnknownIdsAreDropped() {
        JniService.customMethod("t_record", "{\"a\":1}");
        assertEquals(List.of("t_record:{\"a\":1}"), got);
        assertEquals("{\"b\":2}", JniService.customMethodByString("t_answer", "{\"b\":2}"));

        // An id with no subscriber gives no call, an empty string from customMethodByString, and
        // null from PushGetObject.
        JniService.customMethod("t_nobody", "x");
        assertEquals(1, got.size());
        assertEquals("", JniService.customMethodByString("t_nobody", "x"));
        assertNull(NFNotification.PushGetObject("t_nobody", EventType.Empty, "x"));
    }

    @Test
    public void theFirstSubscriptionWinsUntilUnsubscribed() {
        NFNotificationTest other = new NFNotificationTest();
        // This is ignored because t_record is already bound to this instance, so "one" reaches got
        // and not other.got.
        NFNotification.Subscribe("t_record", other, "record");
        NFNotification.Push("t_record", EventType.Empty, "one");
        assertEquals(1, got.size());
        assertEquals(0, other.got.size());

        NFNotification.Unsubscribe("t_record");
        NFNotification.Subscribe("t_record", other, "record");
        NFNotification.Push("t_record", EventType.Empty, "two");
        assertEquals(List.of("t_record:two"), other.got);
    }

    @Test
    public void pooledEventsCarryOnlyTheirOwnPush() {
        NFNotification.Push("t_record", EventType.Empty, "first");
        // The fail handler throws, and the push is expected to catch it. The next push must then
        // carry only its own payload, "second", even if the event object is reused.
        NFNotification.Push("t_fail", EventType.Empty, "thrown and caught");
        NFNotification.Push("t_record", EventType.Empty, "second");
        assertEquals(List.of("t_record:first", "t_record:second"), got);
    }

    @Test
    public void pushGetIntParsesTheAnswer() {
        // PushGetInt parses the handler's string answer: "42" gives 42, an unknown id gives 0, and
        // "4.2" makes the parse throw NumberFormatException.
        assertEquals(42, NFNotification.PushGetInt("t_answer", EventType.Empty, "42"));
        assertEquals(0, NFNotification.PushGetInt("t_nobody", EventType.Empty, "42"));
        assertThrows(NumberFormatException.class, () -> NFNotification.PushGetInt("t_answer", EventType.Empty, "4.2"));
    }

    @Test
    public void aBundleKeyTypeRecyclesTheBundleAfterThePush() {
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        // With key type Empty_Bundle the bundle is emptied after dispatch, so a caller must not
        // reuse it.
        NFNotification.Push("t_bundle", EventType.Empty_Bundle, "name", bundle);
        assertEquals(List.of("t_bundle:name"), got);
        assertEquals(0, bundle.size());

        Bundle kept = new Bundle();
        kept.putString("k", "v");
        NFNotification.Push("t_bundle", EventType.LogEvent, "name", kept);
        // With LogEvent the bundle keeps its contents after the push.
        assertSame("v", kept.getString("k"));
    }
}
