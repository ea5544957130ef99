package ej.tool.addon.wadapps.monosandbox.util;

import static ej.tool.addon.wadapps.monosandbox.util.Constants.JAR_FILE_EXTENSION;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarFile;

/**
 * This class groups together multiple static methods dedicated to file handling.
 */
public class FileToolBox {
	
	
	private FileToolBox() {
		
	}
	
	
	/**
	 * Indicates if the file is valid.
	 * 
	 * @param file
	 * 		The file to check.
	 * @return <code>true</code> if the file is valid, <code>false</code>
	 * otherwise.
	 */
	public static boolean isValidFile(File file) {
		if(file != null && file.exists() && file.isFile()) {
			return true;
		}
		
		return false;
	}
	

	/**
	 * Indicates if the file is a valid JAR file.
	 * 
	 * @param file
	 * 		The file to check.
	 * @return <code>true</code> if the file is a JAR file, <code>false</code>
	 * otherwise.
	 */
	public static boolean isValidJarFile(File file) {
		if(!isValidFile(file)) {
			return false;
		}
		
		// The extension check is case-sensitive, so a name ending in ".JAR" is rejected before the
		// file is opened.
		if(!file.getName().endsWith(JAR_FILE_EXTENSION)) {
			return false;
		}
		
		boolean isValidJarFile = true;
		
		// Opening the archive checks it can be read as a JAR; try-with-resources closes it at
		// once, so no handle is kept.
		try(JarFile jarFile = new JarFile(file)) {
		} catch(IOException exception) {
			isValidJarFile = false;
		}
		
		return isValidJarFile;
	}
	
	
	/**
	 * Indicates if the specified directory is a valid directory.
	 * 
	 * @param directory
	 * 		The directory to check.
	 * @return
	 * 		<code>true</code> if the directory is valid, <code>false</code>
	 * otherwise.
	 */
	public static boolean isValidDirectory(File directory) {
		if(directory != null && directory.exists() && directory.isDirectory()) {
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * Reads a file and returns a list composed of all the lines that do not start
	 * with a specified separator character.
	 * 
	 * @param file
	 * 		The file to read.
	 * @param commentIndicator
	 * 		The comment indicator character or string to use in order to determine
	 * if a line must be added to the resulting list.
	 * @return
	 * 		A list composed of all the lines extracted from the file.
	 * @throws IOException
	 * 		If an error occurred while reading the file.
	 * @throws IllegalArgumentException
	 * 		If the specified <code>file</code> is not a valid file.
	 */
	public static List<String> readFile(File file, String commentIndicator) throws IOException,
																					  IllegalArgumentException {
		if(!isValidFile(file)) 
			throw new IllegalArgumentException(String.format("'%s' is not a valid file.", 
					file.getAbsolutePath()));

		List<String> fileContent = new ArrayList<>();
		
		try (BufferedReader bufr = new BufferedReader(new FileReader(file))) {
			String line = bufr.readLine();
			
			while(line != null) {
				// Lines come back trimmed, so indentation before the comment indicator is ignored,
				// and blank or whitespace-only lines are dropped.
				line = line.trim();
				
				if(!line.startsWith(commentIndicator) && !line.isEmpty()) {
					fileContent.add(line);
				}
				
				line = bufr.readLine();
			}
		}
		
		return fileContent;
	}
	

	/**
	 * Creates a file if not exists.
	 * 
	 * @param file
	 * 		The file to create.
	 * @return
	 * 		<code>true</code> if the file has been created, <code>false</code>
	 * otherwise.
	 * @throws IOException
	 * 		If an error occurred while creating the file.
	 * @throws IllegalArgumentException
	 * 		If the specified file path points to an existing directory.
	 */
	public static boolean createFile(File file) throws IOException, 
													   IllegalArgumentException {
		// An existing regular file counts as success and is left untouched.
		if(file.exists()) {
			if(file.isFile()) {
				return true;
			} else {
				throw new IllegalArgumentException(String.format("'%s' is a directory.", 
						file.getAbsolutePath()));
			}
		}
		
		// Returns false if the file appeared between the check and this call.
		return file.createNewFile();
	}
	
	
	/**
	 * Creates a directory if not exists.
	 * 
	 * @param dir
	 * 		The directory to create.
	 * @return
	 * 		<code>true</code> if the directory has been created, <code>false</code>
	 * otherwise.
	 * @throws IOException
	 * 		If an error occurred while creating the directory.
	 * @throws IllegalArgumentException
	 * 		If the specified directory path points to an existing file.
	 */
	public static boolean createDir(File dir) throws IOException,
													  IllegalArgumentException {
		if(dir.exists()) {
			if(dir.isDirectory()) {
				return true;
			} else {
				throw new IllegalArgumentException(String.format("'%s' is a file.",
						dir.getAbsolutePath()));
			}
		}
		
		// Creates any missing parents too; returns false when creation fails, with no exception.
		return dir.mkdirs();
	}
	
	
	/**
	 * Lists the files that exist in the specified directory and its
	 * sub-directories and returns them in a list.
	 * 
	 * @param basedir
	 * 		The directory in which to list the files.
	 * @return
	 * 		The list of files in the specified directory.
	 */
	public static List<File> listFiles(File basedir) {
		List<File> fileList = new ArrayList<>();
		
		if(!basedir.exists()) {
			return fileList;
		}
		
		File[] files = basedir.listFiles();
		
		if(files == null) {
			return fileList;
		}
		
		// Each directory is added after its contents, so every entry comes before its parent in
		// the list.
		for(File file : files) {
			if(file.isDirectory()) {
				fileList.addAll(listFiles(file));				
			}
			
			fileList.add(file);
		}
		
		return fileList;
	}
	
	
	/**
	 * Deletes all the files which absolute path matches the specified suffix contained
	 * in a directory and its sub-directories.
	 * 
	 * @param basedir
	 * 		The directory in which to carry out the search.
	 * @param fileSuffix
	 * 		The suffix that must match the absolute path of the file to delete.
	 * @throws
	 * 		IOException If the deletion failed.
	 */
	public static void deleteDirectoriesAndFiles(File basedir, String fileSuffix) throws IOException {
		if(!basedir.exists()) {
			return;
		}
		
		File[] files = basedir.listFiles();
		
		if(files == null) {
			return;
		}
		
		// Recursing first empties a matching directory before it is deleted, since a non-empty
		// directory cannot be deleted. A matching directory that still holds non-matching entries
		// makes the delete fail and raises IOException.
		for(File file : files) {
			if(file.isDirectory()) {
				deleteDirectoriesAndFiles(file, fileSuffix);
			}
			
			// The suffix is tested against the whole absolute path, so it can match part of a name
			// as well as a full name.
			if(file.getAbsolutePath().endsWith(fileSuffix)) {
				if(!file.delete()) {
					throw new IOException(String.format("Cannot delete file '%s'.", file.getAbsolutePath()));
				}
			}
		}
	}
}
