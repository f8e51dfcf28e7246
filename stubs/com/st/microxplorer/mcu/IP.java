// Stand-in for the host: an IP instance of the MCU, its parameters, the values set on them and what it depends on.
package com.st.microxplorer.mcu;

import com.st.microxplorer.mxsystem.MxSystem;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class IP {

	public static final String SET_PARAMETER_EVENT = "EventMcuSetIPParameter";

	private final String instanceName;
	private final Map<String, RefParameter> parameters = new TreeMap<>();
	private final Map<String, String> values = new HashMap<>();
	private final List<String> dependencies;
	private final List<String> sharedComponents;

	public IP(String instanceName, List<String> dependencies, List<String> sharedComponents) {
		this.instanceName = instanceName;
		this.dependencies = dependencies;
		this.sharedComponents = sharedComponents;
	}

	public void addParameter(RefParameter parameter) {
		parameters.put(parameter.getName(), parameter);
	}

	public String getInstanceName() {
		return instanceName;
	}

	public Collection<RefParameter> getParameters() {
		return parameters.values();
	}

	public RefParameter getRefParameter(String name) {
		return parameters.get(name);
	}

	public RefParameter getParameter(String name) {
		return getRefParameter(name);
	}

	/** The value set on the IP, else the parameter's default value, else otherwise. */
	public String getParameterValue(String name, String otherwise) {
		String value = values.get(name);
		if (value == null && parameters.containsKey(name)) {
			value = parameters.get(name).getDefaultValue();
		}
		return value == null ? otherwise : value;
	}

	public String getParameterValue(RefParameter parameter) {
		return getParameterValue(parameter.getName(), null);
	}

	public void setParameterValueNoFire(String name, String value) {
		values.put(name, value);
	}

	/** The host's edit setter: stores the value, then tells the plug-ins which IP instance changed. */
	public void setParameterValue(String name, String value) {
		setParameterValueNoFire(name, value);
		MxSystem.getMxSystem().firePropertyChange(SET_PARAMETER_EVENT, instanceName, getRefParameter(name));
	}

	public List<String> getDependencies() {
		return dependencies;
	}

	public List<String> getSharedComponents() {
		return sharedComponents;
	}
}
