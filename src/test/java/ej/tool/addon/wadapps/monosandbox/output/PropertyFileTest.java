/*
 * Saves one property through a PropertyFile whose file and parent folders do not exist yet, then
 * reads it back through a second instance bound to another file, so load takes its source from its
 * argument.
 */
package ej.tool.addon.wadapps.monosandbox.output;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropertyFileTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void savedPropertiesLoadBack() throws IOException {
		final File file = new File(temp.getRoot(), "not/yet/there.list");
		final PropertyFile saved = new PropertyFile(file);
		saved.addProperty("key", "value");
		saved.save();

		final PropertyFile loaded = new PropertyFile(new File(temp.getRoot(), "other.list"));
		loaded.load(file);
		assertEquals("value", loaded.getProperty("key"));
	}
}
