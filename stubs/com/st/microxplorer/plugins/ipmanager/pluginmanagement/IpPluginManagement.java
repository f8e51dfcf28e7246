// Stand-in for the host: keeps the plug-in classes registered for IP instance names and makes them.
package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;

import java.util.LinkedHashMap;
import java.util.Map;

public class IpPluginManagement {

	private static final Map<String, Class<?>> registeredPlugins = new LinkedHashMap<>();

	public static void registerViewForDebug(Class<?> pluginClass, String ipMatch) {
		registeredPlugins.put(ipMatch, pluginClass);
	}

	/** The plug-in registered for the instance name of ip, made for mcu and ip; null when none matches. */
	public static IPUIPlugin createPlugin(Mcu mcu, IP ip) throws ReflectiveOperationException {
		for (Map.Entry<String, Class<?>> registered : registeredPlugins.entrySet()) {
			if (ip.getInstanceName().matches(registered.getKey())) {
				IPUIPlugin plugin = (IPUIPlugin) registered.getValue().getDeclaredConstructor().newInstance();
				plugin.mcu = mcu;
				plugin.ip = ip;
				return plugin;
			}
		}
		return null;
	}
}
