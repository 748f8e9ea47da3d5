/*
 * Appends one line per record() call, a timestamp then the message, to record.log in the misc dir,
 * through a lazily created shared instance.
 */
package com.cn21.android.utils;

import com.cyrovio.mailapp.StorageConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends time-stamped lines to record.log in the app's misc dir, so events in the background
 * can be read later.
 */
public class LogRecorder {
	private static LogRecorder instance;

	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

	public static synchronized LogRecorder getInstance() {
		if (instance == null) {
			instance = new LogRecorder();
		}
		return instance;
	}

	/**
	 * synchronized keeps lines from different threads whole and serialises use of the
	 * SimpleDateFormat, which is not thread-safe. The file is reopened in append mode on each
	 * call, and write errors are only printed.
	 */
	public synchronized void record(String message) {
		File file = new File(StorageConfig.getMiscDir(), "record.log");
		Writer writer = null;
		try {
			writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
			writer.write(format.format(new Date()) + " " + message + "\n");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
