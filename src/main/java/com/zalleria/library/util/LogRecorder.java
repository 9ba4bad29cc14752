/*
 * Appends each message plus a newline to a log file in the application's files directory. The file
 * is opened and closed on every call. The class-wide lock keeps lines from concurrent callers in
 * this process from interleaving. It relies on the application instance already existing.
 */
package com.zalleria.library.util;

import com.dalribex.template.MyApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 把日志追加到应用文件目录下的wsm.log（日志界面读取和上传的就是这个文件）
 */
public class LogRecorder {

    public static synchronized void record(String msg) {
        File log = new File(MyApplication.getInstance().getFilesDir(), "wsm.log");
        try {
            // true opens in append mode, so earlier lines are kept.
            FileWriter writer = new FileWriter(log, true);
            writer.write(msg);
            writer.write("\n");
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
