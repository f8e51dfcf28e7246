// Stand-in for the host: the panel the host shows for an IP instance, holding the plug-in's parameter view.
package com.st.microxplorer.plugins.ipmanager.generictreatment.gui;

import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;

import java.awt.BorderLayout;
import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class MainPanel extends JPanel {

	private final IpParametersView view;

	public MainPanel(IPUIPlugin plugin, ParamManager paramManager, IpParametersView view) {
		super(new BorderLayout());
		setBorder(BorderFactory.createTitledBorder(paramManager.getIp().getInstanceName()));
		this.view = view;
		update();
	}

	public void update() {
		removeAll();
		add(view, BorderLayout.NORTH);
		revalidate();
		repaint();
	}

	public void cleanUp() {
		removeAll();
	}
}
