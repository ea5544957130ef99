/*
 * Holds shared string constants: Java and JAR file extensions built from the dot separator, and
 * regular expressions for identifiers and dotted class names.
 */
package ej.tool.addon.wadapps.monosandbox.util;

public final class Constants {
	
	public static final String DOT                                 = ".";
	
	public static final String JAVA_FILE_EXTENSION                 = DOT + "java";
	public static final String PACKAGE_SEPARATOR                   = DOT;
	public static final String JAR_FILE_EXTENSION                  = DOT + "jar";
	public static final String PACKAGE_OR_CLASS_NAME_PATTERN       = "[a-zA-Z_$][a-zA-Z0-9_$]*";
	/**
	 * Matches identifier-plus-dot segments followed by one final identifier, so "a.b.C" matches
	 * but "a..C" and "a.C." do not.
	 */
	public static final String FULLY_QUALIFIED_CLASS_NAME_PATTERN  = "([a-zA-Z_$][a-zA-Z0-9_$]*\\.)*[a-zA-Z_$][a-zA-Z0-9_$]*";
	
	
	private Constants() {
	}
	
	
}
