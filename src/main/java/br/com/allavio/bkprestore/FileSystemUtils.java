/*
 * Holds the application's paths as static strings, all under a hidden folder in user.home, so any
 * class can read them directly. They stay null until the package-private constructor runs, which
 * Main.main does first.
 */
package br.com.allavio.bkprestore;

import java.io.File;

public class FileSystemUtils {

    public static String jreAbsolutePath;
    public static String javaBinPath;
    public static String appJarAbsolutePath;
    public static String appRootDir;
    public static String appConfDir;
    public static String appNitgenDir;
    public static String appH2Dir;

    /**
     * For user.home /home/u, appRootDir becomes /home/u/.allavio/ and appH2Dir
     * /home/u/.allavio/h2/.
     */
    FileSystemUtils() {
        String userHome = System.getProperty("user.home");
        appRootDir = userHome + sep() + ".allavio" + sep();
        jreAbsolutePath = appRootDir + "jre8" + sep() + "bin";
        javaBinPath = jreAbsolutePath
                + sep() + "javaw.exe";
        appJarAbsolutePath = appRootDir + "bin" + sep() + "4gym.jar";
        appConfDir = appRootDir + "conf" + sep();
        appNitgenDir = appRootDir + "nitgen" + sep();
        appH2Dir = appRootDir + "h2" + sep();
    }

    private static String sep() {
        return File.separator;
    }

    /**
     * Creates the folder if it is missing on each call, then returns its path.
     */
    public static String getBkpRestoreTempDir() {
        String s = appRootDir + sep() + "tmp" + sep() + "backup-restore";

        File f = new File(s);

        if (!f.exists()) {
            f.mkdirs();
        }

        return s;
    }

}
