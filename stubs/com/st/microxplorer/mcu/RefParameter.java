// Stand-in for the host: one parameter as the host defines it, with its default value and array size.
package com.st.microxplorer.mcu;

public class RefParameter {

	private final String name;
	private String defaultValue;
	private int arraySize;

	public RefParameter(String name, String defaultValue) {
		this.name = name;
		this.defaultValue = defaultValue;
	}

	public String getName() {
		return name;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public int getArraySize() {
		return arraySize;
	}

	public void setArraySize(int arraySize) {
		this.arraySize = arraySize;
	}
}
