/*
 * Drives the AES plug-in the way the host and a user would. Each test loads the shipped MCU
 * description, may replace the family and preset the algorithm, then makes and enables the
 * plug-in. It then types into rows of the plug-in's panel and recomputes the configuration state
 * after each edit. The fields ip, plugin and panel hold the last start, and the AfterEach hook
 * disables that plug-in, so a test that starts twice disables the first plug-in itself.
 */
package com.st.microxplorer.plugins.ip.aes;

import com.st.microxplorer.maingui.STM32CubeMX;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.ip.aes.gui.AESParametersView;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.IpParametersView;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.MainPanel;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParameterProperty;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class AESTest {

	/**
	 * A family the tests treat as outside the plug-in's list; with it the panel holds the generic
	 * view.
	 */
	private static final String OUTSIDE_FAMILY = "STM32L4";

	private IP ip;
	private AES plugin;
	private MainPanel panel;

	@BeforeAll
	static void register() {
		// Done once, before any plug-in is made; createPlugin finds AES for the shipped instance
		// through this pattern.
		IpPluginManagement.registerViewForDebug(AES.class, "AES.*");
	}

	@AfterEach
	void disable() {
		// Runs on whatever plug-in the last start left, so every test must set plugin.
		plugin.onDisable();
	}

	/** The host's start on the shipped description, the family replaced, the algorithm set before the plug-in is made. */
	private void start(String family, String algorithm) throws Exception {
		Mcu shipped = Mcu.load(Path.of(STM32CubeMX.SHIPPED_DESCRIPTION));
		ip = shipped.getIp();
		// Stored before the plug-in exists, so the plug-in finds the algorithm already in place at
		// enable rather than receiving it as an edit.
		ip.setParameterValueNoFire("Algorithm", algorithm);
		start(new Mcu(family == null ? shipped.getFamily() : family, shipped.getDie(), ip));
	}

	private void start(Mcu mcu) throws Exception {
		ip = mcu.getIp();
		plugin = (AES) IpPluginManagement.createPlugin(mcu, ip);
		plugin.onEnable();
		panel = (MainPanel) plugin.getUI();
	}

	private IpParametersView view() {
		return (IpParametersView) panel.getComponent(0);
	}

	private Parameter parameter(String name) {
		return new Parameter(ip, ip.getRefParameter(name));
	}

	private ParameterProperty row(String name) {
		return view().getProperty(parameter(name));
	}

	/** What a user does: types into a row of the panel and presses Enter; the host then reads the state. */
	private String type(String name, String value) {
		ParameterProperty row = row(name);
		row.getField().setText(value);
		// Fires the field's action listeners at once, as Enter does, so the edit has gone through
		// before the state is recomputed and read.
		row.getField().postActionEvent();
		plugin.setConfigurationState();
		return plugin.getConfigurationState();
	}

	private boolean shownValid(String name) {
		return row(name).getCorrespondingParameter().isValid();
	}

	@Test
	void panelIsTheAesViewOnListedFamiliesAndIsRebuiltOnALaterCall() throws Exception {
		start(null, "CRYP_AES_GCM");
		AESParametersView aesView = (AESParametersView) view();
		// Set without going through the panel; the later getUI is expected to return the same view
		// with its rows refilled.
		ip.setParameterValueNoFire("HeaderInput", "12");
		panel = (MainPanel) plugin.getUI();
		assertSame(aesView, view());
		assertEquals("12", row("HeaderInput").getField().getText());
		AESParametersView clone = aesView.clone();
		assertNotSame(aesView, clone);
		assertNotNull(clone.getProperty(parameter("HeaderInput")));
	}

	@Test
	void panelIsTheGenericViewOutsideTheListAndEveryStateIsConfigured() throws Exception {
		start(OUTSIDE_FAMILY, "CRYP_AES_GCM");
		assertFalse(view() instanceof AESParametersView);
		// The non-hex input xyz still gives CONFIGURED here, and Header keeps 00000000.
		assertEquals(IPUIPlugin.CONFIGURED, type("HeaderInput", "xyz"));
		assertEquals("00000000", ip.getParameterValue("Header", null));
		assertEquals(List.of("RCC"), plugin.getDependencyList());
	}

	@Test
	void enableSizesHeaderFromItsStoredValue() throws Exception {
		Mcu shipped = Mcu.load(Path.of(STM32CubeMX.SHIPPED_DESCRIPTION));
		// Two stored words: enabling is expected to size the array to 2 and to join the words
		// without the space in the default value.
		shipped.getIp().setParameterValueNoFire("Header", "00000000 11223344");
		start(shipped);
		RefParameter header = ip.getRefParameter("Header");
		assertEquals(2, header.getArraySize());
		assertEquals("0000000011223344", header.getDefaultValue());
		plugin.onDisable();
		shipped = Mcu.load(Path.of(STM32CubeMX.SHIPPED_DESCRIPTION));
		// With no algorithm value at all, typing gives NOT_CONFIGURED and Header reads __NULL.
		shipped.getIp().getRefParameter("Algorithm").setDefaultValue(null);
		start(shipped);
		assertEquals(IPUIPlugin.NOT_CONFIGURED, type("HeaderInput", "12"));
		assertEquals("__NULL", ip.getParameterValue("Header", null));
	}

	@Test
	void gcmHeaderInputIsCutIntoLeftPaddedWords() throws Exception {
		start(null, "CRYP_AES_GCM");
		// ABCDE12345 has ten hex digits, so it is padded on the left to 16 and cut into 000000AB
		// and CDE12345, which makes HeaderSize 2.
		assertEquals(IPUIPlugin.CONFIGURED, type("HeaderInput", "ABCDE12345"));
		assertEquals("000000AB CDE12345", ip.getParameterValue("Header", null));
		assertEquals("2", ip.getParameterValue("HeaderSize", null));
		assertEquals(2, ip.getRefParameter("Header").getArraySize());
		assertEquals("00000000 00000000", ip.getRefParameter("Header").getDefaultValue());
		assertEquals("000000AB CDE12345", row("Header").getField().getText());
	}

	@Test
	void oneLeadingZeroWordIsDroppedAndCcmIsFilledToFourWords() throws Exception {
		start(null, "CRYP_AES_GCM_GMAC");
		// The 0x prefix is accepted and the first zero word is dropped, leaving ABCD1234; an input
		// of 00000000 alone keeps its one word.
		type("HeaderInput", "0x00000000ABCD1234");
		assertEquals("ABCD1234", ip.getParameterValue("Header", null));
		assertEquals("1", ip.getParameterValue("HeaderSize", null));
		type("HeaderInput", "00000000");
		assertEquals("00000000", ip.getParameterValue("Header", null));
		// CCM turns Header into four zero words, and a one-word input is then filled on the left
		// to four words.
		type("Algorithm", "CRYP_AES_CCM");
		assertEquals("00000000 00000000 00000000 00000000", ip.getParameterValue("Header", null));
		type("HeaderInput", "ABCD1234");
		assertEquals("00000000 00000000 00000000 ABCD1234", ip.getParameterValue("Header", null));
		assertEquals("4", ip.getParameterValue("HeaderSize", null));
		assertEquals("00000000 00000000 00000000 00000000", ip.getRefParameter("Header").getDefaultValue());
	}

	@Test
	void nonHexHeaderInputLeavesHeaderAndMarksBothInvalid() throws Exception {
		Mcu shipped = Mcu.load(Path.of(STM32CubeMX.SHIPPED_DESCRIPTION));
		// Made without start, so the edit goes in through setParameterValue alone, with no panel
		// field involved.
		plugin = (AES) IpPluginManagement.createPlugin(shipped, shipped.getIp());
		plugin.onEnable();
		shipped.getIp().setParameterValue("HeaderInput", "xyz");
		assertEquals("00000000", shipped.getIp().getParameterValue("Header", null));
		plugin.onDisable();
		start(null, "CRYP_AES_CCM");
		type("HeaderInput", "ABCD1234");
		// After a valid input, a non-hex one gives the state Error and keeps the last good Header.
		// It marks HeaderInput and Header invalid, but not HeaderSize.
		assertEquals("Error", type("HeaderInput", "xyz"));
		assertEquals("00000000 00000000 00000000 ABCD1234", ip.getParameterValue("Header", null));
		assertFalse(shownValid("HeaderInput"));
		assertFalse(shownValid("Header"));
		assertTrue(shownValid("HeaderSize"));
		assertEquals(IPUIPlugin.CONFIGURED, type("HeaderInput", "12"));
		assertTrue(shownValid("Header"));
	}

	@Test
	void cmacHeaderSizeGivesZeroBytesAndOtherAlgorithmsResetHeader() throws Exception {
		start(null, "AESCMAC");
		// Under AESCMAC, HeaderSize 32 makes 32 space-separated Header words; a later size of 20
		// leaves the array size at 32.
		assertEquals(IPUIPlugin.CONFIGURED, type("HeaderSize", "32"));
		RefParameter header = ip.getRefParameter("Header");
		assertEquals(32, header.getArraySize());
		assertEquals(32, ip.getParameterValue("Header", null).split(" ").length);
		assertEquals(IPUIPlugin.CONFIGURED, type("HeaderInput", ""));
		type("HeaderSize", "20");
		assertEquals(32, header.getArraySize());
		// Switching to ECB resets Header to __NULL, HeaderSize to 1 and the array size to 0.
		type("Algorithm", "CRYP_AES_ECB");
		assertEquals("__NULL", ip.getParameterValue("Header", null));
		assertEquals("1", ip.getParameterValue("HeaderSize", null));
		assertEquals(0, header.getArraySize());
	}

	@Test
	void otherAlgorithmsTakeTheHostStateThroughTheParamManager() throws Exception {
		start(null, "CRYP_AES_ECB");
		assertEquals(IPUIPlugin.NOT_CONFIGURED, type("HeaderInput", ""));
		assertEquals(IPUIPlugin.CONFIGURED, type("HeaderInput", "1"));
		assertEquals(List.of("CRYP"), plugin.getDependencyList());
	}

	@Test
	void disableStopsListeningAndCleansUpThePanel() throws Exception {
		start(null, "CRYP_AES_GCM");
		// The AfterEach hook calls onDisable again, so onDisable must bear a second call.
		plugin.onDisable();
		assertEquals(0, panel.getComponentCount());
		ip.setParameterValue("HeaderInput", "ABCDE12345");
		assertEquals("00000000", ip.getParameterValue("Header", null));
	}

	@Test
	void algorithmFallsBackToTheOlderParameterThenNull() throws Exception {
		start(null, "CRYP_AES_GCM");
		assertEquals("CRYP_AES_GCM", plugin.algorithmRefParamName());
		plugin.onDisable();
		IP older = new IP("AES", List.of(), List.of());
		older.addParameter(new RefParameter("Data encryption types list", "CRYP_AES_CCM"));
		start(new Mcu(OUTSIDE_FAMILY, "", older));
		assertEquals("CRYP_AES_CCM", plugin.algorithmRefParamName());
		// The next call sees this change, so the name is read on each call rather than kept from
		// enable.
		older.getRefParameter("Data encryption types list").setDefaultValue(null);
		assertNull(plugin.algorithmRefParamName());
	}
}
