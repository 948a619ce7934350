/*
 * Restores a backup the user picks, either a full backup folder or a single database zip, with
 * Swing dialogs guiding each step and the file work on a background thread. restaurar builds a
 * waiting frame, then its worker asks two yes/no questions, opens a file chooser, checks the
 * choice with isValidBackupDirectory, shows the frame, and copies or extracts files into
 * directories read from FileSystemUtils's static fields. Those fields must already be filled,
 * which Main does by constructing FileSystemUtils at startup. fecharFrameAguarde disposes the
 * waiting frame on cancellation, success and error alike.
 */
package br.com.lorrefen.desktop.bkp;

import br.com.allavio.gym.catraca.MyLogger;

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

    final static Logger LOGGER = Logger.getLogger("global");

    /**
     * Main calls this with exactly one flag true: completo for a full folder restore, h2Zip for a
     * database zip only. Both are unboxed, so neither may be null. Returns at once because the
     * work runs on a new thread.
     */
    public void restaurar(Boolean completo, Boolean h2Zip){

        // Built on the calling thread but kept hidden until a valid backup is chosen, so an early
        // cancel never shows it.
        JFrame frame = abrirDialogoAguardarBackup();

        Runnable exec = new Runnable() {

            @Override
            public void run() {

                try {

                    String html = "<html><body>" + "<p style='font-size: 14px;'>" +
                            "O 4GYM Controle de acesso <span style='color: red'>deve estar fechado</span> para restaurar backup." +
                            "<br />Se não estiver, feche ele agora." +
                            "<br /><br />Deseja continuar?<br />" +
                            "</p></body></html>";
                    // Only an explicit No cancels; closing the dialog returns CLOSED_OPTION, which
                    // is not NO_OPTION, so the flow carries on.
                    int reply = JOptionPane.showConfirmDialog(null, html, "Fechar 4GYM Controle de acesso",
                            JOptionPane.YES_NO_OPTION);

                    if(reply == JOptionPane.NO_OPTION) {
                        fecharFrameAguarde(frame);
                        return;
                    }

                    // The second prompt names what the chooser will ask for: a zip file when h2Zip
                    // is set, otherwise a folder.
                    if(h2Zip) {
                        html = "<html><body>" + "<p style='font-size: 14px;'>" +
                                "Em seguida, você deve selecionar o arquivo(.zip) gerado" +
                                "<br />ao criar Backup do banco de dados H2." +
                                "<br /><br />Continuar?" +
                                "</p></body></html>";
                    }
                    else {
                        html = "<html><body>" + "<p style='font-size: 14px;'>" +
                                "Em seguida, você deve selecionar o diretório(pasta) criado" +
                                "<br />ao fazer backup do 4GYM." +
                                "<br /><br />Continuar?" +
                                "</p></body></html>";
                    }

                    reply = JOptionPane.showConfirmDialog(null, html, "Confirmação", JOptionPane.YES_NO_OPTION);

                    if(reply == JOptionPane.NO_OPTION) {
                        fecharFrameAguarde(frame);
                        return;
                    }

                    // The chooser returns an empty string on cancel; throwing sends that case
                    // through the catch block, so it ends with the error dialog and the start
                    // window instead of a silent return.
                    String fileChooseResult = getDirInputWithFileChooser(completo, h2Zip);
                    if((fileChooseResult == null) || fileChooseResult.isEmpty()) {
                        throw new Exception("Não selecionou pasta do backup");
                    }

                    if(!isValidBackupDirectory(fileChooseResult, completo, h2Zip)) {
                        throw new Exception("O diretório escolhido não parece ser um backup válido do 4GYM" +
                                "<br />Escolha uma pasta começando pelo nome: 4gym-controle-de-acesso-backup");
                    }

                    // The waiting frame appears only now, posted to the event thread because this
                    // code runs on the worker thread.
                    SwingUtilities.invokeLater(new Runnable(){

                        @Override
                        public void run() {
                            frame.setVisible(true);
                        }

                    });

                    String appDir = FileSystemUtils.appRootDir;
                    String destDir = FileSystemUtils.getBkpRestoreTempDir();
                    String dirDest;
                    String sep = File.separator;

                    File destDirFile = new File(destDir);

                    if(!destDirFile.exists()) {
                        destDirFile.mkdirs();
                    }

                    // Each top-level entry of the chosen folder is dispatched by type: folders go
                    // under appRootDir with the same name, configs.properties to appConfDir, a
                    // name ending in ISDB is copied as NBio.ISDB into appNitgenDir, and a .zip is
                    // extracted into appH2Dir; anything else is skipped. listFiles gives no order,
                    // so with two ISDB files the one handled last overwrites NBio.ISDB.
                    if(completo) {

                        File[] filesBkp = new File(fileChooseResult).listFiles();
                        for (File it : filesBkp) {

                            LOGGER.info(it.getName());
                            LOGGER.info(String.format("### aqui file backup name=%s, absolutePath=%s",
                                    it.getName(), it.getAbsolutePath()));

                            if(it.isDirectory()) {
                                LOGGER.info("### aqui dir, moving");
                                // Example: a subfolder named fotos is copied to appRootDir, the
                                // separator and fotos; FileUtils.copyDirectory merges into an
                                // existing folder and overwrites same-named files.
                                dirDest = appDir + sep + it.getName();
                                String dirSrc = it.getAbsolutePath();

                                LOGGER.info("### dirSrc=" + dirSrc);
                                LOGGER.info("### dirDest=" + dirDest);

                                FileUtils.copyDirectory(new File(dirSrc), new File(dirDest));
                            }
                            else {

                                // Suffix tests, so old-configs.properties also matches; the first
                                // matching branch wins.
                                if(it.getName().endsWith("configs.properties")) {
                                    LOGGER.info("### aqui configs");
                                    copyFileToDirectory(it.getAbsolutePath(), FileSystemUtils.appConfDir);
                                }
                                else if(it.getName().endsWith("ISDB")) {

                                    String nitgenDir = FileSystemUtils.appNitgenDir;
                                    LOGGER.info("### aqui nitgen file");
                                    File fileNitgenAux = new File(nitgenDir + sep + "NBio.ISDB");
                                    FileUtils.copyFile(it, fileNitgenAux);
                                }
                                else if(it.getName().endsWith(".zip")) {
                                    ZipUtils.extract(it, new File(FileSystemUtils.appH2Dir));
                                }
                            }
                        }
                    }
                    else {
                        // In database-only mode the chosen path is the zip file itself.
                        ZipUtils.extract(new File(fileChooseResult), new File(FileSystemUtils.appH2Dir));
                    }

                    // The success message is modal and blocks this thread until dismissed, so the
                    // waiting frame is closed first.
                    fecharFrameAguarde(frame);

                    String htmlAux = "<html><body>" + "<p style='font-size: 14px;'>" +
                            "<span style='color: green'>SUCESSO" + "<br />" + "</span>" +
                            "Operação finalizada com sucesso" +
                            "</p></body></html>";

                    JOptionPane.showMessageDialog(null, htmlAux, "Sucesso", JOptionPane.INFORMATION_MESSAGE);

                }
                catch(Exception e) {
                    // Any Exception from the steps above ends here, including a cancelled chooser
                    // and a failed check; the validation message's line break renders because it
                    // is wrapped in HTML. The start window from Main is then shown again.
                    fecharFrameAguarde(frame);
                    MyLogger.error("Error restaurar backup", e);

                    String htmlAux = "<html><body>" + "<p style='font-size: 14px;'>" +
                            "<span style='color: red'>ERRO" + "<br />" + "</span>" +
                            "Detalhes: " + e.getMessage() +
                            "<br /><br />Caso o 4GYM Controle acesso esteja aberto, feche ele para restaurar o backup!" +
                            "</p></body></html>";

                    JOptionPane.showMessageDialog(null, htmlAux, "Erro", JOptionPane.ERROR_MESSAGE);
                    Main.frameInit.setVisible(true);
                }
            }
        };

        // A separate thread keeps the event thread that handled the button click free while
        // dialogs wait and files are copied.
        Thread th = new Thread(exec);
        th.start();
    }

    /**
     * Checks names only, case-sensitively, in this order. With zipH2 the path must contain BACKUP
     * and .zip anywhere, so /bk/BACKUP-1.zip passes. With completo the folder needs a direct child
     * whose name starts with BACKUP and ends with .zip, and its path must contain the fixed
     * folder-name marker. With neither flag the result is true.
     */
    final boolean isValidBackupDirectory(String dir, Boolean completo, Boolean zipH2) {

        if(zipH2){
            return dir.indexOf("BACKUP") != -1 && dir.indexOf(".zip") != -1;
        }

        if(completo) {
            boolean hasZipH2 = false;

            File[] filesBkp = new File(dir).listFiles();
            for (File it : filesBkp) {
                // backup.zip or BACKUP.ZIP does not count.
                if(it.getName().startsWith("BACKUP") && it.getName().endsWith(".zip")) {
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
     * Posts the hide and dispose to the event thread since callers run on the worker thread; it
     * also works on a frame never shown.
     */
    final void fecharFrameAguarde(JFrame frame) {
        SwingUtilities.invokeLater(new Runnable(){
            @Override
            public void run() {
                frame.setVisible(false);
                frame.dispose();
            }

        });
    }

    /**
     * dest is a directory; if it exists, delete is tried on dest itself and the result ignored.
     * FileUtils.copyFileToDirectory then copies src into dest under the same name, keeping the
     * source's modification date because the flag is true.
     */
    final void copyFileToDirectory(String src, String dest) throws IOException {
        LOGGER.info("### aqui copyFileToDirectory file");
        LOGGER.info("### src=" + src);
        LOGGER.info("### dest=" + dest);

        File destFile = new File(dest);
        if(destFile.exists()) {
            LOGGER.info("#### aqui deleting file, destFile=" + destFile.getAbsolutePath());
            destFile.delete();
        }

        FileUtils.copyFileToDirectory(new File(src), new File(dest), true);
    }

    /**
     * Builds the waiting frame without showing it. FECHAR disposes it and the close box hides it,
     * since a JFrame defaults to HIDE_ON_CLOSE; neither stops the restore thread.
     */
    public JFrame abrirDialogoAguardarBackup() {
        JFrame frame = new JFrame("4GYM - RESTAURANDO BACKUP");
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());

        String html = "<html> <body style='padding: 20px'> <p style='font-size: 26px; padding: 5px'>" +
                "<span style='color: red'>" + "AGUARDE, RESTAURANDO BACKUP..." + "</span>" +
                "<span style='color: blue'>" + " <br />" + "</p>";

        html += "<p style='font-size: 24px;'>Não clique em nada e espere a mensagem<br />" + "</p>";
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
     * dirsOnly wins when both flags are set and restricts the chooser to folders; otherwise
     * zipFileOnly adds a zip filter. Returns the selected path on approval, else an empty string.
     */
    final String getDirInputWithFileChooser(Boolean dirsOnly, Boolean zipFileOnly) {

        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle("Selecione o diretório de backup do 4GYM");
        if(dirsOnly) {
            fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        }else if(zipFileOnly) {
            FileNameExtensionFilter filter = new FileNameExtensionFilter( "Arquivo .ZIP", "zip", "ZIP");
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
