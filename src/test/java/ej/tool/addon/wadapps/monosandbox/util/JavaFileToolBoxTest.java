/*
 * Checks the JavaFileToolBox name helpers and the creation of a source file under its package
 * folders.
 */
package ej.tool.addon.wadapps.monosandbox.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JavaFileToolBoxTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void namesAreFormattedAndSplit() {
		// Only the first letter is raised; the rest keeps its case.
		assertEquals("MyApp", JavaFileToolBox.formatJavaClassName("myApp"));
		assertEquals("Main", JavaFileToolBox.getClassName("com.example.Main"));
		assertEquals("com.example", JavaFileToolBox.getPackageFromFullClassName("com.example.Main"));
		// A name without a dot has no package, which gives the empty string.
		assertEquals("", JavaFileToolBox.getPackageFromFullClassName("Main"));
	}

	@Test
	public void getJavaFileCreatesPackageFoldersAndFile() throws IOException {
		final File javaFile = JavaFileToolBox.getJavaFile(temp.getRoot(), "com.example", "Main");

		// The returned file is absolute, sits under com/example with one folder per package
		// segment, and exists as a file afterwards.
		assertEquals(new File(temp.getRoot(), "com/example/Main.java").getAbsoluteFile(), javaFile);
		assertTrue(javaFile.isFile());
	}

	@Test(expected = IllegalArgumentException.class)
	public void getJavaFileRefusesEmptyClassName() throws IOException {
		JavaFileToolBox.getJavaFile(temp.getRoot(), "com.example", "");
	}

	@Test
	public void isValidFullyQualifiedNameChecksTheName() {
		assertTrue(JavaFileToolBox.isValidFullyQualifiedName("com.example.Main"));
		// A segment starting with a digit makes the whole name invalid.
		assertFalse(JavaFileToolBox.isValidFullyQualifiedName("com.example.1Main"));
	}
}
