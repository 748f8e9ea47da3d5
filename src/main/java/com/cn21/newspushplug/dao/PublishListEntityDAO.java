/*
 * Stores and reads article publish records in one SQLite table whose name is read from a string
 * resource when the DAO is built. Every data method builds a new DBHelper, opens the database,
 * runs one statement or query, and closes the cursor and database in finally. Insert first looks
 * the record up by articleId and version and becomes an update when a match exists. The two
 * grouped readers walk rows sorted by version descending and split them into runs of equal
 * version, while the paged reader counts pages back from the newest rows. The public methods are
 * synchronized on the instance, which serializes calls through one DAO but not across separate
 * instances.
 */
package com.cn21.newspushplug.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteMisuseException;
import android.util.Log;

import com.cn21.newspushplug.entity.PublishListEntity;
import com.cn21.newspushplug.utils.ClientUtil;
import com.cn21.newspushplug.utils.ResourceReflect;
import com.cn21.newspushplug.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章发表时间戳表，用于存储当前文章的发表时间戳
 */
public class PublishListEntityDAO {

    /**
     * Kept so each call can build its own DBHelper; no database handle is held between calls.
     */
    private Context context = null;
    /**
     * Concatenated into every SQL string, because a table name cannot be bound as a ? parameter.
     */
    private String PublishListTableName = null;

    public PublishListEntityDAO(Context context){
        this.context = context;
        // The resource id is found by name through ResourceReflect and resolved to text once, so
        // every method uses the same table name for this instance's lifetime.
        this.PublishListTableName = context.getString(ResourceReflect.getInstance(context).getStringRes("newspush_SQLITE_TABLE_NAME_PUBLISH_LIST"));
    }

    /**
     * 插入一个文章发表时间戳对象到数据库中，已存在时改为更新
     * @param pb 文章发表时间戳对象实体
     * @return 插入是否成功
     */
    public synchronized boolean InsertPublishListEntity(PublishListEntity pb){
        long id = -1;
        // The lookup matches on both articleId and version; a null result means the lookup itself
        // failed, and that is reported as a failed insert.
        PublishListEntity pubEntity = this.GetPublishListEntity(pb);
        if (pubEntity == null){
            return false;
        }else if (pubEntity.articleId != null){
           // A non-null articleId on the result means a row with the same articleId and version
           // exists. The update then rewrites every row with that articleId. A row sharing the
           // articleId but holding another version is not matched, so that case takes the insert
           // branch.
           return this.UpdatePublishListEntity(pb);
        }else{
            // GetPublishListEntity has already closed its database, so a new helper opens another
            // connection for the insert.
            DBHelper dbHelper = new DBHelper(context);
            SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
            if (sqLiteDatabase.isOpen()) {
                try{
                    ContentValues contentValues = new ContentValues();
                    // The URL passes through StringUtil.changeClientUrlToA before it is stored,
                    // here and in the update, so the stored articleUrl can differ from
                    // pb.articleUrl.
                    contentValues.put("articleUrl", StringUtil.changeClientUrlToA(pb.articleUrl));
                    contentValues.put("title", pb.title);
                    contentValues.put("articleId", pb.articleId);
                    contentValues.put("thumbImgUrl", pb.thumbImgUrl);
                    contentValues.put("version", pb.version);
                    // The entity's modifyTime is written to the publishTime column; every reader
                    // maps publishTime back into modifyTime.
                    contentValues.put("publishTime", pb.modifyTime);
                    id = sqLiteDatabase.insert(PublishListTableName, null, contentValues);
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    if (sqLiteDatabase.isOpen()){
                        sqLiteDatabase.close();
                    }
                }

                // insert returns -1 on failure, and id also stays -1 when an exception is caught,
                // so both give false; any row id of 0 or more gives true.
                return id < 0 ? false : true;
            } else {
                return false;
            }
        }
    }
    /**
     * 更改数据库中已有的发表时间戳对象
     * @param pb 文章发表时间戳对象
     * @return 是否更改成功
     */
    public synchronized boolean UpdatePublishListEntity(PublishListEntity pb){
        int id = 0;
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        if (sqLiteDatabase.isOpen()) {
            try {
                // Only articleId is bound in the WHERE clause. The version in cv is written too,
                // so an update can change the version of the matched rows.
                String[] artileUrlParam = new String[]{pb.articleId};
                ContentValues cv = new ContentValues();
                cv.put("articleUrl", StringUtil.changeClientUrlToA(pb.articleUrl));
                cv.put("title", pb.title);
                cv.put("articleId", pb.articleId);
                cv.put("thumbImgUrl", pb.thumbImgUrl);
                cv.put("version", pb.version);
                cv.put("publishTime", pb.modifyTime);

                id = sqLiteDatabase.update(PublishListTableName, cv, "articleId=?", artileUrlParam);

            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if (sqLiteDatabase.isOpen()){
                    sqLiteDatabase.close();
                }
            }
            // An articleId with no row gives 0 rows changed. A caught exception leaves id at 0.
            // Both return false, so updating an absent record fails instead of inserting it.
            return id > 0 ? true :false;
        } else {
            return false;
        }
    }
    /**
     * 按articleId和version查询发布记录
     * @param pb 参数体
     * @return 查到的记录；没有记录时各字段为空，出错时为null
     */
    public synchronized PublishListEntity GetPublishListEntity(PublishListEntity pb){
        // Built before the query; when no row matches it is returned as constructed.
        // InsertPublishListEntity treats a non-null articleId on it as a hit.
        PublishListEntity pubEntity = new PublishListEntity();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            if (sqLiteDatabase.isOpen()) {
                // Unlike update and delete, the version is part of the key here.
                String[] artileUrlParam = new String[]{pb.articleId,pb.version};
                cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + PublishListTableName
                        + " WHERE articleId = ? AND version = ?", artileUrlParam);
                if (cursor.getCount() > 0) {
                    // If several rows match, only the first one is read into the result.
                    cursor.moveToFirst();
                    pubEntity.articleUrl = cursor.getString(cursor.getColumnIndex("articleUrl"));
                    pubEntity.title = cursor.getString(cursor.getColumnIndex("title"));
                    pubEntity.articleId = cursor.getString(cursor.getColumnIndex("articleId"));
                    pubEntity.thumbImgUrl = cursor.getString(cursor.getColumnIndex("thumbImgUrl"));
                    pubEntity.version = cursor.getString(cursor.getColumnIndex("version"));
                    pubEntity.modifyTime = cursor.getString(cursor.getColumnIndex("publishTime"));
                }
            } else {
                // A closed database is pushed into the catch so the caller gets null, which keeps
                // an error apart from a missing row.
                throw new Exception();
            }
        }catch (Exception e){
            e.printStackTrace();
            pubEntity = null;
        }finally {
            if (cursor != null && !cursor.isClosed()){
                cursor.close();
            }
            if (sqLiteDatabase.isOpen()){
                sqLiteDatabase.close();
            }
        }

        return pubEntity;
    }
    /**
     * 根据主键删除文章发布标记表中的记录
     * @param pb 发布记录表的实体
     * @return 是否删除成功
     */
    public synchronized boolean DeletePublishListEntity(PublishListEntity pb){
        int id = -1;
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        if (sqLiteDatabase.isOpen()) {
            try {
                String[] artileUrlParam = new String[]{pb.articleId};
                // Matching on articleId alone removes every version stored for that article.
                id = sqLiteDatabase.delete(PublishListTableName, "articleId=?", artileUrlParam);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (sqLiteDatabase.isOpen()){
                    sqLiteDatabase.close();
                }
            }
            // delete returns the number of rows removed, so a call that matches nothing returns
            // true; only a caught exception leaves id at -1 and returns false.
            return id < 0 ? false : true;
        }else {
            return false;
        }
    }
    /**
     * 清除PublishList中的所有数据
     * @return 是否清除成功
     */
    public synchronized boolean cleanPublishListEntity(){
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        if (sqLiteDatabase.isOpen()){
            try{
                // execSQL reports no row count. On an exception the method returns false, and the
                // finally block still closes the database before that return completes.
                sqLiteDatabase.execSQL("DELETE  FROM " + PublishListTableName);
            }catch (Exception e){
                return false;
            }finally {
                if (sqLiteDatabase.isOpen()){
                    sqLiteDatabase.close();
                }
            }
            return true;
        }else {
            return false;
        }
    }

    /**
     * 获取比传入的时间戳旧的文章，且不超过limit组
     * @param timeStamp 时间戳
     * @param limit 数量
     * @return 文章列表（每一个ArrayList都是时间戳相同的）
     */
   public synchronized List<List<PublishListEntity>> getPublishListByVersion(String timeStamp, int limit){
       DBHelper dbHelper = new DBHelper(context);
       SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
       Cursor cursor = null;
       String lastVersion = null;
       int count = 0;
       List<List<PublishListEntity>> listEntities = new ArrayList<List<PublishListEntity>>();
       // The group being filled; it is created when the first row is read.
       ArrayList<PublishListEntity> entities = null;
       try {
           if (sqLiteDatabase.isOpen()) {
               String[] artileUrlParam = new String[]{timeStamp};
               // ORDER BY version DESC puts rows of equal version next to each other, and the
               // grouping below depends on that. Only rows with a version below timeStamp are
               // read.
               cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + PublishListTableName
                       + " WHERE version < ? ORDER BY version DESC", artileUrlParam);
               // count is the number of finished groups, so limit bounds groups, not rows; a limit
               // of 0 gives an empty list.
               while (cursor.moveToNext() && count < limit){
                   if (lastVersion == null){
                       lastVersion = cursor.getString(cursor.getColumnIndex("version"));
                       entities = new ArrayList<PublishListEntity>();
                   }
                   String currentVersion = cursor.getString(cursor.getColumnIndex("version"));
                   // A row with a null version throws here. The exception is caught, and the
                   // method returns only the groups already added; the group in progress is
                   // dropped.
                   if (currentVersion.equals(lastVersion)){
                       PublishListEntity pubEntity = new PublishListEntity();
                       pubEntity.articleUrl = cursor.getString(cursor.getColumnIndex("articleUrl"));
                       pubEntity.title = cursor.getString(cursor.getColumnIndex("title"));
                       pubEntity.articleId = cursor.getString(cursor.getColumnIndex("articleId"));
                       pubEntity.thumbImgUrl = cursor.getString(cursor.getColumnIndex("thumbImgUrl"));
                       pubEntity.version = currentVersion;
                       pubEntity.modifyTime = cursor.getString(cursor.getColumnIndex("publishTime"));
                       entities.add(pubEntity);
                   }else {
                       // A change of version closes the current group. Example: versions 5,5,4,3
                       // with limit 2 give [5,5] then [4], and the loop breaks before 3 is read.
                       listEntities.add(entities);
                       count ++;
                       if (count >= limit){
                           break;
                       }
                       lastVersion = currentVersion;
                       entities = new ArrayList<PublishListEntity>();
                       PublishListEntity pubEntity = new PublishListEntity();
                       pubEntity.articleUrl = cursor.getString(cursor.getColumnIndex("articleUrl"));
                       pubEntity.title = cursor.getString(cursor.getColumnIndex("title"));
                       pubEntity.articleId = cursor.getString(cursor.getColumnIndex("articleId"));
                       pubEntity.thumbImgUrl = cursor.getString(cursor.getColumnIndex("thumbImgUrl"));
                       pubEntity.version = currentVersion;
                       pubEntity.modifyTime = cursor.getString(cursor.getColumnIndex("publishTime"));
                       entities.add(pubEntity);
                   }
                   // The final group has no later version change to close it, so it is added here.
                   // Example: versions 5,4 with limit 3 give [5] and [4].
                   if (cursor.isLast()){
                       listEntities.add(entities);
                   }
               }
           } else {
               throw new Exception();
           }
       }catch (SQLiteMisuseException e){
           e.printStackTrace();
       }catch (Exception e){
          e.printStackTrace();
       }finally {
           if (cursor != null && !cursor.isClosed()){
               cursor.close();
           }
           if (sqLiteDatabase.isOpen()){
               sqLiteDatabase.close();
           }
       }
       // Never null: an empty list when nothing matches, or the groups gathered so far when an
       // error is caught.
       return listEntities;
   }

    /**
     * 获取最新的limit个发博列表
     * @param limit 记录条数
     * @return 文章列表（每一个ArrayList都是时间戳相同的）
     */
    public synchronized List<List<PublishListEntity>> getLastPublishList(int limit){
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        String lastVersion = null;
        int count = 0;
        List<List<PublishListEntity>> listEntities = new ArrayList<List<PublishListEntity>>();
        ArrayList<PublishListEntity> entities = null;
        try {
            if (sqLiteDatabase.isOpen()) {
                // Same grouping as getPublishListByVersion but over the whole table, so the first
                // group holds the newest version.
                cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + PublishListTableName
                        + " ORDER BY version DESC", null);
                // limit counts groups of equal version, not individual records.
                while (cursor.moveToNext() && count < limit){
                    if (lastVersion == null){
                        lastVersion = cursor.getString(cursor.getColumnIndex("version"));
                        entities = new ArrayList<PublishListEntity>();
                    }
                    String currentVersion = cursor.getString(cursor.getColumnIndex("version"));
                    if (currentVersion.equals(lastVersion)){
                        PublishListEntity pubEntity = new PublishListEntity();
                        pubEntity.articleUrl = cursor.getString(cursor.getColumnIndex("articleUrl"));
                        pubEntity.title = cursor.getString(cursor.getColumnIndex("title"));
                        pubEntity.articleId = cursor.getString(cursor.getColumnIndex("articleId"));
                        pubEntity.thumbImgUrl = cursor.getString(cursor.getColumnIndex("thumbImgUrl"));
                        pubEntity.version = currentVersion;
                        pubEntity.modifyTime = cursor.getString(cursor.getColumnIndex("publishTime"));
                        entities.add(pubEntity);
                    }else {
                        listEntities.add(entities);
                        count ++;
                        if (count >= limit){
                            break;
                        }
                        lastVersion = currentVersion;
                        entities = new ArrayList<PublishListEntity>();
                        PublishListEntity pubEntity = new PublishListEntity();
                        pubEntity.articleUrl = cursor.getString(cursor.getColumnIndex("articleUrl"));
                        pubEntity.title = cursor.getString(cursor.getColumnIndex("title"));
                        pubEntity.articleId = cursor.getString(cursor.getColumnIndex("articleId"));
                        pubEntity.thumbImgUrl = cursor.getString(cursor.getColumnIndex("thumbImgUrl"));
                        pubEntity.version = currentVersion;
                        pubEntity.modifyTime = cursor.getString(cursor.getColumnIndex("publishTime"));
                        entities.add(pubEntity);
                    }
                    if (cursor.isLast()){
                        listEntities.add(entities);
                    }
                }
            } else {
                throw new Exception();
            }
        }catch (SQLiteMisuseException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null && !cursor.isClosed()){
                cursor.close();
            }
            if (sqLiteDatabase.isOpen()){
                sqLiteDatabase.close();
            }
        }
        return listEntities;
    }

    /**
     * 删除publishTime早于days天前的记录
     * @param days 天数
     * @return 是否删除成功
     */
    public synchronized boolean deleteOlderTime(int days){
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        int i = -1 ;
        if (sqLiteDatabase.isOpen()){
            try {
                // The cutoff string comes from ClientUtil.getDayString(days, 3). Rows whose
                // publishTime compares below it in SQLite are removed, so stored publishTime
                // values need the same format as that string.
                String time = ClientUtil.getDayString(days, 3);
                i = sqLiteDatabase.delete(PublishListTableName,"publishTime < ?", new String[]{time});
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if (sqLiteDatabase.isOpen()){
                    sqLiteDatabase.close();
                }
            }

            // i starts at -1, so zero deleted rows returns true while a caught exception returns false.
            return i < 0 ? false : true;
        }else {
            return false;
        }
    }
    /**
     * 分页获取文章发布记录（从最后一页倒数）
     */
    public synchronized List<PublishListEntity> getPublishListEntities(int pageSize, int pageIndex){
        List<PublishListEntity> publishListEntities = new ArrayList<PublishListEntity>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        if (sqLiteDatabase.isOpen()){
            Cursor cs = null;
            try{
                // Ascending order puts the newest rows at the end, and pages are counted back from
                // there: pageIndex 1 is the newest page.
                String sql = "SELECT * FROM " + PublishListTableName + "  ORDER BY version ASC";
                cs = sqLiteDatabase.rawQuery(sql, null);
                int count = cs.getCount();
                // Example: count 25 and pageSize 10 give pageIndex 1 rows 15..24 and pageIndex 2
                // rows 5..14.
                int startRow = count - pageSize * pageIndex;
                int endRow = startRow + pageSize;
                int i = 0;
                // After the first moveToNext, i equals the cursor position, whether startRow is
                // positive or not.
                if (startRow > 0){
                    i = startRow;
                }
                // A negative position leaves the cursor before the first row, so the first
                // moveToNext lands on row 0.
                cs.moveToPosition(startRow - 1);
                Log.d("publishdao","startRow：" + startRow + " endRow：" + endRow + " count：" + count + " cs position：" + cs.getPosition());
                // Continuing the example: pageIndex 3 gives startRow -5 and endRow 5, so rows 0..4
                // are read. pageIndex 4 gives endRow -5, and pageIndex 0 starts at count; both
                // return nothing.
                for (; cs.moveToNext() && (i >= startRow  && i < endRow); i ++){
                    Log.d("publishdao", "cs position：" + cs.getPosition());
                    PublishListEntity publishListEntity = new PublishListEntity();
                    publishListEntity.articleUrl = cs.getString(cs.getColumnIndex("articleUrl"));
                    publishListEntity.title = cs.getString(cs.getColumnIndex("title"));
                    publishListEntity.articleId = cs.getString(cs.getColumnIndex("articleId"));
                    publishListEntity.thumbImgUrl = cs.getString(cs.getColumnIndex("thumbImgUrl"));
                    publishListEntity.version = cs.getString(cs.getColumnIndex("version"));
                    publishListEntity.modifyTime = cs.getString(cs.getColumnIndex("publishTime"));
                    publishListEntities.add(publishListEntity);
                }
            }catch (SQLiteMisuseException ex){
                ex.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if (cs != null && !cs.isClosed()){
                    cs.close();
                }
                if (sqLiteDatabase.isOpen()){
                    sqLiteDatabase.close();
                }
            }

        }
        // Within a page, rows keep ascending version order. The list is empty when the database is
        // not open or an error is caught.
        return publishListEntities;
    }
    /**
     * Returns every row whose version equals the argument. With no ORDER BY, SQLite decides the
     * order. The list is empty when nothing matches, the database is not open, or an error is
     * caught.
     */
    public synchronized List<PublishListEntity> getPublishListEntities(String version){
        List<PublishListEntity> entities = new ArrayList<PublishListEntity>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        if (sqLiteDatabase.isOpen()) {
            Cursor cs = null;
            try{
                String sql = "SELECT * FROM " + PublishListTableName + " WHERE version = ?";
                cs = sqLiteDatabase.rawQuery(sql,new String[]{version});
                while (cs.moveToNext()){
                    PublishListEntity publishListEntity = new PublishListEntity();
                    publishListEntity.articleUrl = cs.getString(cs.getColumnIndex("articleUrl"));
                    publishListEntity.title = cs.getString(cs.getColumnIndex("title"));
                    publishListEntity.articleId = cs.getString(cs.getColumnIndex("articleId"));
                    publishListEntity.thumbImgUrl = cs.getString(cs.getColumnIndex("thumbImgUrl"));
                    publishListEntity.version = cs.getString(cs.getColumnIndex("version"));
                    publishListEntity.modifyTime = cs.getString(cs.getColumnIndex("publishTime"));
                    entities.add(publishListEntity);
                }
            }catch (SQLiteMisuseException e){
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if (cs != null && !cs.isClosed()){
                    cs.close();
                }
                if (sqLiteDatabase.isOpen()){
                    sqLiteDatabase.close();
                }
            }
        }
        return entities;
    }
}
