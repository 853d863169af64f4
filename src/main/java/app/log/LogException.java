/*
 * Checked exception type that adds no state beyond its serialVersionUID.
 */
package app.log;

public class LogException extends Exception {
    private static final long serialVersionUID = 2404097940754129343L;
}
