package br.com.allavio.bkprestore;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import br.com.lorrefen.desktop.bkp.Dialogs;

class BackupRestoreTest {

    @Test
    void fullRestorePutsEachPieceInPlace(@TempDir Path home, @TempDir Path backups) throws Exception {
        Path root = Files.createDirectories(home.resolve(".allavio"));
        String userHome = System.getProperty("user.home");
        System.setProperty("user.home", home.toString());
        try {
            Main.main(new String[0]);
        } finally {
            System.setProperty("user.home", userHome);
        }
        Path backup = Dialogs.fullBackup(backups, "4gym-controle-de-acesso-backup-2026-12-01");

        new BackupRestore().restaurar(true, false);
        Dialogs.confirmAndChoose(backup.toFile());
        Dialogs.answer("Sucesso", JOptionPane.OK_OPTION);

        Dialogs.assertFullyRestored(root);
    }
}
