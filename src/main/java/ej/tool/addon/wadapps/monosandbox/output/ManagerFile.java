package ej.tool.addon.wadapps.monosandbox.output;

import ej.tool.addon.wadapps.monosandbox.AppInfo;
import ej.tool.addon.wadapps.monosandbox.util.JavaFileToolBox;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Generates the ApplicationManager java file which lists the generated application classes.
 */
public class ManagerFile extends StringTemplateFile implements Callable<Void> {
	private final static String TEMPLATE_FILE = "template/manager.stg";
	private final static String TEMPLATE_NAME = "ManagerTemplate";

	private static final String STRING_TEMPLATE_ID_PACKAGENAME = "packageName";
	private static final String STRING_TEMPLATE_ID_APPSLIST = "appsList";

	private final File destinationFolder;
	private final String[] appNames;
	private final String packageName;
	private final String className;

	/**
	 * Creates a new, Application Manager object ready to be written.
	 * @param destinationFolder
	 *            The folder in which the file is generated
	 * @param packageName
	 *            The package name in which you want to place your file
	 * @param className
	 *            The name of the generated class
	 * @param appInfos
	 *            The information of the applications found.
	 * @throws IllegalArgumentException
	 *             if the template cannot be loaded.
	 */
	public ManagerFile(File destinationFolder, String packageName, String className, AppInfo[] appInfos) throws IllegalArgumentException {
		// No file is given yet; call resolves it from the package and class name.
		super(TEMPLATE_FILE, TEMPLATE_NAME, null);
		this.destinationFolder = destinationFolder;
		this.packageName = packageName;
		this.className = className;
		// The same formatting as AppFile is used, so each listed name matches the class generated
		// for that application. A null name from a malformed .kf still goes through it.
		this.appNames = new String[appInfos.length];
		for(int i=0; i<appInfos.length; i++) {
			this.appNames[i] = JavaFileToolBox.formatJavaClassName(appInfos[i].getName());
		}
	}

	@Override
	public Void call() throws IllegalArgumentException, IOException {
		replaceValue(STRING_TEMPLATE_ID_PACKAGENAME, packageName);
		// The whole array is one attribute, which the template iterates. An empty array gives an
		// empty list.
		replaceValue(STRING_TEMPLATE_ID_APPSLIST, appNames);

		generatedFile = JavaFileToolBox.getJavaFile(destinationFolder, packageName, className);
		save();
		return null;
	}
}
