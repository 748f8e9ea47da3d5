/*
 * Holds one shared client that turns each news-push query into a background task. Each query
 * method builds a Params map holding a server URL and the caller's channel list, gets a task from
 * ClientTaskFactory for a fixed task id, and submits it to the shared ClientTaskManager. The
 * listener passed in is handed to the factory along with the task. shutdownNow stops that same
 * manager, so it affects every task submitted through this class. Client_Error maps numeric result
 * codes back to enum values.
 */
package com.cn21.newspushplug.utils;

import android.content.Context;

import com.cn21.newspushplug.listener.ClientGetChannelListListener;
import com.cn21.newspushplug.task.ClientTaskBase;
import com.cn21.newspushplug.task.ClientTaskBase.ClientTaskId;
import com.cn21.newspushplug.task.ClientTaskFactory;
import com.cn21.newspushplug.task.ClientTaskManager;

import java.util.HashMap;
import java.util.List;

/**
 * The protected constructor calls SingletonBase's boolean constructor because the no-argument one
 * there is private; cloning is blocked by the base class.
 */
public class NewsAppClient extends SingletonBase {

    protected NewsAppClient() {
        super(true);
    }

    /**
     * A null task means the factory produced nothing for the id and params, so nothing is queued
     * and false is returned; callers use this to tell a submitted request from a dropped one.
     */
    private boolean executeTask(ClientTaskBase task) {
        if (task != null) {
            ClientTaskManager.getInstance().execute(task);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The instance is created when SingletonHolder is first initialised, which happens on the
     * first call here, and JVM class initialisation guarantees it is built exactly once.
     */
    public static final NewsAppClient getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Differs from getPushNews only in the server URL; both use the
     * CLIENT_TASK_GET_PUBLISHLIST_LIST task id and the same listener type.
     */
    public boolean getHistoryPushNews(List<Params> channels, ClientGetChannelListListener listener, Context context) {
        Params params = new Params();
        // Map keys are read from string resources looked up by name on every call, so the task
        // that consumes the map must read it with the same resource strings.
        params.put(context.getString(ResourceReflect.getInstance(context).getStringRes("newspush_url_param_name_url_path")),
                ClientUtil.getHistoryPublishListServerUrl(context));
        params.put(context.getString(ResourceReflect.getInstance(context).getStringRes("newspush_url_param_name_channels")), channels);
        ClientTaskBase task = ClientTaskFactory.getClientTask(
                ClientTaskBase.ClientTaskId.CLIENT_TASK_GET_PUBLISHLIST_LIST, params, listener,
                context);
        return executeTask(task);
    }

    public boolean getPushNews(List<Params> channels, ClientGetChannelListListener listener, Context context) {
        Params params = new Params();
        params.put(context.getString(ResourceReflect.getInstance(context).getStringRes("newspush_url_param_name_url_path")),
                ClientUtil.getPublishListServerUrl(context));
        params.put(context.getString(ResourceReflect.getInstance(context).getStringRes("newspush_url_param_name_channels")), channels);
        ClientTaskBase task = ClientTaskFactory.getClientTask(
                ClientTaskBase.ClientTaskId.CLIENT_TASK_GET_PUBLISHLIST_LIST, params, listener,
                context);
        return executeTask(task);
    }

    /**
     * Returns the submitted task rather than a boolean so the caller keeps a handle to it; null
     * means the factory returned no task.
     */
    public ClientTaskBase getSearchArticleList(List<Params> channels, ClientGetChannelListListener listener, Context context) {
        Params params = new Params();
        params.put(context.getString(ResourceReflect.getInstance(context).getStringRes("newspush_url_param_name_url_path")),
                ClientUtil.getSearchArticleListServerUrl(context));
        params.put(context.getString(ResourceReflect.getInstance(context).getStringRes("newspush_url_param_name_channels")), channels);
        ClientTaskBase task = ClientTaskFactory.getClientTask(
                ClientTaskBase.ClientTaskId.CLIENT_TASK_GETSEARCHARTICLELIST, params, listener, context);
        if(!executeTask(task)) {
            return null;
        }
        return task;
    }

    public ClientTaskBase getSubedKeywords(List<Params> channels, ClientGetChannelListListener listener, Context context) {
        Params params = new Params();
        params.put(context.getString(ResourceReflect.getInstance(context).getStringRes("newspush_url_param_name_url_path")),
                ClientUtil.getSubedKeywordsServerUrl(context));
        params.put(context.getString(ResourceReflect.getInstance(context).getStringRes("newspush_url_param_name_channels")), channels);
        ClientTaskBase task = ClientTaskFactory.getClientTask(
                ClientTaskBase.ClientTaskId.CLIENT_TASK_GETSEARCHKEYWORDS, params, listener, context);
        if(!executeTask(task)) {
            return null;
        }
        return task;
    }

    public ClientTaskBase getSubedKeywordsPushList(List<Params> channels, ClientGetChannelListListener listener, Context context) {
        Params params = new Params();
        params.put(context.getString(ResourceReflect.getInstance(context).getStringRes("newspush_url_param_name_url_path")),
                ClientUtil.getSubedKeywordsPushListServerUrl(context));
        params.put(context.getString(ResourceReflect.getInstance(context).getStringRes("newspush_url_param_name_channels")), channels);
        ClientTaskBase task = ClientTaskFactory.getClientTask(
                ClientTaskBase.ClientTaskId.CLIENT_TASK_GETSEARCHKEYWORDSPUSHLIST, params, listener, context);
        if(!executeTask(task)) {
            return null;
        }
        return task;
    }


    public void shutdownNow() {
        ClientTaskManager.getInstance().shutdownNow();
    }

    public enum Client_Error {
        CLIENT_ERROR_SUCCESS(0),

        CLIENT_ERROR_LACKOFPARAMS(4000),
        CLIENT_ERROR_INVALIDPARAMS(4001),
        CLIENT_ERROR_PARAMSENCODE_ERROR(4002),

        CLIENT_ERROR_DATAOPERATION(5000),

        CLIENT_ERROR_OTHERS(9000),
        CLIENT_ERROR_NETWORK(10000),
        CLIENT_ERROR_FILEIO(10001),
        CLIENT_ERROR_RESPONSEDATA(11000);
    
        private final int code;

        private Client_Error(int code) {
            this.code = code;
        }
    
        public int code() {
            return code;
        }

        /**
         * Linear scan over all constants; a code with no match, such as 1234, falls back to
         * CLIENT_ERROR_OTHERS (9000) rather than returning null.
         */
        public static Client_Error valueOfCode(int code) {
            Client_Error[] values = Client_Error.values();
            for (Client_Error value : values) {
                if (value.code() == code) {
                    return value;
                }
            }
            return Client_Error.CLIENT_ERROR_OTHERS;
        }
    }

    /**
     * Untyped map: a value may be a URL string or a List of nested Params, so readers must cast
     * according to the key.
     */
    public static class Params extends HashMap<Object, Object> {
        private static final long serialVersionUID = 1L;
    
    }

    /**
     * 单例模式
     */
    private static class SingletonHolder {
        static NewsAppClient instance = new NewsAppClient();

        private SingletonHolder() {
        }
    }
}
