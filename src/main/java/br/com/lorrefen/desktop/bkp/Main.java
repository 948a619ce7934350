/*
 * Starts a standalone restore tool: main fills FileSystemUtils's paths, sets up logging, parses
 * key=value arguments and then shows the start window through actionRestore. That window's buttons
 * start a full or database-only restore through BackupRestore, launch the main application jar
 * with the configured java binary and exit, or just exit. frameInit holds the one start window,
 * which BackupRestore shows again after a failed restore.
 */
package br.com.lorrefen.desktop.bkp;

import br.com.allavio.gym.catraca.MyLogger;

import java.awt.BorderLayout;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class Main {

    private static final Logger LOGGER = Logger.getLogger("global");
    static JFrame frameInit;

    static {
    try {
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    } catch (Exception e) {
        try {
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        } catch (Exception ex) {
            IO.println("can't set WindowsLookAndFeel");
        }
    }
}

    public static void main(String[] args) throws Exception {
        // Constructed only to fill FileSystemUtils's static paths; this must come before anything
        // reads them.
        new FileSystemUtils();

        try {
            // Initialize Logging for the program
            MyLogger.setup();
        } catch (IOException e) {
            // A logging setup failure is reported on stderr and startup continues.
            System.err.println("******** ERROR Problems with creating the log files**************");
            e.printStackTrace();
        }

        Map<String, String> argsMap = parseCmdArgs(args);
        LOGGER.info("command line args as map: " + argsMap);

        if(argsMap.get("action") == null) {
            argsMap.put("action", "launch");
        }

        actionRestore(argsMap);
    }

    /**
     * The restore itself starts only from the start window's buttons.
     */
    public static void actionRestore(Map<String, String> argsAsMap) throws Exception {
        new BackupRestore();

        showFrameInit();
    }

    /**
     * Example: a=b=c maps a to b=c; a repeated key keeps its last value, and null args give an
     * empty map.
     */
    public static Map<String, String> parseCmdArgs(String[] args) {
        Map<String, String> argsMap = new HashMap<>();

        if(args != null) {

            for (String arg : args) {

                // Each argument is key=value, split at the first "="; one without "=" maps to "".
                String[] parts = arg.split("=", 2);
                argsMap.put(parts[0], parts.length > 1 ? parts[1] : "");

            }
        }

        return argsMap;
    }

    /**
     * Builds the start window once and returns the same frame on later calls; closing it ends the
     * JVM through EXIT_ON_CLOSE.
     */
    public static JFrame showFrameInit() {
        if(frameInit != null) {
            return frameInit;
        }

        JFrame frame = new JFrame("4GYM - RESTAURAR BACKUP");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());

        String html = "<html> <body style='padding: 20px'> <p style='font-size: 26px; padding: 5px'>" +
                "<span style='color: black'>" + "4GYM Controle de acesso" + 
                "<br />" + "RESTAURAR BACKUP" +
                "</span>" + "</p>";
        html += "</body> </html>";

        Box vbox = Box.createVerticalBox();
        JLabel label = new JLabel(html);
        panel.add(label, BorderLayout.CENTER);

        JButton btnSair = new JButton("<html><body><p style='font-size: 14px; color: red'>Sair</p></body></html");
        btnSair.addActionListener(e -> {
            frame.setVisible(false);
            frame.dispose();
            System.exit(0);
        });

        JButton btnSairAbrirAcesso = new JButton("<html><body><p style='font-size: 14px; color: red'>Sair e abrir 4GYM Controle de acesso" +
                "</p></body></html");

        // Starts javaBinPath -jar appJarAbsolutePath without waiting for it; a start failure is
        // only logged and the tool still exits.
        btnSairAbrirAcesso.addActionListener(e -> {
            String javaBin = FileSystemUtils.javaBinPath;
            String jarPath = FileSystemUtils.appJarAbsolutePath;

            ArrayList<String> cmd = new ArrayList<String>();
            cmd.add(javaBin);
            cmd.add("-jar");
            cmd.add(jarPath);
            ProcessBuilder builder = new ProcessBuilder(cmd);

            try {
                builder.start();
            }
            catch(Exception ex) {
                MyLogger.error("Error process start 4gym", ex);
            }

            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    System.exit(0);
                }
            };

            // The task runs right away, with delay 0, on the timer's own thread and ends the JVM.
            Timer timer = new Timer();
            timer.schedule(task, 0L);

        });

        JButton btnIniciar = new JButton("<html><body><p style='font-size: 26px; color: black'>Restaurar backup completo<br />" +
                "<span style='font-size: 12px;'>" +
                "Pasta começando com nome 4gym-controle-de-acesso..." + "</span></p></body></html");

        // Each click makes a new BackupRestore and a new worker thread; true, false selects a full
        // folder restore.
        btnIniciar.addActionListener(e -> {
            new BackupRestore().restaurar(true, false);
        });

        JButton btnIniciarRestaurarH2 = new JButton("<html><body><p style='font-size: 26px; color: black'>Restaurar backup do banco somente<br />" +
                "<span style='font-size: 12px;'>" +
                "Arquivo .zip começando com nome BACKUP .zip" + "</span></p></body></html");

        // false, true selects restoring only the database zip.
        btnIniciarRestaurarH2.addActionListener(e -> {
            new BackupRestore().restaurar(false, true);
        });

        vbox.add(btnIniciar);
        vbox.add(btnIniciarRestaurarH2);
        vbox.add(btnSairAbrirAcesso);
        vbox.add(btnSair);

        panel.add(vbox, BorderLayout.SOUTH);
        frame.add(panel);
        frame.pack();
        frame.setLocationRelativeTo(null);

        // Made visible on the event thread.
        SwingUtilities.invokeLater(new Runnable(){
            @Override
            public void run() {
                frame.setAlwaysOnTop(false);
                frame.setVisible(true);
            }

        });

        // Stored for BackupRestore's error path, which calls setVisible(true) on it.
        if(frameInit == null) {
            frameInit = frame;
        }

        return frame;
    }
}
