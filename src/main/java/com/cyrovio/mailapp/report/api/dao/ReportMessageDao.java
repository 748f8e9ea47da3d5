/*
 * Stores queued report messages in SQLite through ReportDbHelper and hands them out one at a time.
 * getFirstMessage picks the next pending row, updateRetry records a failed attempt, deleteMessage
 * removes a row, clearAllErrors makes errored rows pending again, and deleteStaleMessages trims
 * old or excess rows. Every method opens its own database handle and closes it in finally, and all
 * are synchronized on the instance, so calls through one instance never overlap. Failures are
 * caught and turned into false or null rather than thrown.
 */
package com.cyrovio.mailapp.report.api.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn21.android.util.DebugLog;
import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.report.CleanupAction;
import com.cyrovio.mailapp.report.api.ReportDao;
import com.cyrovio.mailapp.report.db.ReportDbHelper;
import com.cyrovio.mailapp.report.model.ReportMessage;

public class ReportMessageDao implements ReportDao {
    private static final String TAG = ReportDao.class.getSimpleName();
    private ReportDbHelper dbHelper;
    
    public ReportMessageDao(Context context){
        dbHelper = new ReportDbHelper(context);
    }

    /**
     * Pending means lastError is null. Among pending rows the one with the fewest retries wins,
     * and ties go to the oldest createTime; e.g. rows (retries 1, time 5) and (retries 0, time 9)
     * yield the second. Returns null when no row is pending or the query fails.
     */
    public synchronized ReportMessage getFirstMessage(){
        Cursor cursor =null;
        SQLiteDatabase db = null;
        ReportMessage message = null;
        try{
            db = dbHelper.getReadableDatabase();
            cursor = db.rawQuery("select * from ReportMessage_Table where lastError is null order by retryTimes asc,createTime asc",null);
            if(cursor.moveToFirst()){
                message = new ReportMessage();
                message.createTime = cursor.getLong(cursor.getColumnIndexOrThrow("createTime"));
                message.detail = cursor.getString(cursor.getColumnIndexOrThrow("detail"));
                message.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                message.lastError = cursor.getString(cursor.getColumnIndexOrThrow("lastError"));
                message.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                message.producer = cursor.getString(cursor.getColumnIndexOrThrow("producer"));
                message.retryTimes = cursor.getInt(cursor.getColumnIndexOrThrow("retryTimes"));
                message.tag = cursor.getString(cursor.getColumnIndexOrThrow("tag"));
                message.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
            }
        }catch(Exception e){
            // returns whatever was read before the failure
        }finally{
            if(cursor!=null)
            	cursor.close();
            if(db!=null)
            	db.close();
        }
        return message;
    }

    /**
     * id is not written, so SQLite assigns it, and the new id is not copied back into message.
     * Returns false when the insert returns -1 or an exception reaches the catch.
     */
    public synchronized boolean insertMessage(ReportMessage message){
        SQLiteDatabase db = null;
        boolean result = true;
        try{
            db = dbHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("lastError", message.lastError);
            cv.put("createTime", message.createTime);
            cv.put("detail", message.detail);
            cv.put("name", message.name);
            cv.put("producer", message.producer);
            cv.put("retryTimes", message.retryTimes);
            cv.put("tag", message.tag);
            cv.put("type", message.type);
            result = db.insert("ReportMessage_Table", null	, cv) != -1;
        }catch(Exception e){
            result = false;
        }finally{
            if(db!=null){
                db.close();
            }
        }
        return result;
    }
    
    /**
     * Nulls lastError on every row, so rows that updateRetry marked with an error become visible
     * to getFirstMessage again; retryTimes is left as is. Errors are dropped silently.
     */
    public synchronized void clearAllErrors(){
        SQLiteDatabase db = null;
        DebugLog.logError(TAG, "-->call clearAllError");
        try{
            db = dbHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.putNull("lastError");
            db.update("ReportMessage_Table", cv, null, null);
        }catch(Exception e){
            return;
        }finally{
            if(db!=null){
                db.close();
            }
        }
    }

    /**
     * Matches only on message.id, so the message should be one read back by getFirstMessage.
     * Returns true even when no row matched, because the deleted count is ignored; false only when
     * an exception is caught, including a null message.
     */
    public synchronized boolean deleteMessage(ReportMessage message){
        SQLiteDatabase db = null;
        boolean result = true;
        try{
            db = dbHelper.getWritableDatabase();
            db.delete("ReportMessage_Table", "id" + "=?", new String[]{String.valueOf(message.id)});
        }catch(Exception e){
            result = false;
        }finally{
            if(db!=null){
                db.close();
            }
        }
        return result;
    }

    /**
     * Runs without a transaction: one statement drops rows retried more than nine times or created
     * before the cutoff, then one statement per report type trims the overflow. If any statement
     * throws, false is returned and later types are skipped, but earlier deletions stay.
     */
    public synchronized boolean deleteStaleMessages() {
        // keep at most this many rows per report type
        int count = CleanupAction.RECORD_KEEP_COUNT;
        // seven days in milliseconds
        long after_sevenDays = MailUtils.getCurrentTimeMillis() - CleanupAction.CLEAN_DB_DATA_TIME;
        SQLiteDatabase db = null;
        try{
        	db = dbHelper.getReadableDatabase();
            String sql = "delete from ReportMessage_Table where retryTimes>9 or createTime<" + after_sevenDays;
            db.execSQL(sql);

            int[] type = ReportMessage.getReportTypes();
            if(type != null && type.length > 0){
            	for(int i=0;i<type.length;i++){
            		int value = type[i];
		            // Keeps the newest count rows of this type: rows are ordered newest first, the
		            // first count are skipped by OFFSET, and a LIMIT equal to the type's row total
		            // lets the rest through. E.g. with count 50 and 70 rows, the 20 oldest are
		            // deleted; with 40 rows the outer condition fails and nothing goes.
		            String sql2 = "delete from ReportMessage_Table" + 
		            				" where " +
		            				"(select count(id) from ReportMessage_Table where type = "+ value +
		            				")>" + count + " and id in (select id from ReportMessage_Table where type = "+ value +
		            				" order by createTime desc limit (select count(id) from ReportMessage_Table where type = "+ value +
		            				")" + " offset " + count + ")";
		            db.execSQL(sql2);
            	}
            }

        }catch(Exception e){
            return false;
        }finally{
        	if(db!=null){
        		db.close();
        	}
        }
        return true;
    }
    
    /**
     * Writes only retryTimes and lastError to the row with message.id. Returns true only when at
     * least one row changed, so an unknown id gives false. A non-null lastError hides the row from
     * getFirstMessage until clearAllErrors runs.
     */
    public synchronized boolean updateRetry(ReportMessage message){
        SQLiteDatabase db = null;
        boolean result = false;
        try{
            db = dbHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("retryTimes", message.retryTimes);
            cv.put("lastError", message.lastError);
            int count = db.update("ReportMessage_Table", cv, "id" + "=" + message.id, null);
            if(count > 0){
            	result = true;
            }
        }catch(Exception e){
            return result;
        }finally{
        	if(db!=null){
        		db.close();
        	}
        }
        return result;
    }
    
}
