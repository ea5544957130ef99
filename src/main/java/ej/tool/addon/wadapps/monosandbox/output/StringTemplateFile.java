package ej.tool.addon.wadapps.monosandbox.output;

import ej.tool.addon.wadapps.monosandbox.util.FileToolBox;

import java.io.File;
import java.io.IOException;

import org.stringtemplate.v4.ST;
import org.stringtemplate.v4.STGroup;
import org.stringtemplate.v4.STGroupFile;
import org.stringtemplate.v4.StringRenderer;

/**
 * Manages a class file generation being a shortcut of the <b>StringTemplate</b> API.
 */
public class StringTemplateFile {

	protected String stringTemplateFile;
	protected ST template;
	protected File generatedFile;

	/**
	 * Creates a new class which can be filled before saving.
	 *
	 * @param templateFile
	 *            a template group file, typically ending with ".stg".
	 * @param templateName
	 *            the name of the template to instantiate from the template group file.
	 * @param file
	 *            the file to generate.
	 *
	 * @throws IllegalArgumentException
	 *             if the template cannot be loaded.
	 */
	public StringTemplateFile(String templateFile, String templateName, File file) throws IllegalArgumentException {
		// The file may be null here. Subclasses must set generatedFile before save is called.
		this.generatedFile = file;
		this.stringTemplateFile = templateFile;
		final STGroup stGroup = new STGroupFile(stringTemplateFile);
		// With StringRenderer registered for String, templates can apply format options such as
		// upper or lower case to string attributes.
		stGroup.registerRenderer(String.class, new StringRenderer());
		// getInstanceOf returns null for an unknown template name, so a wrong name only shows up
		// on the first replaceValue.
		this.template = stGroup.getInstanceOf(templateName);
	}

	public void replaceValue(String key, Object value) {
		// ST.add appends to an existing attribute and turns it into a list. Removing first keeps
		// exactly one value per key.
		template.remove(key);
		template.add(key, value);
	}

	/**
	 * Writes the filled template into the generated file.
	 *
	 * @throws IOException
	 *             if there is a problem with the destination path.
	 */
	public void save() throws IOException {
		// We create the destination folder in case it does not already exist
		FileToolBox.createDir(generatedFile.getParentFile());
		// We create an empty file, where we aim to write.
		FileToolBox.createFile(generatedFile);
		// We write the template in the given file
		template.write(generatedFile, null);
	}

	/**
	 * Returns null until a destination has been set.
	 */
	public File getFileDestination() {
		return generatedFile;
	}

	/**
	 * Throws instead of returning null, so callers never receive a missing property as a value.
	 */
	protected String getSystemProperty(String property) throws IllegalArgumentException {

		String value = System.getProperty(property);
		if (value == null) {
			throw new IllegalArgumentException(String.format("System property '%s' not found.", property));
		}

		return value;
	}
}
