package br.com.allavio.gym.catraca;

import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * Log set-up shared by the launcher and the backup-restore tools: the "global" logger writes to
 * the console, as it does by default, and to a plain-text file in the app's root dir.
 */
public class MyLogger {

    private final static Logger LOGGER = Logger.getLogger("global");

    /**
     * Stays null until setup succeeds, so a call after a failed setup tries again.
     */
    private static FileHandler fileHandler;

    /**
     * Adds the file <user.home>/.allavio/4gym-launcher.log to the global logger, once per process.
     *
     * @throws IOException when the file can't be made
     */
    public static synchronized void setup() throws IOException {
        if (fileHandler != null) {
            return;
        }
        String appRootDir = System.getProperty("user.home") + File.separator + ".allavio" + File.separator;
        // Append mode keeps earlier runs in the file. The .allavio folder must already exist,
        // because FileHandler does not create missing parent folders.
        fileHandler = new FileHandler(appRootDir + "4gym-launcher.log", true);
        fileHandler.setFormatter(new SimpleFormatter());
        LOGGER.addHandler(fileHandler);
    }

    /**
     * Logged at SEVERE with the stack trace.
     */
    public static void error(String message, Throwable e) {
        LOGGER.log(Level.SEVERE, message, e);
    }
}
