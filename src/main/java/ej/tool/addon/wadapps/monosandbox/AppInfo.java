package ej.tool.addon.wadapps.monosandbox;

/**
 * The information of an application, as read from its .kf file.
 */
public class AppInfo {
	/**
	 * All fields are final, so an instance never changes once built.
	 */
	private final String name;
	private final String version;
	private final String entryPoint;

	/**
	 * Creates the information of an application.
	 * @param name the name of the application.
	 * @param version the version of the application.
	 * @param entryPoint the entry point of the application.
	 */
	public AppInfo(String name, String version, String entryPoint) {
		// Values are stored as given, without checks, so a null argument comes back unchanged from
		// its getter.
		this.name = name;
		this.version = version;
		this.entryPoint = entryPoint;
	}

	/**
	 * @return the name of the application.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the version of the application.
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @return the entry point of the application.
	 */
	public String getEntryPoint() {
		return entryPoint;
	}
}
