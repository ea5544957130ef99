package ej.tool.addon.wadapps.monosandbox.output;

import ej.tool.addon.wadapps.monosandbox.util.JavaFileToolBox;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Generates a java file of a single class from the information of a single KF file.
 */
public class AppFile extends StringTemplateFile implements Callable<Void> {

	private final static String TEMPLATE_FILE = "template/app.stg";
	private final static String TEMPLATE_NAME = "AppTemplate";

	private static final String STRING_TEMPLATE_ID_PACKAGENAME = "packageName";
	private static final String STRING_TEMPLATE_ID_CLASSNAME = "className";
	private static final String STRING_TEMPLATE_ID_APPIDENTIFIER = "appIdentifier";
	private static final String STRING_TEMPLATE_ID_APPVERSION = "appVersion";
	private static final String STRING_TEMPLATE_ID_APPENTRYPOINT = "appEntryPoint";

	private final File destinationFolder;
	private final String appName;
	private final String appVersion;
	private final String appEntryPoint;
	private final String packageName;

	/**
	 * Creates a new file object ready to be written.
	 *
	 * @param packageName
	 *            The package name in which you want to place your file
	 * @throws IllegalArgumentException
	 *             if the template cannot be loaded.
	 */
	public AppFile(File destinationFolder, String packageName, String appName, String appVersion, String appEntryPoint)
			throws IllegalArgumentException {
		// No file is given yet, because the destination depends on the class name computed in
		// call.
		super(TEMPLATE_FILE, TEMPLATE_NAME, null);
		this.destinationFolder = destinationFolder;
		this.packageName = packageName;
		this.appName = appName;
		this.appVersion = appVersion;
		this.appEntryPoint = appEntryPoint;
	}

	@Override
	public Void call() throws IllegalArgumentException, IOException {
		// The class name is derived from the application name, while the raw name is kept as the
		// application identifier.
		final String className = JavaFileToolBox.formatJavaClassName(this.appName);
		// replaceValue replaces rather than appends, so call can run more than once without
		// duplicating values.
		replaceValue(STRING_TEMPLATE_ID_PACKAGENAME, packageName);
		replaceValue(STRING_TEMPLATE_ID_CLASSNAME, className);
		replaceValue(STRING_TEMPLATE_ID_APPIDENTIFIER, this.appName);
		replaceValue(STRING_TEMPLATE_ID_APPVERSION, this.appVersion);
		replaceValue(STRING_TEMPLATE_ID_APPENTRYPOINT, this.appEntryPoint);

		// The destination is resolved only now, from the folder, package and derived class name.
		generatedFile = JavaFileToolBox.getJavaFile(destinationFolder, packageName, className);
		save();
		return null;
	}
}
