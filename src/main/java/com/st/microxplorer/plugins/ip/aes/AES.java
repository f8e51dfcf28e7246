/*
 * Configuration plugin for the AES peripheral, driven by whether the device family or die appears
 * in one fixed list. Listed devices get the AES-specific parameters view, Header resizing on
 * enable, Header rebuilding from HeaderInput on parameter events, and a hex check on HeaderInput
 * when computing configuration state; all other devices get the generic view and base-class
 * behaviour. onEnable must run first, because it creates the shared ParamManager that getUI,
 * setConfigurationState and getDependencyList all dereference. onEnable registers this object as a
 * system listener and onDisable removes it, so propertyChange only runs while the plugin is
 * enabled.
 */
package com.st.microxplorer.plugins.ip.aes;

import com.st.microxplorer.maingui.STM32CubeMX;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ip.aes.gui.AESConstants;
import com.st.microxplorer.plugins.ip.aes.gui.AESParametersView;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.IpParametersView;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.MainPanel;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

public class AES extends IPUIPlugin implements PropertyChangeListener
{
	private MainPanel mclMainPanel = null;
	/**
	 * Created once in onEnable and kept across disable and enable cycles; it backs whichever view
	 * is built and the main panel.
	 */
	private ParamManager mclParamManager = null;
	private AESParametersView mclAesParametersView = null;
	private IpParametersView mclIpParametersView = null;

	public Component getUI()
	{
		// Listed families and dies get the AES view; every other device falls through to the
		// generic IpParametersView.
		if(mcu.getFamily().equals("STM32G0") || mcu.getFamily().equals("STM32G4") || mcu.getFamily().equals("STM32WB") || mcu.getFamily().equals("STM32WL")
			|| mcu.getFamily().equals("STM32F4") || mcu.getFamily().equals("STM32F7") || mcu.getFamily().equals("STM32L5") || mcu.getFamily().equals("STM32U5")
			|| mcu.getFamily().equals("STM32H5") || mcu.getFamily().equals("STM32WBA") || mcu.getFamily().equals("STM32U0")|| mcu.getFamily().equals("STM32MP1") || mcu.getFamily().equals("STM32MP2") || mcu.getFamily().equals("STM32N6")|| mcu.getDie().equals("DIE485") || mcu.getFamily().equals("STM32U3")|| mcu.getDie().equals("DIE027")){
			if(mclAesParametersView == null){
				mclAesParametersView = new AESParametersView(mclParamManager);
			}
			else {
				// On later calls the existing view is reused: parameters are first saved through
				// the ParamManager, then the view is rebuilt.
				mclParamManager.saveParameterToBeThenRestored();
				mclAesParametersView.rebuild();
			}
			// cleanUpMainPanel sets the field to null, so in this branch a new MainPanel wrapping
			// the AES view is built on each call. The generic branch below keeps and updates its
			// panel instead.
			cleanUpMainPanel();
			if(mclMainPanel == null){
				mclMainPanel = new MainPanel(this, mclParamManager, mclAesParametersView);
			}
			else {
				mclMainPanel.update();
			}
			return mclMainPanel;
		}
		else{
			if(mclIpParametersView == null) {
				mclIpParametersView = new IpParametersView(mclParamManager);
			}
			else {
				mclParamManager.saveParameterToBeThenRestored();
				mclIpParametersView.rebuild();
			}
	
			if(mclMainPanel == null) {
				mclMainPanel = new MainPanel(this, mclParamManager, mclIpParametersView);
			}
			else {
				mclMainPanel.update();
			}
			return mclMainPanel;
		}
	}

	@Override
	public void onDisable()
	{
		// Undoes the registration from onEnable, so later system events no longer reach
		// propertyChange.
		MxSystem.getMxSystem().removePropertyChangeListener(this);
		cleanUpMainPanel();
		super.onDisable();
	}
	
	//returns the algorithm value, read from either the "Algorithm" or the "Data encryption types list" parameter
	public String algorithmRefParamName() {
		// The second parameter name is read only when "Algorithm" yields null.
		String sAlgorithm = ip.getParameterValue("Algorithm", null);
		if(sAlgorithm == null)
			sAlgorithm = ip.getParameterValue("Data encryption types list", null);
		return sAlgorithm;
	}

	public void onEnable()
	{
		if(mcu.getFamily().equals("STM32G0") || mcu.getFamily().equals("STM32G4") || mcu.getFamily().equals("STM32WB") || mcu.getFamily().equals("STM32WL")
				|| mcu.getFamily().equals("STM32F4") || mcu.getFamily().equals("STM32F7") || mcu.getFamily().equals("STM32L5") || mcu.getFamily().equals("STM32U5")
				|| mcu.getFamily().equals("STM32H5") || mcu.getFamily().equals("STM32WBA") || mcu.getFamily().equals("STM32U0")
				|| mcu.getFamily().equals("STM32MP1") || mcu.getFamily().equals("STM32MP2") || mcu.getDie().equals("DIE485") || mcu.getFamily().equals("STM32N6")
				|| mcu.getFamily().equals("STM32U3")|| mcu.getDie().equals("DIE027")){
			String sAlgorithm = algorithmRefParamName();
			// Only GCM and CCM algorithms carry a Header whose size must match its stored value.
			if(sAlgorithm != null && (sAlgorithm.contains("CRYP_AES_GCM") || sAlgorithm.contains("CRYP_AES_GCM_GMAC") || sAlgorithm.contains("CRYP_AES_CCM"))){
				String headerValue = ip.getParameterValue("Header", null);
				RefParameter refHeader = ip.getRefParameter("Header");
				if(headerValue != null) {
					// Spaces are removed and each 8 characters count as one word, e.g. "00000000
					// 00000001" gives 16 characters and an array size of 2. A trailing partial
					// word is dropped by the integer division.
					headerValue = headerValue.replaceAll(" ", "");
					int headerValueLength = headerValue.length()/8;
					refHeader.setArraySize(headerValueLength);
					refHeader.setDefaultValue(headerValue);
				}
			}
		}
		// Created only on the first enable, so any later enable keeps the same manager.
		if (mclParamManager == null)
			mclParamManager = new ParamManager(ip);

		MxSystem.getMxSystem().addPropertyChangeListener(this);
	}


	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		if(mcu.getFamily().equals("STM32G0") || mcu.getFamily().equals("STM32G4") || mcu.getFamily().equals("STM32WB") || mcu.getFamily().equals("STM32WL")
				|| mcu.getFamily().equals("STM32F4") || mcu.getFamily().equals("STM32F7") || mcu.getFamily().equals("STM32L5") || mcu.getFamily().equals("STM32U5")
				|| mcu.getFamily().equals("STM32H5") || mcu.getFamily().equals("STM32WBA") || mcu.getFamily().equals("STM32U0")
				|| mcu.getFamily().equals("STM32MP1") || mcu.getFamily().equals("STM32MP2") || mcu.getDie().equals("DIE485") || mcu.getFamily().equals("STM32N6")
				|| mcu.getFamily().equals("STM32U3")|| mcu.getDie().equals("DIE027")){
			// Reacts only to parameter-set events whose old value is this IP's instance name;
			// events for other instances are ignored.
			if (evt.getPropertyName().equals("EventMcuSetIPParameter") && evt.getOldValue().equals(ip.getInstanceName())){
				String sAlgorithm = algorithmRefParamName();
				boolean isHex = false;
				RefParameter refHeader = ip.getRefParameter("Header");
				String value = ip.getParameterValue(ip.getRefParameter("HeaderSize"));
				// A null algorithm is mapped to "", which lands in default and clears Header.
				switch(sAlgorithm == null ? "" : sAlgorithm)
				{
					case "AESCMAC":
					case "AESGCMGMAC":
						// The HeaderSize string is both the case key and, parsed, the new array
						// size. A value matching no constant leaves Header unchanged.
						switch(value)
						{

						case AESConstants.HEADER_16:
							refHeader.setArraySize(Integer.parseInt(AESConstants.HEADER_16));
							refHeader.setDefaultValue(AESConstants.HEADER_16_DEFAULT_VALUE);
							break;
						case AESConstants.HEADER_32:
							refHeader.setArraySize(Integer.parseInt(AESConstants.HEADER_32));
							refHeader.setDefaultValue(AESConstants.HEADER_32_DEFAULT_VALUE);
							break;
						case AESConstants.HEADER_48:
							refHeader.setArraySize(Integer.parseInt(AESConstants.HEADER_48));
							refHeader.setDefaultValue(AESConstants.HEADER_48_DEFAULT_VALUE);
							break;
						case AESConstants.HEADER_64:
							refHeader.setArraySize(Integer.parseInt(AESConstants.HEADER_64));
							refHeader.setDefaultValue(AESConstants.HEADER_64_DEFAULT_VALUE);
							break;
						}
						break;

					case "CRYP_AES_CCM":
					case "CRYP_AES_GCM_GMAC":
					case "CRYP_AES_GCM":
						/***  Get HeaderInput Parameter ***/
						String headerParamInputValue = ip.getParameterValue("HeaderInput", null);
						if(headerParamInputValue != null) {
							/***  To check the string is in hexadecimal format or not ***/
							headerParamInputValue = headerParamInputValue.replaceAll("0x", "");
							// Every "0x" is stripped, then only hex digits may remain, so an empty
							// string or input containing spaces fails and is left untouched.
							isHex = headerParamInputValue.matches("^[0-9a-fA-F]+$");
						}
						if(isHex){
							int headerInputValueLength = headerParamInputValue.length();
							// Pads on the left to whole 8-character words: 12 characters give 1
							// full word and a remainder of 4, so 4 copies of ZERO_VALUE are
							// prepended and the word count becomes 2.
							int headerInputValueModulo = headerInputValueLength % 8;
							headerInputValueLength = headerInputValueLength/8;
							if(headerInputValueModulo != 0){
								 StringBuilder headerInputValueBuilder = new StringBuilder();
								 for(int i = 1; i <= 8-headerInputValueModulo; i++){
									 headerInputValueBuilder.append(AESConstants.ZERO_VALUE);
								 }
								 headerInputValueBuilder.append(headerParamInputValue);
								 headerParamInputValue = headerInputValueBuilder.toString();
								 headerInputValueLength++;
							}
							if(headerInputValueLength > 0){
								/***  To split the string into chunks of 8 characters ***/
								String[] array = headerParamInputValue.split("(?<=\\G........)");
								/***  To remove the first chunk when it is equal to 00000000 ***/
								String arrayLeftElement = array[0];
								// Only the first word can be dropped, and only when more than one
								// word exists, so a single-word header is kept even when it equals
								// FIRST_BLOCK.
								int arrayLength = array.length;
								int srcPos = 0;
								if(arrayLength > 1 ){
									if(arrayLeftElement.equals(AESConstants.FIRST_BLOCK)){
										arrayLength--;
										srcPos = 1;
										headerInputValueLength--;
									}
								}
								String[] newArray = new String[arrayLength];
								// Copies the words, skipping index 0 when it was dropped, so
								// newArray and headerInputValueLength stay equal in count.
								System.arraycopy(array, srcPos, newArray, 0, arrayLength);
								String concatString = "";
								String concatStringDefaultValue = "";
								// Builds the value as space-separated words, plus a default of one
								// FIRST_BLOCK_WITH_SPACE per word. The substring calls below trim
								// the final character from each.
								for (String string : newArray) {
									concatString = concatString.concat(string).concat(" ");
									concatStringDefaultValue = concatStringDefaultValue.concat(AESConstants.FIRST_BLOCK_WITH_SPACE);
								}
								concatString = concatString.substring(0, concatString.length() - 1);
								concatStringDefaultValue = concatStringDefaultValue.substring(0, concatStringDefaultValue.length() - 1);
								/***  For CRYP_AES_CCM the header is filled up to 16 bytes ***/
								if(sAlgorithm.equals("CRYP_AES_CCM")){
									// For CCM, a 2-word header gets 2 FIRST_BLOCK_WITH_SPACE words
									// prepended, making 4 words, with the default replaced by
									// FOUR_BLOCKS and the size forced to 4.
									if(arrayLength < 4 ) {
										StringBuilder headerCompletion = new StringBuilder();
										for(int i = 1; i <= 4-arrayLength; i++){
											headerCompletion.append(AESConstants.FIRST_BLOCK_WITH_SPACE);
										}
										headerCompletion.append(concatString);
										concatString = headerCompletion.toString();
										concatStringDefaultValue = AESConstants.FOUR_BLOCKS;
										headerInputValueLength = 4;
									}
								}
								/***  The arraySize of header parameter is adjusted as per the Header input user information  ***/
								refHeader.setArraySize(headerInputValueLength);
								// The array size and default are updated on the reference
								// parameter before the Header and HeaderSize values are written,
								// so all of them describe the same word count.
								refHeader.setDefaultValue(concatStringDefaultValue);
								/***  To set the Header parameter value and headerSize parameter value based on the Header input  ***/
								ip.setParameterValueNoFire("Header", concatString);
								// HeaderSize holds the word count as a decimal string, e.g. "4"
								// after CCM padding.
								ip.setParameterValueNoFire("HeaderSize", String.valueOf(headerInputValueLength));
							}
							else{
								/***  To set the Header parameter value and headerSize parameter value to default values  ***/
								ip.setParameterValueNoFire("Header", AESConstants.FIRST_BLOCK);
								// Falls back to a one-word header of FIRST_BLOCK with size 1.
								ip.setParameterValueNoFire("HeaderSize", AESConstants.ONE_VALUE);
								/***  To set the arraySize of header parameter  ***/
								refHeader.setArraySize(1);
								refHeader.setDefaultValue(AESConstants.FIRST_BLOCK);
							}
						}
						else {
							// On non-hex input, Header is left as it was and only the view, once
							// opened, is rebuilt.
							if(mclAesParametersView != null)
								mclAesParametersView.rebuild();
						}
						break;
					// Any other algorithm clears HeaderSize, sets Header and its default to
					// "__NULL", and sets the array size to 0.
					default:
						/***  Reset header and headerSize parameters value and the header arraysize ***/
						ip.setParameterValueNoFire("HeaderSize", null);
						ip.setParameterValueNoFire("Header", "__NULL");
						refHeader = ip.getRefParameter("Header");
						refHeader.setArraySize(0);
						refHeader.setDefaultValue("__NULL");
						break;
				}
			}
		}


	}

	@Override
	public void setConfigurationState() {
		// The starting state comes from the ParamManager, so mclParamManager must already exist;
		// it remains the result when HeaderInput is absent below.
		String sState = mclParamManager.getConfigurationState();
		if(!mcu.getFamily().equals("STM32G0") && !mcu.getFamily().equals("STM32G4") && !mcu.getFamily().equals("STM32WB") && !mcu.getFamily().equals("STM32WL")
				&& !mcu.getFamily().equals("STM32F4") && !mcu.getFamily().equals("STM32F7") && !mcu.getFamily().equals("STM32L5") && !mcu.getFamily().equals("STM32U5")
				&& !mcu.getFamily().equals("STM32H5") && !mcu.getFamily().equals("STM32WBA") && !mcu.getFamily().equals("STM32U0")
				&& !mcu.getFamily().equals("STM32MP1") && !mcu.getFamily().equals("STM32MP2") && !mcu.getDie().equals("DIE485") && !mcu.getFamily().equals("STM32N6")
				&& !mcu.getFamily().equals("STM32U3")&& !mcu.getDie().equals("DIE027")){
			// Devices outside the list are always reported as CONFIGURED without checking any
			// parameter.
			sState="CONFIGURED";
		}else{
			String sAlgorithm = algorithmRefParamName();
			boolean isHex = false;
			switch(sAlgorithm == null ? "" : sAlgorithm)
			{
			case "AESCMAC":
				// CMAC is reported as CONFIGURED regardless of its parameters.
				sState="CONFIGURED";
				break;
			case "CRYP_AES_CCM":
			case "CRYP_AES_GCM":
			case "CRYP_AES_GCM_GMAC":
				/***  Check that HeaderInput exists before calling getParam on it  ***/
				if(ip.getParameter("HeaderInput") != null) {
					// The ParamManager's wrapper for HeaderInput is looked up so its validity flag
					// can be set.
					Parameter headerParamInput = mclParamManager.getParam(mclParamManager.getIp().getParameter("HeaderInput"));
					String headerParamInputValue = headerParamInput.getCurrentValue();
					if(headerParamInputValue != null){
						headerParamInputValue = headerParamInputValue.replaceAll("0x", "");
						isHex = headerParamInputValue.matches("^[0-9a-fA-F]+$");
					}
					if(isHex == false) {
						// A null or non-hex HeaderInput marks the parameter invalid and forces the
						// "Error" state.
						headerParamInput.setValid(false);
						sState = "Error";
					}
					else {
						// With valid hex, the base class computes the state, which is copied into
						// the ParamManager and read back so the two agree.
						super.setConfigurationState();
						mclParamManager.setConfigurationState(super.getConfigurationState());
						sState = mclParamManager.getConfigurationState();
					}
				}
				break;

		default:
				// Other algorithms, including a null one, take the state from the base class in
				// the same way.
				super.setConfigurationState();
				mclParamManager.setConfigurationState(super.getConfigurationState());
				sState = mclParamManager.getConfigurationState();
			}
		}
		// mState is set on every path, including when sState is the untouched ParamManager state.
		mState = sState;
	}

	@Override
	public List<String> getDependencyList()
	{
			if(mcu.getFamily().equals("STM32G0") || mcu.getFamily().equals("STM32G4") || mcu.getFamily().equals("STM32WB") || mcu.getFamily().equals("STM32WL")
				|| mcu.getFamily().equals("STM32F4") || mcu.getFamily().equals("STM32F7") || mcu.getFamily().equals("STM32L5") || mcu.getFamily().equals("STM32U5")
				|| mcu.getFamily().equals("STM32H5") || mcu.getFamily().equals("STM32WBA") || mcu.getFamily().equals("STM32U0")
				|| mcu.getFamily().equals("STM32MP1") || mcu.getFamily().equals("STM32MP2") || mcu.getDie().equals("DIE485") || mcu.getFamily().equals("STM32N6")
				|| mcu.getFamily().equals("STM32U3")|| mcu.getDie().equals("DIE027")){
				// Listed devices take their dependencies from the ParamManager; all others use the
				// base-class list.
				return mclParamManager.fetchSharedComponentsDependency();
		}
		else{
			return super.getDependencyList();
		}
	}

	/* MAIN FOR DEBUG ONLY */
	public static void main(String[] args)
	{
		/* set up a view */
		// Registers the view for IP names starting with "AES".
		IpPluginManagement.registerViewForDebug(AES.class, "AES.*");

		/* run application */
		STM32CubeMX.main(args);
	}
	public void cleanUpMainPanel() {
		// cleanUp is called only when a panel exists, and the field is nulled either way, so the
		// next getUI builds a fresh panel.
		if(mclMainPanel != null)
			mclMainPanel.cleanUp();
		mclMainPanel = null;
	}
}
