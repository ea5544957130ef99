package ej.tool.addon.wadapps.monosandbox;

import ej.tool.addon.AddonProcessor;
import ej.tool.addon.Delta;
import ej.tool.addon.FolderKind;
import ej.tool.addon.JavaProject;
import ej.tool.addon.Marker;
import ej.tool.addon.util.Message;
import ej.tool.addon.wadapps.monosandbox.output.AppFile;
import ej.tool.addon.wadapps.monosandbox.output.ManagerFile;
import ej.tool.addon.wadapps.monosandbox.output.PropertyFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;

/**
 * This class represents the addon. It looks through the classpath dependencies (folders and jars) for .kf files,
 *  then generates an application class for each one found, an application manager class and property lists.
 */
public class MonoSandboxAddonProcessor implements AddonProcessor {
	private static final String EJ_WADAPPS_APPLICATION_APPLICATION_MANAGER = "ej.wadapps.application.ApplicationManager";
	private static final String PACKAGE_NAME = "ej.wadapps.monosandbox.generated";
	private static final String APPLICATION_MANAGER_MONOSANDBOX = "ApplicationManagerMonoSandbox";
	private static final String PROPERTY_SEPARATOR = "=";

	private static final String ENTRY_POINT_KF_KEY = "entryPoint";
	private static final String VERSION_KF_KEY = "version";
	private static final String NAME_KF_KEY = "name";
	private static final String KF_EXTENSION = ".kf";
	private static final String PROCESSOR_ID = "monosandbox";

	@Override
	public String getId() {
		return PROCESSOR_ID;
	}

	@Override
	public FolderKind getPreferredOutputFolderKind() {
		return FolderKind.MainJava;
	}

	@Override
	public FilenameFilter getDeltaFilter(JavaProject project) {
		// Every file name is accepted. execute rebuilds from the whole classpath and does not
		// filter by delta.
		return new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return true;
			}
		};
	}

	@Override
	public List<Marker> execute(ExecutionKind kind, JavaProject project, List<Delta> deltas, File outputFolder) {
		List<Marker> markers = new LinkedList<>();

		// The output folder is emptied first, so classes made for .kf files that are no longer on
		// the classpath do not linger.
		try {
			// Empties the output directory
			clearOutputDir(outputFolder);

			// Adds a custom log handler which turns logged messages into markers
			final Logger logger = Logger.getGlobal();
			// The handler appends to this run's markers list, so WARNING and SEVERE records logged
			// during processing are returned as markers.
			final Handler handler = new MonoSandboxAddonProcessorLogHandler(markers);
			logger.addHandler(handler);

			// process users classpath
			process(outputFolder, project.getClasspath());
		} catch (Exception e) {
			// The plugin has to capture every exception
			final StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			// Display the stack trace
			final String stackTrace = sw.toString();
			Message.debug(stackTrace);

			markers.add(new Marker(e.getMessage(), project.getProjectFolder(), 1, Marker.MarkerLevel.Error));
		}

		return markers;
	}

	/**
	 * This method will explore the classpath looking for folders and jars that contain a .kf file,
	 *  and generates an application class for each one found. It then generates the application manager class
	 *  listing these applications, along with the monosandbox properties and types lists.
	 * @param outputFolder the folder where generated classes will be added.
	 * @param classpath the list of external jars and binaries.
	 */
	private void process(File outputFolder, List<File> classpath) {
		List<AppInfo> appInfos = new ArrayList<>();
		// Each classpath entry gives at most one application. Entries that are neither directories
		// nor files, such as missing paths, are skipped.
		for (File dependency : classpath) {
			try {
				final AppInfo appInfo;
				if (dependency.isDirectory()) {
					appInfo = searchAppInBinary(dependency);
				} else if (dependency.isFile()) {
					appInfo = searchAppInJar(dependency);
				} else {
					appInfo = null;
				}
				if (appInfo != null) {
					appInfos.add(appInfo);
					Message.debug(appInfo.getName() +" - "+ appInfo.getVersion() +" - "+ appInfo.getEntryPoint());
					final AppFile appFile = new AppFile(outputFolder, PACKAGE_NAME, appInfo.getName(), appInfo.getVersion(), appInfo.getEntryPoint());
					appFile.call();
				}
			} catch (IOException e) {
				// A read failure on one dependency is only logged at debug level, and the
				// remaining dependencies are still processed.
				Message.debug(e.toString());
			}
		}

		// Generate the class for the Application Manager
		try {
			// The manager class is generated even when no application was found, with an empty
			// list.
			final AppInfo[] infos = appInfos.toArray(new AppInfo[appInfos.size()]);
			final ManagerFile managerFile = new ManagerFile(outputFolder, PACKAGE_NAME, APPLICATION_MANAGER_MONOSANDBOX, infos);
			managerFile.call();
			// Generate the property files
			final PropertyFile propertiesList = new PropertyFile(new File(outputFolder, PACKAGE_NAME.replaceAll("\\.", "/")+"/monosandbox.properties.list"));
			// This maps the ApplicationManager type to
			// ej.wadapps.monosandbox.generated.ApplicationManagerMonoSandbox.
			propertiesList.addProperty(EJ_WADAPPS_APPLICATION_APPLICATION_MANAGER, PACKAGE_NAME +"."+ APPLICATION_MANAGER_MONOSANDBOX);
			propertiesList.save();
			final PropertyFile typesList = new PropertyFile(new File(outputFolder, PACKAGE_NAME.replaceAll("\\.", "/")+"/monosandbox.types.list"));
			// Only the keys carry information here, and every value is empty.
			typesList.addProperty(EJ_WADAPPS_APPLICATION_APPLICATION_MANAGER, "");
			typesList.addProperty(PACKAGE_NAME +"."+ APPLICATION_MANAGER_MONOSANDBOX, "");
			typesList.save();
		} catch (IOException e) {
			Message.warn(e.toString());
		}
	}

	/**
	 * Reads the binary folders looking for <i>.kf</i> files
	 *  and creates an object representing the information of the application which the kf file is hosted in.
	 * @param binFolder
	 *            the folder which contains .class (from a jar, or a project).
	 * @return app information based on the first .kf file found at the root of the binFolder, or null if none
	 * @throws IOException
	 *             When the kf file cannot be read.
	 */
	private AppInfo searchAppInBinary(File binFolder) throws IOException {
		// The kf file is searched at the root of the specified binary folder
		for (final File kfFile : binFolder.listFiles(new FilenameFilter() {

			@Override
			public boolean accept(File dir, String name) {
				return name.endsWith(KF_EXTENSION);
			}
		})) {
			// The first .kf file wins even when it is malformed. readKFFile never returns null, so
			// other .kf files are never tried. listFiles gives no order guarantee, so "first" is
			// arbitrary when there are several.
			try (final FileInputStream kfFileInputStream = new FileInputStream(kfFile)) {
				// We directly return the first occurrence of a valid object.
				return readKFFile(kfFileInputStream, kfFile.getAbsolutePath());
			}
		}
		return null;
	}

	/**
	 * Reads jar files looking for <i>.kf</i> files
	 *  and creates an object representing the information of the application which the kf file is hosted in.
	 * @param jarFile
	 *            the jar which contains .class or might contain a .kf file
	 * @return app information based on the first .kf entry of the jar, or null if none
	 * @throws IOException
	 *             When the jar or the kf file cannot be read.
	 */
	private AppInfo searchAppInJar(File jarFile) throws IOException {

		// Unlike folders, a .kf entry is accepted at any depth in the jar. Entries are taken in
		// zip order.
		try (final ZipFile zip = new ZipFile(jarFile)) {
			final Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				final ZipEntry zipEntry = entries.nextElement();
				if (zipEntry.getName().endsWith(KF_EXTENSION)) {
					final InputStream inputStream = zip.getInputStream(zipEntry);
					// The location is used only in messages, for example "/libs/app.jar:app.kf".
					// The entry stream closes with the ZipFile.
					return readKFFile(inputStream, jarFile.getAbsolutePath() +":"+ zipEntry.getName());
				}
			}
		}
		return null;
	}


	/**
	 * Reads the name, version and entry point of an application from a kf stream.
	 * @param kfFileInputStream
	 * 			the stream of the kf file.
	 * @param fileName
	 * 			the name of the file where the stream was read.
	 * 			useful to trace an error and what failed and why.
	 * @return the application information, with null fields for missing keys
	 * @throws IOException
	 * 			if the stream cannot be read.
	 */
	private AppInfo readKFFile(InputStream kfFileInputStream, String fileName) throws IOException {
		// Bytes are decoded with the platform default charset.
		final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(kfFileInputStream));

		String name = null;
		String version = null;
		String entryPoint = null;

		String kfLine;
		while ((kfLine = bufferedReader.readLine()) != null) {
			// Lines with zero or several "=" are ignored. "key=" splits into one part, because
			// trailing empty strings are dropped, and "a=b=c" splits into three. Keys are not
			// trimmed, so "name = x" does not match. A repeated key keeps its last value.
			final String[] keyValue = kfLine.split(PROPERTY_SEPARATOR);
			if (keyValue.length == 2) {
				final String key = keyValue[0];
				final String value = keyValue[1];
				switch (key) {
				case NAME_KF_KEY:
					name = value;
					break;
				case VERSION_KF_KEY:
					version = value;
					break;
				case ENTRY_POINT_KF_KEY:
					entryPoint = value;
					break;
				default:
					break;
				}
			}
		}
		// Missing keys only produce a warning. The AppInfo is still returned with null fields, and
		// a class is still generated from it.
		if(name == null || version == null || entryPoint == null) {
			Message.warn("Malformed KF file " + fileName);
		}
		return new AppInfo(name, version, entryPoint);
	}

	/**
	 * Clears the content of an existing directory.
	 *
	 * @param outputFolder
	 *            the directory to clear.
	 * @throws IOException
	 *             if a sub-directory cannot be deleted.
	 */
	private void clearOutputDir(File outputFolder) throws IOException {
		// If outputFolder does not exist, listFiles returns null and this loop throws. execute
		// reports that as an error marker.
		for (File file : outputFolder.listFiles()) {
			if (file.isDirectory()) {
				FileUtils.deleteDirectory(file);
			} else {
				file.delete();
			}
		}
	}

}
