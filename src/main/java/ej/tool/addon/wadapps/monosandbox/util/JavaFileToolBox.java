package ej.tool.addon.wadapps.monosandbox.util;

import static ej.tool.addon.wadapps.monosandbox.util.Constants.FULLY_QUALIFIED_CLASS_NAME_PATTERN;
import static ej.tool.addon.wadapps.monosandbox.util.Constants.JAVA_FILE_EXTENSION;
import static ej.tool.addon.wadapps.monosandbox.util.Constants.PACKAGE_SEPARATOR;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class groups together multiple static methods dedicated to Java class.
 */
public class JavaFileToolBox {
	
	
	private static final Pattern JAVA_CLASS_NAME_PATTERN = Pattern.compile(FULLY_QUALIFIED_CLASS_NAME_PATTERN);
	
	
	private JavaFileToolBox() {
		
	}
	
	
	/**
	 * Formats a Java class name by capitalizing the first letter of the name.
	 * If the name cannot be capitalized, then the name is returned as it is.
	 * 
	 * @param name
	 * 		The name of the Java class to format.
	 * @return
	 * 		The formatted Java class name.
	 */
	public static String formatJavaClassName(String name) {
		if(name.isEmpty()) {
			return name;
		}
		
		// Only the first character is changed, e.g. "myClass" becomes "MyClass"; the rest keeps
		// its case.
		return name.substring(0, 1).toUpperCase() + name.substring(1);
	}
	
	
	/**
	 * Extracts the fully qualified name composed by the package name and the
	 * class name using the separator {@value Constants#DOT}.
	 * 
	 * @param packageName
	 * 		The package name of the Java class.
	 * @param className
	 * 		The name of the Java class.
	 * @return
	 * 		The fully qualified name dedicated to the specified package name and
	 * class name.
	 */
	public static String getFullyQualifiedName(String packageName,
											   String className) {
		return packageName + PACKAGE_SEPARATOR + className;
	}
	
	
	/**
	 * Extracts the class name from the fully qualified name of a Java class.
	 * 
	 * @param fullyQualifiedName
	 * 		The fully qualified name of the Java class.
	 * @return
	 * 		The class name of the specified Java class.
	 */
	public static String getClassName(String fullyQualifiedName) {
		// With no separator, lastIndexOf gives -1 and the whole name is returned, e.g. "Foo" stays
		// "Foo", while "a.b.Foo" gives "Foo".
		return fullyQualifiedName.substring(fullyQualifiedName.lastIndexOf(PACKAGE_SEPARATOR) + 1, 
											 fullyQualifiedName.length());
	}
	
	
	/**
	 * Extracts the package from a fully qualified class name, or an empty
	 * string if the name has no package.
	 */
	public static String getPackageFromFullClassName(String fullClassName) {
		if(fullClassName.isEmpty()) {
			return fullClassName;
		}
		
		int separatorIndex = fullClassName.lastIndexOf(PACKAGE_SEPARATOR);
		
		if(separatorIndex == -1) {
			return "";
		}
		
		// Everything before the last separator, e.g. "a.b.Foo" gives "a.b".
		return fullClassName.substring(0, separatorIndex);
	}
	
	
	/**
	 * Computes and returns the Java source file for the specified directory and
	 * the specified Java class.
	 * If the source file does not exist, it is created with the good package
	 * hierarchy.
	 * 
	 * @param basedirectory
	 * 		The directory containing the source code of the Java class.
	 * @param sourceClassPackage
	 * 		The package of the source class.
	 * @param sourceClassName
	 * 		The name of the source class.
	 * @return
	 * 		The Java file associated with the specified source class package
	 * and name.
	 * @throws IOException
	 * 		If the file could not be created.
	 * @throws IllegalArgumentException
	 * 		If the source class name is empty.
	 */
	public static File getJavaFile(File basedirectory,
									   String sourceClassPackage,
									   String sourceClassName) throws IOException,
									   				  IllegalArgumentException {
		if(sourceClassName.isEmpty()) {
			throw new IllegalArgumentException("The class name cannot be empty.");
		}
		
		// The extension is added here, so the error message below shows the file name with
		// ".java".
		sourceClassName = sourceClassName + JAVA_FILE_EXTENSION;
		// Each package segment becomes one directory level, e.g. "a.b" becomes "a/b" on Unix.
		String packageAsDir = sourceClassPackage.replace(PACKAGE_SEPARATOR, 
														File.separator);
		
		File javaFile = new File(String.format("%s%s%s%s%s",
						basedirectory.getAbsolutePath(),
						File.separator,
						packageAsDir,
						File.separator,
						sourceClassName));
		
		// Runs only when no regular file is there yet; an existing file is returned as it is.
		if(!FileToolBox.isValidFile(javaFile)) {
			try {
				FileToolBox.createDir(javaFile.getParentFile());
				FileToolBox.createFile(javaFile);
			} catch (Exception exception) {
				throw new IOException(String.format("Cannot create source file %s in directory %s.", getFullyQualifiedName(sourceClassPackage,
																															 sourceClassName),
																									   basedirectory.getAbsolutePath()),
						              exception);
			}
		}
		
		return javaFile;
	}
	
	
	/**
	 * Indicates if the specified name is a valid fully qualified Java class name.
	 * 
	 * @param fullyQualifiedName
	 * 		The fully qualified name to check.
	 * @return
	 * 		<code>true</code> if the fully qualified name is valid, <code>false</code>
	 * otherwise.
	 */
	public static boolean isValidFullyQualifiedName(String fullyQualifiedName) {
		// matches() needs the whole string to fit, so an empty string fails; Java keywords are not
		// rejected.
		Matcher matcher = JAVA_CLASS_NAME_PATTERN.matcher(fullyQualifiedName);
		return matcher.matches();
	}

}
