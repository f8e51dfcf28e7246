// Stand-in for the host's main program: reads an MCU description, makes the plug-in registered for its
// IP instance and shows that plug-in's panel in a window, with the configuration state under it.
package com.st.microxplorer.maingui;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.nio.file.Path;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class STM32CubeMX {

	public static final String SHIPPED_DESCRIPTION = "stubs/mcu-aes.properties";

	/** args[0]: the MCU description to read; the one shipped in stubs/ when there is none. */
	public static void main(String[] args) {
		IP ip;
		IPUIPlugin plugin;
		try {
			Mcu mcu = Mcu.load(Path.of(args.length > 0 ? args[0] : SHIPPED_DESCRIPTION));
			ip = mcu.getIp();
			plugin = IpPluginManagement.createPlugin(mcu, ip);
		} catch (IOException | ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		SwingUtilities.invokeLater(() -> show(ip, plugin));
	}

	private static void show(IP ip, IPUIPlugin plugin) {
		plugin.onEnable();
		JFrame frame = new JFrame(ip.getInstanceName());
		JLabel status = new JLabel();
		Runnable showState = () -> {
			plugin.setConfigurationState();
			status.setText(ip.getInstanceName() + ": " + plugin.getConfigurationState() + ", dependencies " + plugin.getDependencyList());
		};
		// Runs after the field's whole action, so the state is read once the plug-in has done its part.
		MxSystem.getMxSystem().addPropertyChangeListener(event -> {
			if (IP.SET_PARAMETER_EVENT.equals(event.getPropertyName()) && ip.getInstanceName().equals(event.getOldValue())) {
				SwingUtilities.invokeLater(showState);
			}
		});
		frame.add(plugin.getUI());
		frame.add(status, BorderLayout.SOUTH);
		showState.run();
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				plugin.onDisable();
			}
		});
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}
}
