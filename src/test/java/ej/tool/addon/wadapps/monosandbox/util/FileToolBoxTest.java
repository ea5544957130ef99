/*
 * Checks the static helpers of FileToolBox against real files in a temporary folder: line reading,
 * creation guards, recursive listing, suffix-based deletion and jar detection.
 */
package ej.tool.addon.wadapps.monosandbox.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.jar.JarOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileToolBoxTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void readFileKeepsTrimmedLinesWithoutCommentsOrBlanks() throws IOException {
		final File file = temp.newFile("list.txt");
		// The line starting with the comment prefix, the empty line and the whitespace-only line
		// are dropped, and the rest lose their surrounding spaces, leaving exactly first and
		// second.
		Files.write(file.toPath(), "# comment\n  first  \n\n   \nsecond\n".getBytes(StandardCharsets.UTF_8));

		assertEquals(Arrays.asList("first", "second"), FileToolBox.readFile(file, "#"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void readFileRefusesMissingFile() throws IOException {
		// A missing file is refused with IllegalArgumentException rather than read as an empty
		// list.
		FileToolBox.readFile(new File(temp.getRoot(), "missing.txt"), "#");
	}

	@Test
	public void createFileAndCreateDirRefuseTheOtherKind() throws IOException {
		final File dir = temp.newFolder("dir");
		final File file = temp.newFile("file");
		try {
			FileToolBox.createFile(dir);
			throw new AssertionError("a directory was accepted as a file");
		} catch (IllegalArgumentException e) {
			// expected
		}
		try {
			FileToolBox.createDir(file);
			throw new AssertionError("a file was accepted as a directory");
		} catch (IllegalArgumentException e) {
			// expected
		}
	}

	@Test
	public void listFilesListsNestedFilesAndFolders() throws IOException {
		final File sub = temp.newFolder("a", "b");
		final File nested = new File(sub, "c.txt");
		assertTrue(nested.createNewFile());

		// Compared as sets, so order is ignored; the listing holds both folders and the nested
		// file, but not the root folder passed in.
		assertEquals(new HashSet<>(Arrays.asList(sub.getParentFile(), sub, nested)),
				new HashSet<>(FileToolBox.listFiles(temp.getRoot())));
	}

	@Test
	public void deleteDirectoriesAndFilesDeletesOnlyMatchingSuffix() throws IOException {
		final File sub = temp.newFolder("sub");
		final File java = new File(sub, "A.java");
		final File text = new File(sub, "A.txt");
		assertTrue(java.createNewFile());
		assertTrue(text.createNewFile());

		// Only files ending in .java are removed; the folder and the .txt file inside it remain.
		FileToolBox.deleteDirectoriesAndFiles(temp.getRoot(), ".java");

		assertFalse(java.exists());
		assertTrue(text.exists());
		assertTrue(sub.exists());
	}

	@Test
	public void isValidJarFileChecksTheJar() throws IOException {
		final File jar = temp.newFile("lib.jar");
		try (JarOutputStream jos = new JarOutputStream(new FileOutputStream(jar))) {
			// an empty jar
		}
		final File zip = new File(temp.getRoot(), "lib.zip");
		Files.copy(jar.toPath(), zip.toPath());

		final File text = temp.newFile("notes.jar");
		Files.write(text.toPath(), "not a jar".getBytes(StandardCharsets.UTF_8));

		assertTrue(FileToolBox.isValidJarFile(jar));
		// The same bytes under a .zip name are rejected, so the file name counts as well as the
		// content; the text file below shows that a .jar name alone is not enough either.
		assertFalse(FileToolBox.isValidJarFile(zip));
		assertFalse(FileToolBox.isValidJarFile(text));
	}
}
