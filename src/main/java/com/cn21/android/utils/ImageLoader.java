/*
 * Decodes attachment bitmaps on a caller-supplied executor and keeps recent results in a
 * size-bounded map of soft references, keyed by account plus attachment id. init must supply the
 * executor before load is called, and setMaxCacheSize must be set above zero for anything to be
 * cached. Results reach one replaceable listener through an adapter whose synchronized methods let
 * the listener be swapped while worker threads deliver callbacks. Every read and write of the map
 * holds a lock on the map itself.
 */
package com.cn21.android.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public class ImageLoader {
    public interface ImageLoadListener {
        public void onLoaded(long attachmentId, Bitmap image);
        public void onLoadError(long attachmentId, Throwable ex);
        public void onTerminated();
    }
    public static class ResultCache {
        public Bitmap icon; 
        public ResultCache(Bitmap ic) {
            icon = ic;
        }
    }
    
    public static class ResultEntry {
        /**
         * Milliseconds of the last put or lookup; eviction removes the live entry with the
         * smallest value.
         */
        public long accessTime;
        /**
         * Soft references let the runtime clear bitmaps under memory pressure; cleared entries are
         * dropped on lookup or chosen first for eviction.
         */
        public SoftReference<Bitmap> attIconRef; 
    }
    
    private String mAccount;
    private LoadListenerAdapter mListenerAdapter = new LoadListenerAdapter();
    private Executor mExecutor = null;
    private HashMap<String, ResultEntry> mLoadedAttIcons = new HashMap<String, ResultEntry>();
    private int mMaxCacheSize=0;
    
    /**
     * Callbacks run on the executor's thread; with no listener set they are silently dropped.
     */
    private class LoadListenerAdapter implements ImageLoadListener {
        ImageLoadListener mAdapteeListener = null;
        public synchronized void setLoadListener(ImageLoadListener loadListener) {
            mAdapteeListener = loadListener;
        }
        
        @Override
        public synchronized void onLoaded(long attachmentId, Bitmap image) {
            if (mAdapteeListener != null) {
                mAdapteeListener.onLoaded(attachmentId, image);
            }
        }

        @Override
        public synchronized void onLoadError(long attachmentId, Throwable ex) {
            if (mAdapteeListener != null) {
                mAdapteeListener.onLoadError(attachmentId, ex);
            }
        }

        @Override
        public synchronized void onTerminated() {
            if (mAdapteeListener != null) {
                mAdapteeListener.onTerminated();
            }
            
        }       
    }
    
    public void setLoadListener(ImageLoadListener loadListener) {
        mListenerAdapter.setLoadListener(loadListener);
    }
    
    public synchronized void init(String account, Executor executor) {
        mAccount = account;
        mExecutor = executor;
    }
    
    /**
     * width and hight are passed straight to MailUtils.decodeAttachmentBitmap. A decoded bitmap is
     * cached and reported through onLoaded, and any failure goes to onLoadError.
     */
    public void load(final Context context,final long attachmentId, final int width, final int hight) {
        mExecutor.execute(new Runnable(){
            
            @Override
            public void run() {
                Bitmap bm = null;
                // The cache key is the account string with the attachment id appended.
                ResultCache cache = getLoadedCache(mAccount + attachmentId);
                if (cache != null) {
                    bm = cache.icon;
                }
                
                if (bm == null) {
                    try {
                        bm = MailUtils.decodeAttachmentBitmap(context, mAccount, attachmentId, width, hight);
                        if (bm == null) {
                            // Turning a null result into an exception routes it through the same
                            // error callback as other failures.
                            throw new IOException("Load Attachment icon fail!");
                        }
                        putCache(mAccount + attachmentId, bm);
                        mListenerAdapter.onLoaded(attachmentId, bm);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mListenerAdapter.onLoadError(attachmentId, e);
                    }
                }
            }
        });
    }
    
    public void setMaxCacheSize(int m) {
        // prepareCache reads this value on every put; 0, the default, disables caching.
        mMaxCacheSize = m;
    }
    
    private void putCache(String attId, Bitmap bm) {
        synchronized(mLoadedAttIcons) {
            if (prepareCache()) {
                ResultEntry entry = new ResultEntry();
                entry.attIconRef = new SoftReference<Bitmap>(bm);
                entry.accessTime = System.currentTimeMillis();
                mLoadedAttIcons.put(attId, entry);
            }
        }
    }
    
    /**
     * Runs with the map lock held by putCache and returns whether a new entry may be added,
     * evicting at most one entry to make room.
     */
    private boolean prepareCache() {
        boolean result = false;
        if (mMaxCacheSize == 0) {
            return result;
        }
        int curSize = mLoadedAttIcons.size();
        if (curSize < mMaxCacheSize) {
            result = true;
        } else {
            String key = null;
            // Starting one past the current time makes any stored entry a candidate. Example: with
            // a limit of 2 and live entries A at 100 and B at 50, B is removed.
            long lastAccessTime = System.currentTimeMillis() + 1;
            Set<Map.Entry<String, ResultEntry>> cacheSet = mLoadedAttIcons.entrySet();
            Iterator<Map.Entry<String, ResultEntry>> iter = cacheSet.iterator();
            while(iter.hasNext()) {
                Map.Entry<String, ResultEntry> element = iter.next();
                ResultEntry entry = element.getValue();
                // An entry whose bitmap has been cleared is taken at once, ending the scan.
                if (entry.attIconRef != null && entry.attIconRef.get() == null) {
                    key = element.getKey();
                    break;
                } else if (entry.accessTime < lastAccessTime) {
                    lastAccessTime = entry.accessTime;
                    key = element.getKey();
                }
            }
            
            // With no entry chosen, the put is refused.
            if (key != null) {
                mLoadedAttIcons.remove(key);
                result = true;
            }
        }
        
        return result;
    }
    
    public ResultCache getLoadedCache(String attId) {
        synchronized(mLoadedAttIcons) {
            ResultEntry entry = mLoadedAttIcons.get(attId);
            if (entry != null) {
                // A lookup counts as an access, moving the entry away from eviction.
                entry.accessTime = System.currentTimeMillis();
                if (entry.attIconRef != null) {
                    Bitmap iconBm = entry.attIconRef.get();
                    if (iconBm != null) {
                        // Recycled or cleared bitmaps are removed from the map and reported as a
                        // miss.
                        if (iconBm.isRecycled()) {
                            mLoadedAttIcons.remove(attId);
                        } else {
                            return new ResultCache(iconBm);
                        }
                    } else {
                        mLoadedAttIcons.remove(attId);
                    }
                }
            }
        }
        
        // maybe loaded, but recycled.
        return null;
    }
}
