/*
 * Stand-in for the MicroEJ SDK's add-on processor API, written from its callers in this project.
 */
package ej.tool.addon.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes a processor's messages to the global logger.
 */
public final class Message {

	private Message() {
	}

	/**
	 * @param message a message for debugging.
	 */
	public static void debug(String message) {
		Logger.getGlobal().log(Level.FINE, message);
	}

	/**
	 * @param message a warning.
	 */
	public static void warn(String message) {
		Logger.getGlobal().log(Level.WARNING, message);
	}
}
