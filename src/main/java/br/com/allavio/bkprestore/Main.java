/*
 * Entry point of the restore tool: it sets up paths and logging, then shows a single start window.
 * The window's buttons start a full or database-only restore, exit, or exit after launching the
 * main application jar with the bundled javaw. Command-line arguments are parsed into a map and
 * logged. The window is stored in frameInit so BackupRestore can show it again after a restore
 * error.
 */
package br.com.allavio.bkprestore;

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

public class Main {

    private static final Logger LOGGER = Logger.getLogger("global");
    static JFrame frameInit = null;

    public static void main(String[] args) throws Exception {

        // Must run first, because the constructor fills the static paths that the buttons and
        // BackupRestore read.
        new FileSystemUtils();

        try {
            MyLogger.setup();

        } catch (IOException e) {
            System.err.println("******** ERROR Problems with creating the log files**************");
            e.printStackTrace();
        }

        Map<String, String> argsMap = parseCmdArgs(args);
        LOGGER.info("command line args as map: " + argsMap);

        if (argsMap.get("action") == null) {
            argsMap.put("action", "launch");
        }

        actionRestore(argsMap);
    }

    public static void actionRestore(Map<String, String> argsAsMap) throws Exception {
        new BackupRestore();

        showFrameInit();
    }

    /**
     * Splits each argument on = and keeps the first two pieces. For example, action=restore maps
     * action to restore, a bare flag maps to an empty string, and a=b=c keeps only b. A later
     * duplicate key overwrites an earlier one, and null args give an empty map.
     */
    public static Map<String, String> parseCmdArgs(String[] args) {
        Map<String, String> argsMap = new HashMap<>();

        if (args != null) {
            for (String arg : args) {
                String[] parts = arg.split("=");

                argsMap.put(parts[0], parts.length > 1 ? parts[1] : "");
            }
        }

        return argsMap;
    }

    /**
     * Returns the existing window if one was already built, so repeated calls never create a
     * second one. Closing the window ends the JVM.
     */
    public static JFrame showFrameInit() {
        if (frameInit != null) {
            return frameInit;
        }

        JFrame frame = new JFrame("4GYM - RESTAURAR BACKUP");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());

        String html = "<html> <body style='padding: 20px'> <p style='font-size: 26px; padding: 5px'><span style='color: black'>4GYM Controle de acesso<br />RESTAURAR BACKUP</span></p>";

        html += "</body> </html>";

        Box vbox = Box.createVerticalBox();
        JLabel label = new JLabel(html);

        panel.add(label, BorderLayout.CENTER);

        JButton btnSair = new JButton("<html><body><p style='font-size: 14px; color: red'>Sair</p></body></html");
        btnSair.addActionListener((e) -> {
            frame.setVisible(false);
            frame.dispose();

            System.exit(0);
        });

        JButton btnSairAbrirAcesso = new JButton("<html><body><p style='font-size: 14px; color: red'>Sair e abrir 4GYM Controle de acesso</p></body></html");
        // Starts the main application as a separate javaw -jar process, then exits this tool. If
        // the process fails to start, the error is only logged and the tool still exits.
        btnSairAbrirAcesso.addActionListener(e -> {

            String javaBin = FileSystemUtils.javaBinPath;
            String jarPath = FileSystemUtils.appJarAbsolutePath;

            ArrayList<String> cmd = new ArrayList<>();
            cmd.add(javaBin);
            cmd.add("-jar");
            cmd.add(jarPath);

            ProcessBuilder builder = new ProcessBuilder(cmd);
            try {
                builder.start();

            } catch (Exception ex) {
                MyLogger.error("Error process start 4gym", ex);
            }

            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    System.exit(0);
                }
            };
            Timer timer = new Timer();
            // A zero delay makes the exit run almost immediately, on the Timer's own thread
            // instead of inside this listener.
            timer.schedule(task, 0);

        }
        );

        JButton btnIniciar = new JButton("<html><body><p style='font-size: 26px; color: black'>Restaurar backup completo<br /><span style='font-size: 12px;'>Pasta começando com nome 4gym-controle-de-acesso...</span></p></body></html");
        // Each click uses a fresh BackupRestore; restaurar returns at once, so this window stays
        // responsive while the restore runs.
        btnIniciar.addActionListener(e -> {
            BackupRestore br = new BackupRestore();
            br.restaurar(true, false);
        });

        JButton btnIniciarRestaurarH2 = new JButton("<html><body><p style='font-size: 26px; color: black'>Restaurar backup do banco somente<br /><span style='font-size: 12px;'>Arquivo .zip começando com nome BACKUP .zip</span></p></body></html");
        btnIniciarRestaurarH2.addActionListener(e -> {
            BackupRestore br = new BackupRestore();
            br.restaurar(false, true);
        });

        vbox.add(btnIniciar);
        vbox.add(btnIniciarRestaurarH2);
        vbox.add(btnSairAbrirAcesso);
        vbox.add(btnSair);

        panel.add(vbox, BorderLayout.SOUTH);

        frame.add(panel);
        frame.pack();
        frame.setLocationRelativeTo(null);

        // Shown through invokeLater because main does not run on the event thread.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                frame.setAlwaysOnTop(false);
                frame.setVisible(true);
            }
        });

        // Because of the early return above, frameInit is null here, so the first built window is
        // always the one stored.
        if (frameInit == null) {
            frameInit = frame;
        }

        return frame;
    }

}
