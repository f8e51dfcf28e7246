// Stand-in for the host: the host's one event channel, on which it tells its plug-ins what changed.
package com.st.microxplorer.mxsystem;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class MxSystem {

	private static final MxSystem mxSystem = new MxSystem();

	private final PropertyChangeSupport support = new PropertyChangeSupport(this);

	public static MxSystem getMxSystem() {
		return mxSystem;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		support.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		support.removePropertyChangeListener(listener);
	}

	public void firePropertyChange(String event, Object oldValue, Object newValue) {
		support.firePropertyChange(event, oldValue, newValue);
	}
}
