/*
 * Empty interface; ReportMessageDao implements it and takes its log tag from this interface's
 * name.
 */
package com.cyrovio.mailapp.report.api;

public interface ReportDao {
}
