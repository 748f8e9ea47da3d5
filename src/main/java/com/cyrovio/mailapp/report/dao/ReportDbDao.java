/*
 * Declares the storage operations for report events: add, update and delete by bean or id, prune
 * stale rows, update the retry count, and look up or count rows where one column equals given
 * values.
 */
package com.cyrovio.mailapp.report.dao;

import com.cyrovio.mailapp.report.eventbean.ReportEventBean;

public interface ReportDbDao {
	
	public boolean addToDb(ReportEventBean bean);
	
	public boolean deleteFromDb(ReportEventBean bean);
	
	public boolean deleteFromDb(int id);
	
	public boolean deleteInvalidData();
	
	public boolean updateInDb(ReportEventBean bean);
	
	public ReportEventBean queryFromDbByColumn(String columnName,String[] values);
	
	public boolean updateRetrytimesInDbById(ReportEventBean bean);
	
	public int getQueryDataCount(String columnName,String[] values);
	
}
