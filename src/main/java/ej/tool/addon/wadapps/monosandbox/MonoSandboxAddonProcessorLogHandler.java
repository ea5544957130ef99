/*
 * Turns SEVERE and WARNING java.util.logging records into markers appended to a list the caller
 * supplies, and drops records at every other level, so the caller sees new markers in its own list
 * as soon as publish runs.
 */
package ej.tool.addon.wadapps.monosandbox;

import ej.tool.addon.Marker;

import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * Handler which translates warning and severe log records into markers.
 */
public class MonoSandboxAddonProcessorLogHandler extends Handler {
	/**
	 * Owned by the caller and shared with it; this handler only appends and never clears.
	 */
	private final List<Marker> _markers;

	public MonoSandboxAddonProcessorLogHandler(List<Marker> markers) {
		_markers = markers;
	}

	@Override
	public void publish(LogRecord record) {
		if (transformIntoMarker(record)) {
			final Marker.MarkerLevel level = logLevelToMarkerLevel(record.getLevel());
			_markers.add(new Marker(record.getMessage(), level));
		}
	}

	@Override
	public void flush() {
	}

	@Override
	public void close() throws SecurityException {
	}

	private boolean transformIntoMarker(LogRecord record) {
		// Levels other than SEVERE or WARNING, such as INFO or FINE, map to Info and are therefore
		// skipped.
		return logLevelToMarkerLevel(record.getLevel()) != Marker.MarkerLevel.Info;
	}

	private Marker.MarkerLevel logLevelToMarkerLevel(Level level) {

		// Matching is by equality, so a level ranked above SEVERE but not equal to it still falls
		// through to Info.
		if (level.equals(Level.SEVERE)) {
			return Marker.MarkerLevel.Error;
		} else if (level.equals(Level.WARNING)) {
			return Marker.MarkerLevel.Warning;
		} else {
			return Marker.MarkerLevel.Info;
		}
	}
}
