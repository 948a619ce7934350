/*
 * Holds the application's paths as static strings, filled from the user.home property when an
 * instance is constructed; Main does that once at startup, and until then each field is null.
 */
package br.com.lorrefen.desktop.bkp;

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
     * Directory paths end with the separator, so appConfDir is appRootDir plus conf plus the
     * separator, and file paths build on them.
     */
    FileSystemUtils() {
        String userHome = System.getProperty("user.home");
        appRootDir = userHome + sep() + ".allavio" + sep();
        jreAbsolutePath = appRootDir + "jre8" + sep() + "bin";
        javaBinPath = jreAbsolutePath + sep() + "javaw.exe";
        appJarAbsolutePath = appRootDir + "bin" + sep() + "4gym.jar";
        appConfDir = appRootDir + "conf" + sep();
        appNitgenDir = appRootDir + "nitgen" + sep();
        appH2Dir = appRootDir + "h2" + sep();
    }

    private static String sep() {
        return File.separator;
    }

    public static String getBkpRestoreTempDir() {
        String tempDir = appRootDir + sep() + "tmp" + sep() + "backup-restore";
        File tempDirFile = new File(tempDir);

        if(!tempDirFile.exists()) {
            tempDirFile.mkdirs();
        }
        return tempDir;
    }

}
