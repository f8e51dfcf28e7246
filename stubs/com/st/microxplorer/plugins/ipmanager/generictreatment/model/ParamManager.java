// Stand-in for the host: the parameters of an IP instance as its views edit them, and its configuration state.
package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.RefParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ParamManager {

	private final IP ip;
	private final Map<String, Parameter> parameters = new TreeMap<>();
	private final Map<String, String> savedValues = new HashMap<>();
	private String configurationState;

	public ParamManager(IP ip) {
		this.ip = ip;
		for (RefParameter refParameter : ip.getParameters()) {
			parameters.put(refParameter.getName(), new Parameter(ip, refParameter));
		}
	}

	public IP getIp() {
		return ip;
	}

	public Parameter getParam(String name) {
		return parameters.get(name);
	}

	public Parameter getParam(RefParameter refParameter) {
		return refParameter == null ? null : getParam(refParameter.getName());
	}

	public List<Parameter> getIpParameters() {
		return new ArrayList<>(parameters.values());
	}

	/** Puts the parameter in the manager; tells nobody. */
	public void setParameter(Parameter parameter) {
		parameters.put(parameter.getName(), parameter);
	}

	public void saveParameterToBeThenRestored() {
		savedValues.clear();
		for (Parameter parameter : parameters.values()) {
			savedValues.put(parameter.getName(), parameter.getCurrentValue());
		}
	}

	public String getConfigurationState() {
		return configurationState;
	}

	public void setConfigurationState(String configurationState) {
		this.configurationState = configurationState;
	}

	public List<String> fetchSharedComponentsDependency() {
		return ip.getSharedComponents();
	}
}
