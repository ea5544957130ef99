/*
 * Runs the first add-on processor found by ServiceLoader on throwaway projects built in a
 * temporary folder and checks what it produces. Each test builds a classpath of app folders or
 * jars holding .kf property files and calls execute through the helper with a Full run and no
 * deltas. It then asserts on the returned markers and on the Java sources and list files written
 * under the generated package folder. Failures are expected back as markers rather than
 * exceptions: a bad .kf gives a warning, a missing output folder an error, and a failed write a
 * warning.
 */
package ej.tool.addon.wadapps.monosandbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.ServiceLoader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ej.tool.addon.AddonProcessor;
import ej.tool.addon.Delta;
import ej.tool.addon.FolderKind;
import ej.tool.addon.JavaProject;
import ej.tool.addon.Marker;

public class MonoSandboxAddonProcessorTest {

	/**
	 * Path of the generated package relative to the output folder; it mirrors the package name
	 * asserted in the generated sources.
	 */
	private static final String GENERATED = "ej/wadapps/monosandbox/generated/";

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void generatesAppsManagerAndListsFromClasspath() throws IOException {
		final AddonProcessor processor = processor();
		assertEquals("monosandbox", processor.getId());
		assertEquals(FolderKind.MainJava, processor.getPreferredOutputFolderKind());

		final File appFolder = temp.newFolder("clock");
		write(new File(appFolder, "clock.kf"), "name=clock\nversion=1.0.0\nentryPoint=com.example.clock.Main\n");
		final File jar = temp.newFile("weather.jar");
		// A .kf at the root of a jar must be found just as one inside a plain folder; the empty
		// folder passed later checks that a classpath entry without any .kf adds no app.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(jar))) {
			zip.putNextEntry(new ZipEntry("weather.kf"));
			zip.write("name=weather\nversion=2.1.0\nentryPoint=com.example.weather.Main\n".getBytes(StandardCharsets.UTF_8));
		}
		final File output = temp.newFolder("output");
		// A file in the output folder that this run did not write; the run must delete it, so a
		// Full run does not leave files from earlier runs behind.
		final File stale = new File(output, "Stale.java");
		write(stale, "stale");

		final List<Marker> markers = execute(output, appFolder, jar, temp.newFolder("empty"));

		assertTrue(markers.isEmpty());
		assertFalse(stale.exists());
		final String clock = read(new File(output, GENERATED + "Clock.java"));
		assertTrue(clock.contains("package ej.wadapps.monosandbox.generated;"));
		assertTrue(clock.contains("\"1.0.0\"") && clock.contains("\"com.example.clock.Main\""));
		final String weather = read(new File(output, GENERATED + "Weather.java"));
		assertTrue(weather.contains("\"2.1.0\"") && weather.contains("\"com.example.weather.Main\""));
		final String manager = read(new File(output, GENERATED + "ApplicationManagerMonoSandbox.java"));
		// One instance per app, Clock before Weather, which here matches the order of their
		// entries on the classpath.
		assertTrue(manager.contains("new Clock(), new Weather()"));

		final Properties properties = load(new File(output, GENERATED + "monosandbox.properties.list"));
		assertEquals("ej.wadapps.monosandbox.generated.ApplicationManagerMonoSandbox",
				properties.getProperty("ej.wadapps.application.ApplicationManager"));
		final Properties types = load(new File(output, GENERATED + "monosandbox.types.list"));
		// Exactly two entries: the manager interface and the generated class that implements it.
		assertEquals(2, types.size());
		assertTrue(types.containsKey("ej.wadapps.application.ApplicationManager"));
		assertTrue(types.containsKey("ej.wadapps.monosandbox.generated.ApplicationManagerMonoSandbox"));
	}

	@Test
	public void malformedKfGivesOneWarningAndStillGeneratesItsApp() throws IOException {
		final File appFolder = temp.newFolder("broken");
		final File kf = new File(appFolder, "broken.kf");
		// The version line is left out, so one of the three keys is missing; the processor must
		// warn once, naming the file's absolute path, yet still write Broken.java, with the first
		// letter of the name raised to upper case.
		write(kf, "name=broken\nentryPoint=com.example.broken.Main\n");
		final File output = temp.newFolder("output");

		final List<Marker> markers = execute(output, appFolder);

		assertEquals(1, markers.size());
		assertEquals(Marker.MarkerLevel.Warning, markers.get(0).getLevel());
		assertTrue(markers.get(0).getMessage().contains(kf.getAbsolutePath()));
		assertTrue(new File(output, GENERATED + "Broken.java").isFile());
	}

	@Test
	public void missingOutputFolderGivesErrorOnProjectFolder() {
		final List<Marker> markers = execute(new File(temp.getRoot(), "missing"));

		assertEquals(1, markers.size());
		final Marker marker = markers.get(0);
		assertEquals(Marker.MarkerLevel.Error, marker.getLevel());
		assertEquals(temp.getRoot(), marker.getFile());
		assertEquals(1, marker.getLine());
	}

	@Test
	public void managerWriteFailureGivesWarning() {
		// An output folder so deep that the manager's path is too long to create
		File output = temp.getRoot();
		// Each pass adds a separator and a 50-character name, 51 characters, until the absolute
		// path reaches 4030; every folder on the way must still be creatable, while the generated
		// package path and the manager's file name added on top make the full path too long.
		while (output.getAbsolutePath().length() < 4030) {
			output = new File(output, String.join("", Collections.nCopies(50, "d")));
			assertTrue(output.mkdir());
		}

		// An empty classpath means no app is found, so the single expected warning stands for the
		// failed manager write.
		final List<Marker> markers = execute(output);

		assertEquals(1, markers.size());
		assertEquals(Marker.MarkerLevel.Warning, markers.get(0).getLevel());
	}

	private static AddonProcessor processor() {
		// Takes the first processor registered for the AddonProcessor service; with none
		// registered, next() throws NoSuchElementException and the test fails.
		return ServiceLoader.load(AddonProcessor.class).iterator().next();
	}

	private List<Marker> execute(File output, File... classpath) {
		// The temporary root serves as the project folder, and the delta list is empty because a
		// Full run processes the whole project.
		return processor().execute(AddonProcessor.ExecutionKind.Full, new JavaProject(temp.getRoot(), Arrays.asList(classpath)),
				new ArrayList<Delta>(), output);
	}

	private static void write(File file, String content) throws IOException {
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
	}

	private static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	private static Properties load(File file) throws IOException {
		final Properties properties = new Properties();
		try (InputStream input = Files.newInputStream(file.toPath())) {
			properties.load(input);
		}
		return properties;
	}
}
