package ej.tool.addon.wadapps.monosandbox.output;

import ej.tool.addon.wadapps.monosandbox.util.FileToolBox;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * This class represents a property file which contains a list of properties associated with a value.
 * It allows to fill such file and save it.
 */
public class PropertyFile {
	/**
	 * The backing store is a Properties table, so keys are unique and written in no particular
	 * order.
	 */
	protected Properties properties;
	protected File propertyFile;

	/**
	 * Creates a property file
	 * @param propertyFile the property file
	 */
	public PropertyFile(File propertyFile) {
		this.properties = new Properties();
		this.propertyFile = propertyFile;
	}

	/**
	 * Maps a value to a property.
	 * @param property the key
	 * @param value the value
	 */
	public void addProperty(String property, String value) {
		// An existing key's value is replaced. Properties rejects null keys and values with a
		// NullPointerException.
		properties.setProperty(property, value);
	}

	/**
	 * Returns the value mapped to property
	 * @param property the key we want to query the value
	 * @return value associated to property key
	 */
	public String getProperty(String property) {
		// Returns null when the key is absent.
		return properties.getProperty(property);
	}

	/**
	 * Saves the properties in the property file.
	 * @throws IOException
	 *             if the file cannot be written.
	 */
	public void save() throws IOException {
		// We create the destination folder in case it does not already exist
		FileToolBox.createDir(propertyFile.getParentFile());
		// Then we create the property file.
		FileToolBox.createFile(propertyFile);
		// Saves the properties in the file
		try(FileOutputStream fos = new FileOutputStream(propertyFile)) {
			// store always writes a date comment line and escapes special characters. A null
			// comment adds no other header line.
			properties.store(fos, null);
		}
	}

	/**
	 * load a properties file from the file system
	 * @param propFileLocation properties file to load
	 * @throws IOException
	 *             if the file cannot be read.
	 */
	public void load(File propFileLocation) throws IOException {
		try(FileInputStream fis = new FileInputStream(propFileLocation)) {
			// Loaded entries merge into the current ones and overwrite keys that already exist.
			// The file is not remembered as propertyFile.
			properties.load(fis);
		}
	}
}
