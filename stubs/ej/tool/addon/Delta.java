/*
 * Stand-in for the MicroEJ SDK's add-on processor API, written from its callers in this project.
 */
package ej.tool.addon;

/**
 * A change in a user's project since the last execution of a processor.
 */
public class Delta {
}
