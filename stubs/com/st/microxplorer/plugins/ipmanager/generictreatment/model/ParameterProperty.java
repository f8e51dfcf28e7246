// Stand-in for the host: a row of a parameter view, the parameter and the field that edits it.
package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

import javax.swing.JTextField;

public class ParameterProperty {

	private final Parameter parameter;
	private final JTextField field = new JTextField(36);

	public ParameterProperty(Parameter parameter) {
		this.parameter = parameter;
	}

	public String getName() {
		return parameter.getName();
	}

	public Parameter getCorrespondingParameter() {
		return parameter;
	}

	public JTextField getField() {
		return field;
	}
}
