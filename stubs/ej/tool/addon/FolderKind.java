/*
 * Stand-in for the MicroEJ SDK's add-on processor API, written from its callers in this project.
 */
package ej.tool.addon;

/**
 * The kinds of folder where a processor may write its output.
 */
public enum FolderKind {
	/** The folder of the main Java sources. */
	MainJava
}
