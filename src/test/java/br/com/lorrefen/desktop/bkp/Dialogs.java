package br.com.lorrefen.desktop.bkp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Answers the restore tools' dialogs from a test, and makes and checks their backups.
 */
public class Dialogs {

    /** Waits for the showing dialog with this title and answers its option pane. */
    public static void answer(String title, int option) throws Exception {
        // Blocks until a showing dialog with exactly this title holds an option pane, then answers
        // it on the event thread.
        JOptionPane pane = await(title, JOptionPane.class);
        // Setting the value on the event thread is what closes a dialog made by JOptionPane, and
        // the option sent back to the tool is this value.
        SwingUtilities.invokeAndWait(() -> pane.setValue(option));
    }

    /** Says yes to both confirmations of a restore, then chooses the file. */
    public static void confirmAndChoose(File file) throws Exception {
        // Each answer waits for its own title, so these calls must follow the order in which the
        // restore shows its dialogs.
        answer("Fechar 4GYM Controle de acesso", JOptionPane.YES_OPTION);
        answer("Confirmação", JOptionPane.YES_OPTION);
        choose(file);
    }

    /** Waits for the file chooser, selects the file and approves it. */
    public static void choose(File file) throws Exception {
        // Polled like the option panes, so a chooser that never opens fails after about ten
        // seconds.
        JFileChooser chooser = await("Selecione o diretório de backup do 4GYM", JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            // The file must be selected before approving, because approval acts on the current
            // selection.
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    /**
     * Tries 100 times at 100 ms intervals, about ten seconds, then fails the test. Only showing
     * dialogs are searched, so a hidden dialog with the same title is skipped.
     */
    public static <T extends Component> T await(String title, Class<T> type) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof Dialog dialog && dialog.isShowing() && title.equals(dialog.getTitle())) {
                    // Any component of the type is accepted; the first one found wins.
                    T found = find(dialog, type, c -> true);
                    if (found != null) {
                        return found;
                    }
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog " + title);
    }

    /** The first component of the type, in container or below it, that the test accepts. */
    public static <T extends Component> T find(Container container, Class<T> type, Predicate<T> test) {
        // Depth first, each component is tested before its children. Returns null when nothing
        // matches, including for an empty container.
        for (Component component : container.getComponents()) {
            if (type.isInstance(component) && test.test(type.cast(component))) {
                return type.cast(component);
            }
            if (component instanceof Container inner) {
                T found = find(inner, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A full backup folder: a subfolder with a file, configs.properties, an ISDB file and a BACKUP zip. */
    public static Path fullBackup(Path parent, String name) throws IOException {
        Path backup = Files.createDirectories(parent.resolve(name));
        Files.createDirectories(backup.resolve("fotos"));
        Files.writeString(backup.resolve("fotos/cliente.jpg"), "foto");
        Files.writeString(backup.resolve("configs.properties"), "porta=1406");
        Files.writeString(backup.resolve("digitais.ISDB"), "digitais");
        databaseZip(backup.resolve("BACKUP-2026-12-01.zip"));
        return backup;
    }

    /** A database zip holding a folder and a file. */
    public static Path databaseZip(Path zip) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip.toFile()))) {
            // The folder entry comes first so that the restore has a directory to create, which
            // assertFullyRestored checks as h2/db.
            out.putNextEntry(new ZipEntry("db/"));
            out.putNextEntry(new ZipEntry("db/gym.mv.db"));
            out.write("banco".getBytes());
        }
        return zip;
    }

    /**
     * Each piece of fullBackup has its own restored place: fotos keeps its path,
     * configs.properties goes under conf, digitais.ISDB becomes nitgen/NBio.ISDB, and the zip is
     * extracted under h2.
     */
    public static void assertFullyRestored(Path root) throws IOException {
        assertEquals("foto", Files.readString(root.resolve("fotos/cliente.jpg")));
        assertEquals("porta=1406", Files.readString(root.resolve("conf/configs.properties")));
        assertEquals("digitais", Files.readString(root.resolve("nitgen/NBio.ISDB")));
        assertTrue(Files.isDirectory(root.resolve("h2/db")));
        assertEquals("banco", Files.readString(root.resolve("h2/db/gym.mv.db")));
    }
}
