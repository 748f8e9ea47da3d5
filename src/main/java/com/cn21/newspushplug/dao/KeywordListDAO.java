/*
 * Keeps the subscribed keyword list and the last article id in the keyword list table, and reads
 * only its first row. Every method builds its own DBHelper, opens a writable database and closes
 * it before returning, so no connection is held between calls. The methods are synchronized on the
 * DAO instance, and InsertKeywordsEntity re-enters GetKeywordsEntity and UpdateKeywordsEntity
 * under the same lock. Errors inside the try blocks are caught and reported only as false, a
 * default entity or 0.
 */
package com.cn21.newspushplug.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn21.newspushplug.entity.KeywordsEntity;
import com.cn21.newspushplug.utils.Constants;

/**
 * 订阅关键字DAO
 * */
public class KeywordListDAO {
	
	private Context mContext;
	
	private String KeywordsTableName = null;
	
	public KeywordListDAO(Context context){
		mContext = context;
		// This is the same Constants name that DBHelper uses when it creates the keyword list
		// table.
		KeywordsTableName = Constants.newspush_table_name_keywordList;
	}
	
	/**
	 * 保存关键字实体
	 * @param tEntity 关键字实体
	 * @return 是否成功
	 * */
	public synchronized boolean InsertKeywordsEntity(KeywordsEntity tEntity) {  
		boolean ret = false;
		Long id = -1L;
		
		// GetKeywordsEntity returns a non-null entity even when the table is empty, so the lastId
		// check alone decides whether a merge is tried.
		KeywordsEntity pKeywordsEntity = GetKeywordsEntity();
		if (pKeywordsEntity != null)
		{
			if (pKeywordsEntity.lastId != -1)
			{
				int oldlastid = pKeywordsEntity.lastId;
				pKeywordsEntity.lastId = tEntity.lastId;
				// The keywords are appended with no separator. For example, a stored row with
				// lastId 10 and "a," plus a new entity with lastId 15 and "b," becomes lastId 15
				// and "a,b,", written to the row whose lastId is 10.
				pKeywordsEntity.keywords += tEntity.keywords;
				// The merged row is matched by its old lastId. A new row is inserted below only
				// if no stored row was updated.
				if (UpdateKeywordsEntity(oldlastid, pKeywordsEntity)) {
					return true;
				}
			}
		}
		
		// This is reached when the stored lastId is -1 or the update matched no row, and the new
		// entity is then inserted as given, without merging.
		DBHelper dbHelper = new DBHelper(mContext);  
		SQLiteDatabase db = dbHelper.getWritableDatabase();  
        
		if (db.isOpen()) { 
			try {
				//创建一个ContentValues  
				 ContentValues cValues = new ContentValues();  
				 cValues.put("keywords", tEntity.keywords); 
				 cValues.put("lastId", Integer.valueOf(tEntity.lastId)); 
				id = db.insert(KeywordsTableName, null, cValues); 
			} 
			catch (Exception ex) { 
				ex.printStackTrace(); 
			}
			finally { 
				if (db.isOpen()) {
					db.close();
				} 
			}
			
			// SQLiteDatabase.insert returns the new row id, or -1 on error, so only a non-negative
			// id counts as success; a database that is not open also gives false.
			if(id>=0){
				ret=true;
			}
		} 
        return ret;  
	}
	
	
	/**
	 * 更新关键字实体
	 * @param oldlastId 旧关键字实体的lastId
	 * @param tEntity 最新关键字实体
	 * @return 是否成功
	 * */
	public synchronized boolean UpdateKeywordsEntity(int oldlastId, KeywordsEntity tEntity) {  
		boolean ret = false;
		int rows = 0;
		DBHelper dbHelper = new DBHelper(mContext);  
		SQLiteDatabase db = dbHelper.getWritableDatabase();  
        
		if (db.isOpen()) { 
			try {
				// The old id is bound as a string, and every row whose lastId matches is
				// rewritten; success means at least one row changed.
				String where = " lastId = ? ";
            	String[] whereValue = { String.valueOf(oldlastId) };
            	
            	ContentValues initialValues = new ContentValues(); 
            	initialValues.put("keywords", tEntity.keywords);
            	initialValues.put("lastId", Integer.valueOf(tEntity.lastId));
            	
            	rows = db.update(KeywordsTableName, initialValues, where, whereValue);
			} 
			catch (Exception ex) { 
				ex.printStackTrace(); 
			}
			finally { 
				if (db.isOpen()) {
					db.close();
				} 
			}
			
			if(rows>0){
				ret=true;
			}
		} 
        return ret; 
	}
	
	/**
	 * 删除关键字实体
	 * @param lastId 关键字实体的lastId
	 * @return 是否成功
	 * */
	public synchronized boolean DeleteKeywordsEntity(int lastId) {  
		boolean ret = false;
		
		// 出错时保持为-1，返回失败
		int rows = -1;
		DBHelper dbHelper = new DBHelper(mContext);  
		SQLiteDatabase db = dbHelper.getWritableDatabase();  
        
		if (db.isOpen()) { 
			try {
				String where = "lastId" + "=?";
				String[] whereValue = { String.valueOf(lastId) };
				
				rows = db.delete(KeywordsTableName, where, whereValue);	
			} 
			catch (Exception ex) { 
				ex.printStackTrace(); 
			}
			finally { 
				if (db.isOpen()) {
					db.close();
				} 
			}
			
			// Deleting zero matching rows still counts as success; only an exception or a database
			// that is not open gives false.
			if(rows>=0){
				ret=true;
			}
		} 
        return ret; 
	}
	
	/**
	 * 获取关键字实体
	 * @return 关键字实体
	 * */
	public synchronized KeywordsEntity GetKeywordsEntity() {  
		
		KeywordsEntity outKeywordsEntity = new KeywordsEntity();
		
		DBHelper dbHelper = new DBHelper(mContext);  
		SQLiteDatabase db = dbHelper.getWritableDatabase();  
        
		Cursor c = null;
		
		try{
			if (db.isOpen()) { 
				// Only the first row is read, so with no rows or a failed query the returned
				// entity keeps the defaults of a new KeywordsEntity.
				c = db.rawQuery("SELECT * FROM " + KeywordsTableName , null);
				if(c.getCount()>0){
					c.moveToFirst();
					
					outKeywordsEntity.keywords = c.getString(c.getColumnIndex("keywords"));
					outKeywordsEntity.lastId = c.getInt(c.getColumnIndex("lastId"));
					
				}
			}else{
				// Throwing into the local catch sends a database that is not open through the same
				// logging and cleanup as a query error.
				throw (new Exception());
			}
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			// The cursor is closed before the database it reads from.
			if (c != null&&!c.isClosed()){
				c.close();
			}
			
			 if (db.isOpen()) {
		        	db.close();
			 }
		}
		
        return outKeywordsEntity; 
	}
	
	/**
	 * 清空关键字列表数据 
	 * @return 是否清空
	 * */
	public synchronized boolean cleanKeywordsEntity() {  
		boolean ret = false; 
    	DBHelper dbHelper = new DBHelper(mContext);  
    	SQLiteDatabase db = dbHelper.getWritableDatabase(); 
  
        if (db.isOpen()) { 
        	try {
				// This removes every row; an exception is swallowed without logging and leaves the
				// result false.
				db.execSQL("DELETE  FROM " + KeywordsTableName);
				
				ret = true;
			} 
        	catch (Exception ex) { 
			}
			finally { 
				if (db.isOpen()) {
					db.close();
				} 
			}	
        } 
		return ret; 
	}
	
	/**
	 * 获取关键字最后一个lastId
	 * @return 文章Id
	 * */
	public synchronized int GetLastId() {  
		// 0 is returned for an empty table or any failure, whereas InsertKeywordsEntity tests the
		// stored lastId against -1.
		int lastId = 0;
		
		DBHelper dbHelper = new DBHelper(mContext);  
		SQLiteDatabase db = dbHelper.getWritableDatabase();  
        
		Cursor c = null;
		
		try{
			if (db.isOpen()) { 
				c = db.rawQuery("SELECT * FROM " + KeywordsTableName , null);
				if(c.getCount()>0){
					c.moveToFirst();
					lastId = c.getInt(c.getColumnIndex("lastId"));
				}
			}else{
				throw (new Exception());
			}
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if (c != null&&!c.isClosed()){
				c.close();
			}
			
			 if (db.isOpen()) {
		        	db.close();
			 }
		}
		
        return lastId; 
	}
	
	
}
