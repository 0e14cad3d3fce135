/*
 * Saves tracking payloads as files under the app's private files directory and deletes cached
 * track or event files. All file work runs on a cached thread pool, so callers do not block. The
 * constructor runs once through the double-checked getInstance; it makes two folders and the
 * executor, and later getInstance calls ignore their context. Each saveTrack writes one new file,
 * and the delete methods find a file by the name in a CacheEntry. Tasks run on separate pool
 * threads, so a delete can run before a save queued earlier has finished.
 */
package com.obtador.ads.core.cache;

import android.content.Context;
import android.text.TextUtils;

import com.obtador.ads.util.FileUtils;
import com.obtador.ads.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TrackEventCache {
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile TrackEventCache instance = null;

    public static TrackEventCache getInstance(Context context) {
        if (instance == null) {
            synchronized (TrackEventCache.class) {
                if (instance == null) {
                    instance = new TrackEventCache(context);
                }
            }
        }
        return instance;
    }

    private Context context;

    private final String trackerTag = "TrackerCache";
    private final String trackDirName = "nath_track_cache";
    private final String trackFilePrefix = "nath_track_";
    public File trackDir;

    private final String eventDirName = "nath_event_cache";
    private final String eventFilePrefix = "nath_event_";
    public File eventDir;

    private ExecutorService executor;

    private TrackEventCache(Context context) {
        this.context = context;

        // Paths are built from getFilesDir, so both folders are private to the app. mkdirs also
        // creates any missing parent folders.
        String package_path = context.getFilesDir().getAbsolutePath();
        String trackDirPath = package_path.concat(File.separator).concat(this.trackDirName);
        trackDir = new File(trackDirPath);
        if (!trackDir.exists()) {
            trackDir.mkdirs();
        }

        String eventDirPath = this.context.getFilesDir().getAbsolutePath().concat(File.separator).concat(this.eventDirName);
        eventDir = new File(eventDirPath);
        if (!eventDir.exists()) {
            eventDir.mkdirs();
        }

        executor = Executors.newCachedThreadPool();
    }

    /**
     * Names one cached file inside trackDir or eventDir; the delete methods read only fileName.
     */
    public static final class CacheEntry {
        public CacheEntry() {
        }

        public String fileName;
        public String content;
    }

    /**
     * Empty or null content is dropped at once. The name is prefix, content hash, underscore and
     * current millis, for example nath_track_-42_<millis> when the hash is negative. Equal content
     * saved in the same millisecond gets the same name.
     */
    public final void saveTrack(final String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                String filename;
                byte[] buf;
                try {
                    StringBuilder builder = new StringBuilder();
                    filename = builder.append(trackFilePrefix).append(content.hashCode()).append("_").append(System.currentTimeMillis()).toString();
                    LogUtils.log(trackerTag, "the filename is " + filename);
                    // getBytes uses the platform default charset.
                    buf = content.getBytes();
                } catch (Exception | Error e) {
                    e.printStackTrace();
                    return;
                }
                FileOutputStream fileOutputStream = null;
                try {
                    // Append is false, so an existing file with the same name is replaced.
                    fileOutputStream = new FileOutputStream(FileUtils.getFile(TrackEventCache.this.trackDir, filename), false);
                    fileOutputStream.write(buf);
                    fileOutputStream.flush();
                } catch (Exception | Error e) {
                    // failures while opening or writing the file are ignored
                } finally {
                    try {
                        fileOutputStream.close();
                    } catch (Exception | Error e) {
                        // also reached when the stream was never opened
                    }
                }

            }
        });
    }

    /**
     * entry.fileName is read only when the task runs, not when it is queued. A file that no longer
     * exists is ignored.
     */
    public final void deleteTrackFile(final CacheEntry entry) {
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    File file = new File(TrackEventCache.this.trackDir, entry.fileName);
                    if (file.exists()) {
                        file.delete();
                    }

                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same as deleteTrackFile, but the file is looked up in eventDir.
     */
    public final void deleteEventFile(final CacheEntry entry) {
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    File file = new File(TrackEventCache.this.eventDir, entry.fileName);
                    if (file.exists()) {
                        file.delete();
                    }

                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
