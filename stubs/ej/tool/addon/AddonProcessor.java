/*
 * Stand-in for the MicroEJ SDK's add-on processor API, written from its callers in this project.
 */
package ej.tool.addon;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

/**
 * A processor that the SDK calls on a user's project to generate files.
 */
public interface AddonProcessor {

	/**
	 * The kind of execution that the SDK asks for.
	 */
	enum ExecutionKind {
		/** The whole project is processed. */
		Full
	}

	/**
	 * @return the identifier of the processor.
	 */
	String getId();

	/**
	 * @return the kind of folder where the processor writes its output.
	 */
	FolderKind getPreferredOutputFolderKind();

	/**
	 * @param project the user's project.
	 * @return the filter of the files whose changes concern the processor.
	 */
	FilenameFilter getDeltaFilter(JavaProject project);

	/**
	 * Runs the processor on a project.
	 * @param kind the kind of execution.
	 * @param project the user's project.
	 * @param deltas the changes since the last execution.
	 * @param outputFolder the folder where the processor writes its output.
	 * @return the markers that the processor reports.
	 */
	List<Marker> execute(ExecutionKind kind, JavaProject project, List<Delta> deltas, File outputFolder);
}
