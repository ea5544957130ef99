/*
 * Stand-in for the MicroEJ SDK's add-on processor API, written from its callers in this project.
 */
package ej.tool.addon;

import java.io.File;
import java.util.List;

/**
 * A user's project, as the SDK hands it to a processor.
 */
public class JavaProject {
	private final File projectFolder;
	private final List<File> classpath;

	/**
	 * @param projectFolder the folder of the project.
	 * @param classpath the folders and jars of the project's classpath.
	 */
	public JavaProject(File projectFolder, List<File> classpath) {
		this.projectFolder = projectFolder;
		this.classpath = classpath;
	}

	/**
	 * @return the folders and jars of the project's classpath.
	 */
	public List<File> getClasspath() {
		return classpath;
	}

	/**
	 * @return the folder of the project.
	 */
	public File getProjectFolder() {
		return projectFolder;
	}
}
