// Stand-in for the host: the base of a plug-in that shows and checks the parameters of an IP instance.
package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.RefParameter;

import java.awt.Component;
import java.util.List;

public abstract class IPUIPlugin {

	public static final String CONFIGURED = "CONFIGURED";
	public static final String NOT_CONFIGURED = "NOT_CONFIGURED";

	protected Mcu mcu;
	protected IP ip;
	protected String mState;

	public abstract Component getUI();

	public void onEnable() {
	}

	public void onDisable() {
	}

	/** The host's own rule: CONFIGURED when no parameter of the IP has an empty value. */
	public void setConfigurationState() {
		mState = CONFIGURED;
		for (RefParameter parameter : ip.getParameters()) {
			String value = ip.getParameterValue(parameter);
			if (value == null || value.isEmpty()) {
				mState = NOT_CONFIGURED;
			}
		}
	}

	public String getConfigurationState() {
		return mState;
	}

	public List<String> getDependencyList() {
		return ip.getDependencies();
	}
}
