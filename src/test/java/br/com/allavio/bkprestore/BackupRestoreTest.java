/*
 * Runs the launcher's main under a temp home, then drives a full restore of a backup folder
 * through the restore tool's dialogs and checks the result with Dialogs.assertFullyRestored.
 */
package br.com.allavio.bkprestore;

import java.nio.file.Path;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import br.com.allavio.gym.catraca.TryInstall;
import br.com.lorrefen.desktop.bkp.Dialogs;

class BackupRestoreTest {

    @Test
    void fullRestorePutsEachPieceInPlace(@TempDir Path home, @TempDir Path backups) throws Exception {
        Path root = TryInstall.startAt(home, Main::main);
        Path backup = Dialogs.fullBackup(backups, "4gym-controle-de-acesso-backup-2026-12-01");

        new BackupRestore().restaurar(true, false);
        Dialogs.confirmAndChoose(backup.toFile());
        Dialogs.answer("Sucesso", JOptionPane.OK_OPTION);

        Dialogs.assertFullyRestored(root);
    }
}
