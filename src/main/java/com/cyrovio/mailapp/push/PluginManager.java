/*
 * Keeps a process-wide registry of push plugins. After getInstance, init must store the Context
 * before loadPlugins runs, because each new plugin is initialised with that Context. Registration
 * and lookup both lock the plugin list, so threads can add and find plugins concurrently.
 */
package com.cyrovio.mailapp.push;

import android.content.Context;

import com.cyrovio.mailapp.BaseXmlParser;
import com.cyrovio.mailapp.push.plugin.NewsPushPlugin;
import com.cyrovio.mailapp.push.plugin.Plugin;

import java.util.ArrayList;

public class PluginManager {
	private static volatile PluginManager instance;
	
	private Context context;
	private ArrayList<Plugin> plugins = new ArrayList<Plugin>();
	
	private PluginManager() {
		
	}

	/**
	 * Double-checked locking: the volatile field makes the fully built instance visible to other
	 * threads, and the second null check stops two threads from each creating one.
	 */
	public static PluginManager getInstance() {
		if (instance == null) {
			synchronized (PluginManager.class) {
				if (instance == null)
					instance = new PluginManager();
			}
		}
		
		return instance;
	}
	
	public void init(Context context) {
		this.context = context;
		loadPlugins();
	}
	
	public boolean addPlugin(Plugin plugin) {
		synchronized (plugins) {
			return plugins.add(plugin);
		}
	}
	
	/**
	 * A linear scan returns the first plugin whose id equals pluginId, or null when none does.
	 * addPlugin does not reject duplicates, so a second plugin with the same id is never returned.
	 */
	public Plugin getPlugin(String pluginId) {
		synchronized (plugins) {
			for (Plugin plugin : plugins) {
				if (plugin.getId().equals(pluginId))
					return plugin;
			}
		}
		
		return null;
	}
	
	public void loadPlugins() {
		// The news plugin is added whether or not its init reports it as active.
		if (BaseXmlParser.isNewsPluginEnabled()) {
			Plugin newsPlugin = new NewsPushPlugin();
			newsPlugin.init(context);
			addPlugin(newsPlugin);
		}
	}
}
