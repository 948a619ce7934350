/*
 * Drives the launcher in child JVMs over TryInstall homes. The tests cover applying a newer jar
 * found in tmp, keeping the installed jar when nothing newer is there, reverting, and the help,
 * missing JRE and backupRestore actions. Each run returns the child's exit status, and started
 * reads the version that the launched app wrote, so a test can see which jar was started.
 */
package br.com.allavio.gym.catraca;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {

    @TempDir
    Path home;

    @Test
    void launchAppliesNewerVersionThenStartsIt() throws Exception {
        TryInstall install = new TryInstall(home, "1.2.3");
        byte[] oldJar = Files.readAllBytes(install.root.resolve("bin/4gym.jar"));
        byte[] newJar = TryInstall.appJar("1.3.0");
        // A jar in tmp named with a newer version is what the launcher picks up as an update.
        Files.write(install.root.resolve("tmp/4gym-1.3.0.jar"), newJar);

        // Running with no arguments behaves as the launch action.
        assertEquals(0, install.run(Main.class.getName()));

        assertEquals("1.3.0", install.started(10000));
        assertArrayEquals(newJar, Files.readAllBytes(install.root.resolve("bin/4gym.jar")));
        // The replaced jar is kept in tmp under its old version's name. Three text files record
        // the previous version and the jar that was switched to.
        assertArrayEquals(oldJar, Files.readAllBytes(install.root.resolve("tmp/4gym-1.2.3.jar")));
        assertEquals("1.2.3", Files.readString(install.root.resolve("tmp/latest-file-change-of-previous.txt")));
        assertEquals("4gym-1.3.0.jar", Files.readString(install.root.resolve("tmp/latest-file-change-to-version.txt")));
        assertEquals("4gym-1.3.0.jar", Files.readString(install.root.resolve("tmp/atualizou.txt")));
    }

    @Test
    void launchWithNothingNewerStartsTheInstalledJar() throws Exception {
        TryInstall install = new TryInstall(home, "1.3.0");
        byte[] installedJar = Files.readAllBytes(install.root.resolve("bin/4gym.jar"));
        // 1.2.10 is older than the installed 1.3.0, so this jar must be left alone and no
        // atualizou.txt written.
        Files.write(install.root.resolve("tmp/4gym-1.2.10.jar"), TryInstall.appJar("1.2.10"));

        assertEquals(0, install.run(Main.class.getName(), "--action=launch"));

        assertEquals("1.3.0", install.started(10000));
        assertArrayEquals(installedJar, Files.readAllBytes(install.root.resolve("bin/4gym.jar")));
        assertFalse(Files.exists(install.root.resolve("tmp/atualizou.txt")));
    }

    @Test
    void revertPutsThePreviousJarBack() throws Exception {
        TryInstall install = new TryInstall(home, "1.2.3");
        byte[] installedJar = Files.readAllBytes(install.root.resolve("bin/4gym.jar"));
        byte[] newJar = TryInstall.appJar("1.3.0");
        Files.write(install.root.resolve("tmp/4gym-1.3.0.jar"), newJar);
        assertEquals(0, install.run(Main.class.getName()));
        assertEquals("1.3.0", install.started(10000));
        // Removing the first start's output makes the next started call wait for the revert's own
        // launch.
        Files.delete(home.resolve("started.txt"));

        assertEquals(0, install.run(Main.class.getName(), "--action=revert"));

        assertEquals("1.2.3", install.started(10000));
        assertArrayEquals(installedJar, Files.readAllBytes(install.root.resolve("bin/4gym.jar")));
        // Revert moves the applied jar aside as 4gym-rolledback.jar and takes its versioned copy
        // out of tmp.
        assertArrayEquals(newJar, Files.readAllBytes(install.root.resolve("tmp/4gym-rolledback.jar")));
        assertFalse(Files.exists(install.root.resolve("tmp/4gym-1.3.0.jar")));
    }

    @Test
    void withoutTmpNothingIsOfferedAndAFailedCopyIsReported() throws Exception {
        TryInstall install = new TryInstall(home, "1.2.3");
        Files.delete(install.root.resolve("tmp"));
        Launcher[] launcher = new Launcher[1];
        // startAt builds the Launcher in this JVM while user.home points at home, so the Launcher
        // resolves the install that has no tmp.
        TryInstall.startAt(home, args -> launcher[0] = new Launcher());

        assertNull(launcher[0].hasNewVersion());
        // The failed copy must show up as an IOException within 20 seconds. A timeout would throw
        // an AssertionFailedError instead, and assertThrows would then fail on the wrong type.
        assertThrows(IOException.class, () -> assertTimeoutPreemptively(Duration.ofSeconds(20),
                () -> launcher[0].changeFilesForNewVersion("4gym-1.3.0.jar")));
    }

    @Test
    void missingJreOrHelpStartsNothing() throws Exception {
        TryInstall install = new TryInstall(home, "1.2.3");

        assertEquals(0, install.run(Main.class.getName(), "--action=help"));
        // started(0) returns null at once, because with a zero wait its loop ends before the first
        // check.
        assertNull(install.started(0));

        FileUtils.deleteDirectory(install.root.resolve("jre8").toFile());
        // Without jre8 there is no javaw to start, yet the launcher still exits with status 0.
        assertEquals(0, install.run(Main.class.getName()));
        assertNull(install.started(0));
    }

    @Test
    void actionParsedFromTheUsageFormAndThePlainForm() {
        assertEquals("revert", Main.parseCmdArgs(new String[] {"--action=revert"}).get("action"));
        assertEquals("revert", Main.parseCmdArgs(new String[] {"action=revert"}).get("action"));
    }

    @Test
    void backupRestoreOpensTheRestoreTool() throws Exception {
        // The restore window opens asynchronously, so the test polls up to 50 times at 100 ms,
        // about five seconds, for a showing frame with that title.
        TryInstall.startAt(home, Main::main, "--action=backupRestore");

        assertTrue(br.com.lorrefen.desktop.bkp.FileSystemUtils.appRootDir.startsWith(home.toString()));
        for (int i = 0; i < 50 && !restoreWindowShowing(); i++) {
            Thread.sleep(100);
        }
        assertTrue(restoreWindowShowing());
    }

    private static boolean restoreWindowShowing() {
        return Arrays.stream(Frame.getFrames())
                .anyMatch(f -> f.isShowing() && "4GYM - RESTAURAR BACKUP".equals(f.getTitle()));
    }
}
