/*
 * Abstract base for tasks run as a Runnable. Each task holds a ClientTaskId, which pairs a task
 * class name with a numeric value, along with optional params, a listener object and a running
 * flag. Subclasses supply run and shutdown.
 */
package com.cn21.task;

import android.content.Context;

import com.cn21.httpapi.PushAppClient;

public abstract class ClientTaskBase implements Runnable {
    public enum ClientTaskId {
        GET_MQTT_INFO("com.cn21.task.ClientTaskGetMqttInfo", 1),;
        private final int m_nValue;
        private final String mClassName;

        private ClientTaskId(String className, int nValue) {
            this.m_nValue = nValue;
            this.mClassName = className;
        }

        public String getClassName() {
            return mClassName;
        }

        public int value() {
            return this.m_nValue;
        }
    }

    public ClientTaskId m_taskId;
    protected Context m_context;
    public PushAppClient.Params m_params;
    public Object m_listener;
    public boolean isRunning;

    public ClientTaskBase() {
        // The PushAppClient singleton must exist and hold a context before any task is
        // constructed.
        m_context = PushAppClient.getInstance().getContext();
        m_params = null;
        m_listener = null;
        isRunning = false;
    }

    public abstract void shutdown();
}
