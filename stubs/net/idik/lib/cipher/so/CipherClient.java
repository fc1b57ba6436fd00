/*
 * Stand-in for the class that a Gradle plugin generates from the app's hidden keys; no registry
 * serves it. themeurl() answers the `themeurl` setting (a system property), so that runs and tests
 * point the theme list at a theme server on this machine.
 */
package net.idik.lib.cipher.so;

public class CipherClient {
    public static String themeurl() {
        return System.getProperty("themeurl");
    }
}
