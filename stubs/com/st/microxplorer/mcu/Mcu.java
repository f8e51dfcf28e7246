// Stand-in for the host: an MCU as its description file gives it, with one IP instance.
package com.st.microxplorer.mcu;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class Mcu {

	private static final String PARAMETER_KEY = "parameter.";

	private final String family;
	private final String die;
	private final IP ip;

	public Mcu(String family, String die, IP ip) {
		this.family = family;
		this.die = die;
		this.ip = ip;
	}

	/**
	 * Reads a description in properties form: family, die, instance, dependencies and sharedComponents
	 * (comma-separated), and a line parameter.NAME=default value for each parameter of the IP.
	 */
	public static Mcu load(Path description) throws IOException {
		Properties properties = new Properties();
		try (Reader reader = Files.newBufferedReader(description)) {
			properties.load(reader);
		}
		IP ip = new IP(properties.getProperty("instance"), list(properties, "dependencies"), list(properties, "sharedComponents"));
		for (String key : properties.stringPropertyNames()) {
			if (key.startsWith(PARAMETER_KEY)) {
				ip.addParameter(new RefParameter(key.substring(PARAMETER_KEY.length()), properties.getProperty(key)));
			}
		}
		return new Mcu(properties.getProperty("family"), properties.getProperty("die", ""), ip);
	}

	private static List<String> list(Properties properties, String key) {
		String value = properties.getProperty(key, "").trim();
		return value.isEmpty() ? List.of() : Arrays.asList(value.split("\\s*,\\s*"));
	}

	public String getFamily() {
		return family;
	}

	public String getDie() {
		return die;
	}

	public IP getIp() {
		return ip;
	}
}
