/*
 * Empty public class in the settings package, with no members or behavior.
 */
package app.settings;

public class Reserved {
}
