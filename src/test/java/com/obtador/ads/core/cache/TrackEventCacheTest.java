/*
 * Robolectric test of TrackEventCache's file store. A saved track is written to trackDir under a
 * name built from its content's hashCode and a number, and the delete calls remove files of an
 * entry's name from trackDir and eventDir. Each result is checked by polling, since writes and
 * deletes may finish off the calling thread.
 */
package com.obtador.ads.core.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TrackEventCacheTest {

    private static void waitFor(File dir, int files) throws InterruptedException {
        // Polls up to 500 times at 10 ms intervals, about five seconds, for the directory to hold
        // the given count of files, then asserts that count.
        for (int i = 0; i < 500 && dir.list().length != files; i++) {
            Thread.sleep(10);
        }
        assertEquals(files, dir.list().length);
    }

    @Test
    public void tracksAreSavedByHashAndTimeAndDeletedByName() throws Exception {
        TrackEventCache cache = TrackEventCache.getInstance(RuntimeEnvironment.getApplication());
        // Leftover files from earlier runs are removed first so that the file counts below are
        // exact.
        for (File old : cache.trackDir.listFiles()) {
            old.delete();
        }
        // The empty track is expected to be skipped, so only "hello" produces a file.
        cache.saveTrack("");
        cache.saveTrack("hello");
        waitFor(cache.trackDir, 1);
        String name = cache.trackDir.list()[0];
        assertTrue(name, name.matches("nath_track_" + "hello".hashCode() + "_\\d+"));
        assertArrayEquals("hello".getBytes(), Files.readAllBytes(new File(cache.trackDir, name).toPath()));

        TrackEventCache.CacheEntry entry = new TrackEventCache.CacheEntry();
        entry.fileName = name;
        cache.deleteTrackFile(entry);
        waitFor(cache.trackDir, 0);
        // An empty file of the same name in eventDir shows that deleteEventFile also finds its
        // file by the entry's name.
        Files.write(new File(cache.eventDir, name).toPath(), new byte[0]);
        cache.deleteEventFile(entry);
        waitFor(cache.eventDir, 0);
    }
}
