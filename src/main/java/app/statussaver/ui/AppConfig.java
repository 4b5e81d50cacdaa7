/*
 * Global mode string that selects which status and save folders are used.
 */
package app.statussaver.ui;

public class AppConfig {
    /**
     * The adapter and fragment switch on this value, so "Normal", "Business" and "GBWatsapp" are
     * the only values with their own folders.
     */
    public static String mode="Normal";
}
