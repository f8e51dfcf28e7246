/*
 * Shared string constants for the AES configuration view: parameter names (current and older
 * algorithm and header names), algorithm identifiers, regular expressions used to check and split
 * hex input, and all-zero default values for header sizes. The class only holds static values and
 * cannot be instantiated.
 */
package com.st.microxplorer.plugins.ip.aes.gui;

public class AESConstants {

	private AESConstants() {
		// Throwing here also blocks instantiation through reflection, not just through normal
		// calls.
		throw new IllegalStateException("AESConstants class");
	}

	public static final String GCM_GMAC_ALGO = "CRYP_AES_GCM_GMAC";
	public static final String GCM_ALGO = "CRYP_AES_GCM";
	public static final String OLD_GCM_ALGO = "AESGCMGMAC";
	public static final String CCM_ALGO = "CRYP_AES_CCM";
	public static final String CMAC_ALGO = "AESCMAC";
	/**
	 * Used with String.split, the \G lookbehind splits after every eighth character, so
	 * "0011223344556677" becomes "00112233" and "44556677".
	 */
	public static final String REGEX = "(?<=\\G........)";
	/**
	 * Matches only a whole string of one or more hex digits, so an empty string or any space
	 * fails.
	 */
	public static final String HEXA_CHARS = "^[0-9a-fA-F]+$";
	public static final String HEADER = "Header";
	public static final String HEADER_64 = "64";
	public static final String HEADER_48 = "48";
	public static final String HEADER_32 = "32";
	public static final String HEADER_16 = "16";
	public static int HEADER_PARAM_VALUE_REQUIRED_LENGTH = 32;
	public static final String EMPTY = "";
	public static final String SPACE = " ";
	public static final String ZERO_VALUE = "0";
	public static final String ONE_VALUE = "1";
	public static final String FIRST_BLOCK = "00000000";
	public static final String ZERO_X = "0x";
	public static final String FIRST_BLOCK_WITH_SPACE = "00000000 ";
	/**
	 * Four eight-digit zero groups separated by single spaces, in the same layout REGEX produces.
	 */
	public static final String FOUR_BLOCKS = "00000000 00000000 00000000 00000000";
	public static final String NULL_VALUE = "__NULL";
	/**
	 * Default header values are space-separated two-digit zero groups.
	 */
	public static final String HEADER_64_DEFAULT_VALUE = "00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00";
	public static final String HEADER_48_DEFAULT_VALUE = "00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00";
	public static final String HEADER_32_DEFAULT_VALUE = "00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00";
	public static final String HEADER_16_DEFAULT_VALUE = "00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00";
	public static final String HEADER_INPUT = "HeaderInput";
	public static final String HEADER_SIZE = "HeaderSize";
	public static final String ALGORITHM = "Algorithm";
	public static final String OLD_ALGORITHM = "Data encryption types list";
}
