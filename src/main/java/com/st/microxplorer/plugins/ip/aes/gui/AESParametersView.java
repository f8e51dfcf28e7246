/*
 * Extends the generic IP parameter view with AES header handling. After each field is verified,
 * the HeaderInput parameter is written back through the shared ParamManager and the view is
 * rebuilt. Before properties are populated, the Header and HeaderInput parameters are marked
 * invalid whenever HeaderInput's value, once "0x" is removed, is not a pure hex string. The same
 * manager instance is used by this view, by its clones and by the base class.
 */
package com.st.microxplorer.plugins.ip.aes.gui;

import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.IpParametersView;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParameterProperty;

import java.util.ArrayList;
import java.util.List;

public class AESParametersView extends IpParametersView {

	private static final long serialVersionUID = -2549138824945230592L;
	private List<String> mclParamPropertyNameList = new ArrayList<>();
	private ParamManager aesParamManager = null;

	public AESParametersView(ParamManager aesParamManager) {
		super(aesParamManager);
		this.aesParamManager = aesParamManager;
	}

	@Override
	public void verifyFieldAction(ParameterProperty clparamProperty) {
		// Base verification runs first, so the re-sync below sees the value it accepted.
		super.verifyFieldAction(clparamProperty);
		List<Parameter> clUpdateParamList = new ArrayList<>();
		// Skipped when the IP has no HeaderInput parameter.
		if (aesParamManager != null && aesParamManager.getParam(AESConstants.HEADER_INPUT) != null) {
			clUpdateParamList.add(aesParamManager.getParam(aesParamManager.getIp().getParameter(AESConstants.HEADER_INPUT)));
			updateParameters(false, clparamProperty.getCorrespondingParameter(), clUpdateParamList);
		}
	}

	@Override
	public AESParametersView clone() {
		// The clone shares the same manager, but starts with its own empty property-name list.
		return new AESParametersView(aesParamManager);
	}

	/**
	 *
	 * Update the reference to the {@link Parameter} perspective represented in the current view
	 *
	 **/
	private void updateParameters(boolean bFirst, Parameter clSourceParameter, List<Parameter> clUpdateParamList) {
		// The list is cleared on every call, so it only holds names from the latest update.
		mclParamPropertyNameList.clear();
		if (clUpdateParamList != null) {
			for (Parameter clParam : clUpdateParamList) {
				aesParamManager.setParameter(clParam);
				ParameterProperty clParameterProperty = getProperty(clParam);
				// Only parameters other than the source are recorded, and only when this is not a
				// first build.
				if ((!bFirst) && (clParam != clSourceParameter) && (clParameterProperty != null)) {
					mclParamPropertyNameList.add(clParameterProperty.getName());
				}

			}
		}
		// Rebuild once, after every parameter has been set.
		rebuild();

	}

	protected void doSpecificStaffOnPropertiesBeforePopulating(List<ParameterProperty> clParamPropertyList) {
		if (aesParamManager != null) {
			boolean isHex = false;
			Parameter headerParam = aesParamManager.getParam(aesParamManager.getIp().getParameter(AESConstants.HEADER));
			if (aesParamManager.getParam(AESConstants.HEADER_INPUT) != null) {
				Parameter headerParamInput = aesParamManager.getParam(aesParamManager.getIp().getParameter(AESConstants.HEADER_INPUT));
				String headerParamInputValue = headerParamInput.getCurrentValue();
				if (headerParamInputValue != null) {
					// Every "0x" is removed, not just a leading one. For example, "0x1A0x2B"
					// becomes "1A2B", which passes the check.
					headerParamInputValue = headerParamInputValue.replaceAll(AESConstants.ZERO_X, AESConstants.EMPTY);
					// A null value leaves isHex false, so a missing input is treated as invalid.
					// Spaced input such as "00 00" also fails.
					isHex = headerParamInputValue.matches(AESConstants.HEXA_CHARS);
				}
				if (!isHex) {
					headerParam.setValid(false);
					// Looks up HeaderInput by name among the IP's parameters, marks it invalid,
					// clears its check flag, and stores it back in the manager.
					for (Parameter param : aesParamManager.getIpParameters()) {
						if (param.getName().equals(AESConstants.HEADER_INPUT)) {
							param.setValid(false);
							param.setHasCheck(false);
							aesParamManager.setParameter(param);
						}
					}
				}
			}
		}
	}
}
