/*
 * Wraps NFDebug logging, with debug output gated by the ShowDebugLog flag. It also keeps a
 * size-capped operation log file in a folder on external storage. writeLogFile appends timestamped
 * lines under a shared lock and starts the file over once it passes 100000 bytes. readLogText
 * returns at most the last 100000 characters.
 */
package com.nf.applovin.max;

import android.os.Environment;

import com.nf.util.NFDebug;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogsManager {
    private static LogsManager instance;

    public static LogsManager getInstance() {
        if (instance == null) {
            instance = new LogsManager();
        }
        return instance;
    }

    /**
     * Defaults to false, so LogD prints nothing until a caller sets it on the shared instance.
     */
    public boolean ShowDebugLog;

    public static void LogD(String message) {
        if (getInstance().ShowDebugLog) {
            NFDebug.LogD(message);
        }
    }

    public static void LogI(String message) {
        NFDebug.LogI(message);
    }

    public static void LogE(String message) {
        NFDebug.LogE(message);
    }

    public static void LogW(String message) {
        NFDebug.LogW(message);
    }

    //操作日志专属
    private static Object obj = new Object();
    private static String fileName = "operationLog-Log日志.log";
    private static String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Log日志/";

    //写入操作日志
    public static void writeLogFile(String content) {
        // Concurrent writers are serialized on obj; readLogText does not take this lock.
        synchronized (obj) {
            try {
                //创建日志文件
                createFile();

                File file = new File(filePath + fileName);

                FileWriter fw = null;
                // Example: a 120000-byte file is opened with append false and emptied before this
                // entry is written, while a 50000-byte file is appended to.
                if (file.exists()) {
                    //日志大于100KB时，进行清空
                    if (file.length() > 100000) {
                        fw = new FileWriter(file, false);
                    } else {
                        fw = new FileWriter(file, true);
                    }
                } else {
                    fw = new FileWriter(file, false);
                }

                //获取当前日期
                Date date = new Date();
                SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
                String strDate = format.format(date);

                //写内容
                fw.write(String.format("[%s] %s", strDate, content));
                // Characters 13 and 10 end each entry with CR LF.
                fw.write(13);
                fw.write(10);

                //关闭流
                fw.flush();
                fw.close();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    //获取日志文件
    public static String readLogText() {
        FileReader reader = null;
        try {
            File file = new File(filePath + fileName);
            if (!file.exists()) {
                return "";
            }
            long fileLength = file.length();

            reader = new FileReader(file);
            // Example: for a 150000-byte file it skips 50000 and reads into a 100000-character
            // buffer; for a 300-byte file it skips 0 and reads 300. trim also strips the zero
            // characters left in the buffer when fewer characters are read.
            reader.skip(Math.max(0, fileLength - 100000));
            char[] buf = new char[(int) Math.min(fileLength, 100000)];
            reader.read(buf);
            return new String(buf).trim();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //创建文件夹
    public static void createFile() {
        // mkdir creates only the last folder, so the external storage root must already exist.
        File file = new File(filePath);
        //添加调试信息
        NFDebug.LogD("日志路径 " + filePath);
        if (!file.exists())
            file.mkdir();
    }
}
