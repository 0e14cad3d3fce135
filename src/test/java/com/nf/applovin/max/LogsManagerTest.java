/*
 * Calls LogsManager's static methods directly: the log-file test writes entries and reads the
 * whole text back, and the debug test toggles the singleton's ShowDebugLog flag and inspects the
 * Android log that Robolectric captures.
 */
package com.nf.applovin.max;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogsManagerTest {

    @Test
    public void theOperationLogKeepsEntriesAndStartsAfreshPastItsCap() {
        LogsManager.writeLogFile("first");
        LogsManager.writeLogFile("second");
        String text = LogsManager.readLogText();
        // Each entry is a bracketed stamp, a space and the text, with entries joined by CRLF; (?s)
        // lets .* cross the line break.
        assertTrue(text.matches("(?s)\\[.*\\] first\r\n\\[.*\\] second"));

        // A 100001-character entry pushes the log past its cap, after which only the newest entry
        // remains.
        LogsManager.writeLogFile("x".repeat(100001));
        LogsManager.writeLogFile("after the cap");
        assertTrue(LogsManager.readLogText().endsWith("] after the cap"));
        assertEquals(1, LogsManager.readLogText().split("\r\n").length);
    }

    @Test
    public void debugLinesShowOnlyWhenAsked() {
        LogsManager.LogD("hidden line");
        LogsManager.getInstance().ShowDebugLog = true;
        LogsManager.LogD("shown line");
        LogsManager.getInstance().ShowDebugLog = false;
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("hidden line")));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("shown line")));
    }
}
