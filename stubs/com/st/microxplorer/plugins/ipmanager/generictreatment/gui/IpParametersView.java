// Stand-in for the host: the generic parameter view, a row per parameter with its name and an editable field.
package com.st.microxplorer.plugins.ipmanager.generictreatment.gui;

import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParameterProperty;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class IpParametersView extends JPanel {

	private final ParamManager paramManager;
	private final List<ParameterProperty> properties = new ArrayList<>();

	public IpParametersView(ParamManager paramManager) {
		super(new GridLayout(0, 2, 8, 4));
		this.paramManager = paramManager;
		rebuild();
	}

	/** Makes the rows anew, each parameter checked by the host's rule: a value that is not empty. */
	public void rebuild() {
		removeAll();
		properties.clear();
		for (Parameter parameter : paramManager.getIpParameters()) {
			parameter.setValid(isFilled(parameter.getCurrentValue()));
			properties.add(new ParameterProperty(parameter));
		}
		doSpecificStaffOnPropertiesBeforePopulating(properties);
		for (ParameterProperty property : properties) {
			property.getField().setText(property.getCorrespondingParameter().getCurrentValue());
			property.getField().addActionListener(event -> verifyFieldAction(property));
			showValidity(property);
			add(new JLabel(property.getName()));
			add(property.getField());
		}
		revalidate();
		repaint();
	}

	protected void doSpecificStaffOnPropertiesBeforePopulating(List<ParameterProperty> clParamPropertyList) {
	}

	/** A confirmed field: checked, then its value goes into the IP through the host's edit setter. */
	public void verifyFieldAction(ParameterProperty property) {
		String value = property.getField().getText();
		property.getCorrespondingParameter().setValid(isFilled(value));
		showValidity(property);
		paramManager.getIp().setParameterValue(property.getName(), value);
	}

	public ParameterProperty getProperty(Parameter parameter) {
		for (ParameterProperty property : properties) {
			if (property.getName().equals(parameter.getName())) {
				return property;
			}
		}
		return null;
	}

	@Override
	public IpParametersView clone() {
		return new IpParametersView(paramManager);
	}

	private static boolean isFilled(String value) {
		return value != null && !value.isEmpty();
	}

	private static void showValidity(ParameterProperty property) {
		property.getField().setForeground(property.getCorrespondingParameter().isValid() ? Color.BLACK : Color.RED);
	}
}
