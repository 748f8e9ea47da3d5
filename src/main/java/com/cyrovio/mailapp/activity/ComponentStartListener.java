/*
 * Starts the given plugin's activity when tapped by calling Plugin.startComponentActivity with
 * null. Each listener instance is bound to the single plugin passed in at construction.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.cyrovio.mailapp.push.plugin.Plugin;

class ComponentStartListener implements OnClickListener
{

    private final Plugin component;

    final MenuMoreActivity activity;

    ComponentStartListener(final MenuMoreActivity activity, final Plugin component) {

        this.activity = activity;
        this.component = component;
    }

    @Override
    public void onClick(final View v) {

        component.startComponentActivity(null);
    }

}
