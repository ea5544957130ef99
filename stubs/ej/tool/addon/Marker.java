/*
 * Stand-in for the MicroEJ SDK's add-on processor API, written from its callers in this project.
 */
package ej.tool.addon;

import java.io.File;

/**
 * A message that a processor reports to the user, optionally on a line of a file.
 */
public class Marker {

	/**
	 * The severity of a marker.
	 */
	public enum MarkerLevel {
		/** Information. */
		Info,
		/** Warning. */
		Warning,
		/** Error. */
		Error
	}

	private final String message;
	private final File file;
	private final int line;
	private final MarkerLevel level;

	/**
	 * @param message the message.
	 * @param level the severity.
	 */
	public Marker(String message, MarkerLevel level) {
		this(message, null, 0, level);
	}

	/**
	 * @param message the message.
	 * @param file the file the marker is on.
	 * @param line the line the marker is on.
	 * @param level the severity.
	 */
	public Marker(String message, File file, int line, MarkerLevel level) {
		this.message = message;
		this.file = file;
		this.line = line;
		this.level = level;
	}

	/**
	 * @return the message.
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @return the file the marker is on, or null.
	 */
	public File getFile() {
		return file;
	}

	/**
	 * @return the line the marker is on.
	 */
	public int getLine() {
		return line;
	}

	/**
	 * @return the severity.
	 */
	public MarkerLevel getLevel() {
		return level;
	}
}
