/*
 * Stand-in for the MicroEJ SDK's part: finds the add-on processors and runs them on a project.
 */
package ej.tool.addon;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

/**
 * Runs the registered add-on processors, as the SDK does.
 */
public final class AddonProcessorRunner {

	private AddonProcessorRunner() {
	}

	/**
	 * @param args the output folder, then the folders and jars of the project's classpath. The current folder is the
	 *            project folder.
	 */
	public static void main(String[] args) {
		final File outputFolder = new File(args[0]);
		outputFolder.mkdirs();
		final List<File> classpath = new ArrayList<>();
		for (int i = 1; i < args.length; i++) {
			classpath.add(new File(args[i]));
		}
		final JavaProject project = new JavaProject(new File("").getAbsoluteFile(), classpath);
		for (final AddonProcessor processor : ServiceLoader.load(AddonProcessor.class)) {
			System.out.println(processor.getId());
			for (final Marker marker : processor.execute(AddonProcessor.ExecutionKind.Full, project,
					new ArrayList<Delta>(), outputFolder)) {
				System.out.println(marker.getLevel() + ": " + marker.getMessage());
			}
		}
	}
}
