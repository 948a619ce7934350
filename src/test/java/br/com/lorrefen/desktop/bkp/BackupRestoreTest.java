/*
 * Starts the restore tool's main once over a shared temp home and drives its Swing dialogs from
 * the test through the Dialogs helpers. The tests cover full and database-only restores, a folder
 * with the wrong name, and a No at the first confirmation. The last test runs ClickButton and
 * CloseWindow in child JVMs over a TryInstall home to check the start window's buttons and its
 * close box.
 */
package br.com.lorrefen.desktop.bkp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import br.com.allavio.gym.catraca.TryInstall;

class BackupRestoreTest {

    @TempDir
    static Path home;

    @TempDir
    Path backups;

    static Path root;

    @BeforeAll
    static void startTool() throws Exception {
        root = TryInstall.startAt(home, Main::main);
    }

    @BeforeEach
    void emptyRoot() {
        // Deleting the four restore targets before each test keeps one test's restored files from
        // satisfying the next test's checks.
        for (String dir : new String[] {"fotos", "conf", "nitgen", "h2"}) {
            FileUtils.deleteQuietly(root.resolve(dir).toFile());
        }
    }

    @Test
    void fullRestorePutsEachPieceInPlace() throws Exception {
        Path backup = Dialogs.fullBackup(backups, "4gym-controle-de-acesso-backup-2026-12-01");

        new BackupRestore().restaurar(true, false);
        Dialogs.confirmAndChoose(backup.toFile());
        Dialogs.answer("Sucesso", JOptionPane.OK_OPTION);

        Dialogs.assertFullyRestored(root);
    }

    @Test
    void databaseOnlyRestoreExtractsTheZipIntoH2() throws Exception {
        Path zip = Dialogs.databaseZip(backups.resolve("BACKUP-banco.zip"));
        // The file is deleted first, so reading back banco proves that the zip was extracted.
        Files.deleteIfExists(root.resolve("h2/db/gym.mv.db"));

        new BackupRestore().restaurar(false, true);
        Dialogs.confirmAndChoose(zip.toFile());
        Dialogs.answer("Sucesso", JOptionPane.OK_OPTION);

        assertEquals("banco", Files.readString(root.resolve("h2/db/gym.mv.db")));
    }

    @Test
    void folderWithoutTheBackupNameEndsInTheErrorDialog() throws Exception {
        // This folder name lacks the 4gym-controle-de-acesso-backup name that the other tests use.
        // The tool shows its Erro dialog, and nothing reaches fotos or conf.
        Path backup = Dialogs.fullBackup(backups, "outra-pasta");

        new BackupRestore().restaurar(true, false);
        Dialogs.confirmAndChoose(backup.toFile());
        Dialogs.answer("Erro", JOptionPane.OK_OPTION);

        assertFalse(Files.exists(root.resolve("fotos")));
        assertFalse(Files.exists(root.resolve("conf")));
    }

    @Test
    void noAtTheFirstConfirmationCopiesNothing() throws Exception {
        Dialogs.fullBackup(backups, "4gym-controle-de-acesso-backup-2026-12-02");

        new BackupRestore().restaurar(true, false);
        Dialogs.answer("Fechar 4GYM Controle de acesso", JOptionPane.NO_OPTION);

        // Gives the tool half a second to copy anything before the test checks that nothing was
        // copied.
        Thread.sleep(500);
        assertFalse(Files.exists(root.resolve("fotos")));
        assertFalse(Files.exists(root.resolve("conf")));
    }

    @Test
    void leaveAndOpenStartsTheAppLeaveOrCloseOnlyExits(@TempDir Path tryHome) throws Exception {
        TryInstall install = new TryInstall(tryHome, "1.2.3");

        // Each click runs in its own JVM, so the app that the button launches writes started.txt
        // in tryHome.
        assertEquals(0, install.run(ClickButton.class.getName(), "Sair e abrir"));
        assertEquals("1.2.3", install.started(10000));

        Files.delete(tryHome.resolve("started.txt"));
        // The text >Sair< is not contained in Sair e abrir, so this matches the other button.
        // Nothing may start within the two-second wait.
        assertEquals(0, install.run(ClickButton.class.getName(), ">Sair<"));
        assertNull(install.started(2000));
        assertEquals(0, install.run(CloseWindow.class.getName()));
    }

    /** Starts the tool as its main does and closes the start window from its title bar. */
    public static class CloseWindow {
        public static void main(String[] args) throws Exception {
            Main.main(new String[0]);
            // The closing event goes through invokeLater, so it runs on the event thread after
            // main has returned with frameInit built.
            SwingUtilities.invokeLater(() -> Main.frameInit.dispatchEvent(new WindowEvent(Main.frameInit, WindowEvent.WINDOW_CLOSING)));
        }
    }

    /** Starts the tool as its main does and clicks the start window's button whose text holds args[0]. */
    public static class ClickButton {
        public static void main(String[] args) throws Exception {
            Main.main(new String[0]);
            SwingUtilities.invokeLater(() -> {
                for (Frame frame : Frame.getFrames()) {
                    Dialogs.find(frame, AbstractButton.class, b -> b.getText().contains(args[0])).doClick();
                }
            });
        }
    }
}
