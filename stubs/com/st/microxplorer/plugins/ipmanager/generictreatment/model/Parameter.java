// Stand-in for the host: a parameter as the parameter views see it; its value is the one the IP holds.
package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.RefParameter;

public class Parameter {

	private final IP ip;
	private final RefParameter refParameter;
	private boolean valid = true;
	private boolean hasCheck = true;

	public Parameter(IP ip, RefParameter refParameter) {
		this.ip = ip;
		this.refParameter = refParameter;
	}

	public String getName() {
		return refParameter.getName();
	}

	public String getCurrentValue() {
		return ip.getParameterValue(refParameter);
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public void setHasCheck(boolean hasCheck) {
		this.hasCheck = hasCheck;
	}
}
