/*
 * Restores a backup into the application's data folders under the user's home, using Swing dialogs
 * to guide the user. restaurar builds a wait window and then, on a new thread, asks for two
 * confirmations, lets the user pick a folder or zip, and checks the choice with
 * isValidBackupDirectory. It then either copies each entry of a full-backup folder into
 * appRootDir, the conf folder and appNitgenDir, or extracts a single zip into appH2Dir. All paths
 * come from FileSystemUtils' static fields, so its constructor must have run first. Every exit
 * path closes the wait window through fecharFrameAguarde, and a failure ends in an error dialog
 * that shows Main's start window again.
 */
package br.com.allavio.bkprestore;

import br.com.allavio.gym.catraca.MyLogger;
import br.com.lorrefen.desktop.bkp.ZipUtils;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.io.FileUtils;

public class BackupRestore {

    private static final Logger LOGGER = Logger.getLogger("global");

    public BackupRestore() {
    }

    /**
     * completo selects the full-backup folder mode and h2Zip the single-zip mode; Main passes
     * (true, false) or (false, true). The method returns at once, because all the work runs on the
     * thread started at its end.
     */
    public void restaurar(Boolean completo, Boolean h2Zip) {
        // The wait window is built now but stays hidden through the confirmations and the chooser,
        // and is only shown once the selection passes validation.
        JFrame frame = abrirDialogoAguardarBackup();

        Runnable exec = new Runnable() {

            @Override
            public void run() {
                try {
                    String html = "<html><body><p style='font-size: 14px;'>O 4GYM Controle de acesso <span style='color: red'>deve estar fechado</span> para restaurar backup.<br />Se não estiver, feche ele agora.<br /><br />Deseja continuar?<br /></p></body></html>";

                    int reply = JOptionPane.showConfirmDialog(null, html, "Fechar 4GYM Controle de acesso", JOptionPane.YES_NO_OPTION);

                    // Only an explicit No stops here; closing the dialog returns CLOSED_OPTION and
                    // the restore carries on.
                    if (reply == JOptionPane.NO_OPTION) {
                        fecharFrameAguarde(frame);
                        return;
                    }

                    if (h2Zip) {
                        html = "<html><body><p style='font-size: 14px;'>Em seguida, você deve selecionar o arquivo(.zip) gerado<br />ao criar Backup do banco de dados H2.<br /><br />Continuar?</p></body></html>";
                    } else {
                        html = "<html><body><p style='font-size: 14px;'>Em seguida, você deve selecionar o diretório(pasta) criado<br />ao fazer backup do 4GYM.<br /><br />Continuar?</p></body></html>";
                    }

                    reply = JOptionPane.showConfirmDialog(null, html, "Confirmação", JOptionPane.YES_NO_OPTION);

                    if (reply == JOptionPane.NO_OPTION) {
                        fecharFrameAguarde(frame);
                        return;
                    }

                    // A cancelled chooser yields an empty string rather than null, and the next
                    // check turns that into an error.
                    String fileChooseResult = getDirInputWithFileChooser(completo, h2Zip);

                    if (fileChooseResult == null || fileChooseResult.isEmpty()) {
                        throw new Exception("Não selecionou pasta do backup");
                    }

                    // The message carries HTML because the catch block embeds getMessage() in an
                    // HTML dialog, so the <br /> renders as a line break there.
                    if (!isValidBackupDirectory(fileChooseResult, completo, h2Zip)) {
                        throw new Exception("O diretório escolhido não parece ser um backup válido do 4GYM<br />"
                                + "Escolha uma pasta começando pelo nome: 4gym-controle-de-acesso-backup");
                    }

                    // Uses invokeLater because this code runs on the worker thread, not on the
                    // Swing event thread.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            frame.setVisible(true);
                        }
                    });

                    String appDir = FileSystemUtils.appRootDir;
                    String destDir = FileSystemUtils.getBkpRestoreTempDir();

                    String sep = File.separator;
                    File destDirFile = new File(destDir);

                    if (!destDirFile.exists()) {
                        destDirFile.mkdirs();
                    }

                    // Each direct entry of the chosen folder is routed by kind. Subfolders are
                    // copied into appRootDir under the same name, merging over existing content. A
                    // name ending in configs.properties goes to appConfDir, and a name ending in
                    // ISDB goes to a fixed file name in appNitgenDir. A .zip is extracted into
                    // appH2Dir, and any other file is skipped.
                    if (completo) {
                        File[] filesBkp = new File(fileChooseResult).listFiles();

                        for (File it : filesBkp) {

                            LOGGER.info(it.getName());
                            LOGGER.info(String.format("### aqui file backup name=%s, absolutePath=%s", it.getName(), it.getAbsolutePath()));

                            if (it.isDirectory()) {
                                LOGGER.info("### aqui dir, moving");

                                String dirDest = appDir + sep + it.getName();
                                String dirSrc = it.getAbsolutePath();

                                LOGGER.info("### dirSrc=" + dirSrc);
                                LOGGER.info("### dirDest=" + dirDest);

                                FileUtils.copyDirectory(new File(dirSrc), new File(dirDest));

                            } else if (it.getName().endsWith("configs.properties")) {
                                LOGGER.info("### aqui configs");

                                copyFileToDirectory(it.getAbsolutePath(), FileSystemUtils.appConfDir);

                            } else if (it.getName().endsWith("ISDB")) {
                                String nitgenDir = FileSystemUtils.appNitgenDir;

                                LOGGER.info("### aqui nitgen file");

                                File fileNitgenAux = new File(nitgenDir + sep + "NBio.ISDB");

                                // copyFile overwrites the target, so whatever the backup file is
                                // named, it replaces the single fixed-name file.
                                FileUtils.copyFile(it, fileNitgenAux);

                            } else if (it.getName().endsWith(".zip")) {
                                ZipUtils.extract(it, new File(FileSystemUtils.appH2Dir));
                            }
                        }
                    } else {
                        // In zip-only mode the chosen path is the zip itself, extracted straight
                        // into appH2Dir.
                        ZipUtils.extract(new File(fileChooseResult), new File(FileSystemUtils.appH2Dir));
                    }

                    fecharFrameAguarde(frame);

                    String htmlAux = "<html><body><p style='font-size: 14px;'><span style='color: green'>SUCESSO<br /></span>Operação finalizada com sucesso</p></body></html>";

                    JOptionPane.showMessageDialog(null, htmlAux, "Sucesso", JOptionPane.INFORMATION_MESSAGE);
                } catch (Exception e) {
                    fecharFrameAguarde(frame);

                    MyLogger.error("Error restaurar backup", e);

                    String htmlAux = "<html><body><p style='font-size: 14px;'><span style='color: red'>ERRO<br /></span>Detalhes: " + e.getMessage() + "<br /><br />Caso o 4GYM Controle acesso esteja aberto, feche ele para restaurar o backup!</p></body></html>";

                    JOptionPane.showMessageDialog(null, htmlAux, "Erro", JOptionPane.ERROR_MESSAGE);
                    // showMessageDialog blocks until dismissed, so the start window comes back
                    // only after the user has read the error.
                    Main.frameInit.setVisible(true);
                }

            }
        };

        // A plain thread keeps the modal dialogs and file copying off the caller, which is a
        // button listener on the event thread.
        Thread th = new Thread(exec);
        th.start();
    }

    /**
     * Checks names only, never file contents. In zip mode the path just has to contain BACKUP and
     * .zip anywhere, case-sensitively: a path ending in BACKUP-x.zip passes, while one ending in
     * backup.zip fails. In full mode the folder path must contain the expected name fragment, and
     * at least one direct child must start with BACKUP and end in .zip. zipH2 is tested first, so
     * it wins when both flags are true; with neither flag set, anything is accepted.
     */
    private boolean isValidBackupDirectory(String dir, Boolean completo, Boolean zipH2) {

        if (zipH2) {
            return dir.indexOf("BACKUP") != -1 && dir.indexOf(".zip") != -1;

        } else if (completo) {
            File[] filesBkp = new File(dir).listFiles();

            boolean hasZipH2 = false;

            for (File it : filesBkp) {
                if (it.getName().startsWith("BACKUP") && it.getName().endsWith(".zip")) {
                    hasZipH2 = true;
                }
            }

            boolean isNameExpected = dir.indexOf("4gym-controle-de-acesso-backup") != -1;

            boolean isValidDir = hasZipH2 && isNameExpected;

            LOGGER.info("isNameExpected=" + isNameExpected);
            LOGGER.info("isValidDir=" + isValidDir);
            LOGGER.info("hasZipH2=" + hasZipH2);

            return isValidDir;
        }

        return true;
    }

    /**
     * Hides and disposes the wait window on the event thread, since callers run on the worker
     * thread. It works whether or not the window was ever shown.
     */
    private void fecharFrameAguarde(JFrame frame) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                frame.setVisible(false);
                frame.dispose();
            }
        });
    }

    /**
     * Copies src into the dest folder, keeping its modification time through the true flag.
     * File.delete removes a directory only when it is empty, so a populated dest survives and the
     * copy overwrites the same-named file inside it.
     */
    private void copyFileToDirectory(String src, String dest) throws IOException {
        LOGGER.info("### aqui copyFileToDirectory file");
        LOGGER.info("### src=" + src);
        LOGGER.info("### dest=" + dest);

        File destFile = new File(dest);

        if (destFile.exists()) {
            LOGGER.info("#### aqui deleting file, destFile=" + destFile.getAbsolutePath());

            destFile.delete();
        }

        FileUtils.copyFileToDirectory(new File(src), new File(dest), true);
    }

    /**
     * Builds the wait window without showing it; the caller decides when it appears. FECHAR only
     * closes this window and does not stop the restore thread.
     */
    public JFrame abrirDialogoAguardarBackup() {
        JFrame frame = new JFrame("4GYM - RESTAURANDO BACKUP");

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());

        String html = "<html> <body style='padding: 20px'> <p style='font-size: 26px; padding: 5px'><span style='color: red'>AGUARDE, RESTAURANDO BACKUP...</span><span style='color: blue'> <br /></p>";

        html += "<p style='font-size: 24px;'>Não clique em nada e espere a mensagem<br /></p>";

        html += "</body> </html>";

        Box vbox = Box.createVerticalBox();
        JLabel label = new JLabel(html);

        panel.add(label, BorderLayout.CENTER);

        JButton btnNao = new JButton("<html><body><p style='font-size: 26px; color: black'>FECHAR</p></body></html");
        btnNao.addActionListener(e -> {
            frame.setVisible(false);
            frame.dispose();
        });

        vbox.add(btnNao);

        panel.add(vbox, BorderLayout.SOUTH);

        frame.add(panel);
        frame.pack();
        frame.setLocationRelativeTo(null);

        return frame;
    }

    /**
     * dirsOnly restricts the choice to folders; otherwise zipFileOnly adds a .zip filter, which
     * still leaves the default all-files option selectable. The result is the selected path, or an
     * empty string when the user cancels.
     */
    private String getDirInputWithFileChooser(Boolean dirsOnly, Boolean zipFileOnly) {

        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle("Selecione o diretório de backup do 4GYM");

        if (dirsOnly) {
            fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        } else if (zipFileOnly) {
            FileNameExtensionFilter filter = new FileNameExtensionFilter("Arquivo .ZIP", "zip", "ZIP");
            fileChooser.setFileFilter(filter);
        }

        String ret = "";
        int result = fileChooser.showOpenDialog(null);

        if (JFileChooser.APPROVE_OPTION == result) {
            ret = fileChooser.getSelectedFile().toString();
        }

        return ret;
    }

}
