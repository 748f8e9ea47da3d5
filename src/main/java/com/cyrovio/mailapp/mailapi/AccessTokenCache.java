/*
 * Keeps one process-wide map from account name to access token, so API calls can reuse a token
 * until it expires. Every read, write and removal locks the map itself, and expired entries are
 * dropped only when they are looked up.
 */
package com.cyrovio.mailapp.mailapi;

import java.util.HashMap;

import com.cyrovio.mailapp.mailapi.data.AccessTokenInfo;

/**
 * access token内存缓存
 */
public class AccessTokenCache {
    private static AccessTokenCache instance = null;

    /**
     * Keyed by AccessTokenInfo.account, so that field must be set before putSession.
     */
    private HashMap<String, AccessTokenInfo> sessions;

    private AccessTokenCache() {
        sessions = new HashMap<String, AccessTokenInfo>();
    }

    public static synchronized AccessTokenCache getInstance() {
        if(instance == null) {
            instance = new AccessTokenCache();
        }

        return instance;
    }

    public AccessTokenInfo getSession(String account) {
        synchronized (sessions) {
            AccessTokenInfo session = sessions.get(account);

            // An expired token is evicted here and reported as absent, which makes the caller log
            // in again.
            if(session != null && session.isExpired()) {
                session = null;
                sessions.remove(account);
            }

            return session;
        }
    }

    public void  putSession(AccessTokenInfo session) {
        synchronized (sessions) {
            sessions.put(session.account, session);
        }
    }

    public boolean removeSession(String account) {
        synchronized(sessions) {
            AccessTokenInfo session = sessions.remove(account);
            if(session != null) {
                // The removed object is also force-expired, because an API instance may still hold
                // the same object in its session field.
                session.forceExpired();
                return true;
            }
            else {
                return false;
            }
        }
    }

}
