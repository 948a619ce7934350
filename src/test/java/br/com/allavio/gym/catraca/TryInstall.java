package br.com.allavio.gym.catraca;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

/**
 * A try install under a temp user.home: version.txt, bin/4gym.jar, tmp/ and the javaw.exe stand-in
 * in jre8/bin. Its app jars write their version into started.txt of the working dir when started.
 */
public class TryInstall {

    public final Path home;
    public final Path root;

    /**
     * Files.copy throws if javaw.exe already exists, so each home holds at most one TryInstall.
     */
    public TryInstall(Path home, String version) throws IOException {
        this.home = home;
        this.root = home.resolve(".allavio");
        Files.createDirectories(root.resolve("bin"));
        Files.createDirectories(root.resolve("tmp"));
        Files.createDirectories(root.resolve("jre8/bin"));
        Path javaw = root.resolve("jre8/bin/javaw.exe");
        Files.copy(Paths.get("stubs/javaw.exe"), javaw);
        // Files.copy is not required to keep the execute bit, so it is set again here.
        javaw.toFile().setExecutable(true);
        Files.writeString(root.resolve("version.txt"), version);
        Files.write(root.resolve("bin/4gym.jar"), appJar(version));
    }

    /** A program's main. */
    public interface Start {
        void main(String[] args) throws Exception;
    }

    /** Makes home/.allavio and runs main in this JVM with user.home at home; gives the root dir. */
    public static Path startAt(Path home, Start main, String... args) throws Exception {
        // createDirectories also succeeds when the directory exists, so startAt can follow a
        // TryInstall on the same home.
        Path root = Files.createDirectories(home.resolve(".allavio"));
        String userHome = System.getProperty("user.home");
        // user.home is changed only while main runs and is put back even when main throws.
        // Anything that reads it after main returns sees the original value.
        System.setProperty("user.home", home.toString());
        try {
            main.main(args);
        } finally {
            System.setProperty("user.home", userHome);
        }
        return root;
    }

    /** The started app: writes the version it carries into started.txt. */
    public static class App {
        public static void main(String[] args) throws IOException {
            // Reads the version entry that appJar puts into the jar.
            try (InputStream in = App.class.getResourceAsStream("/version")) {
                // The path is relative, so the file lands in the working dir. started() looks for
                // it in home.
                Files.write(Paths.get("started.txt"), in.readAllBytes());
            }
        }
    }

    /**
     * A runnable jar holding only App's class and a version entry, with the version in UTF-8. Jars
     * for different versions differ in bytes, which the tests compare.
     */
    public static byte[] appJar(String version) throws IOException {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, App.class.getName());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (JarOutputStream jar = new JarOutputStream(bytes, manifest);
                InputStream app = App.class.getResourceAsStream("TryInstall$App.class")) {
            // The entry path must match App's package path so that the Main-Class loads.
            jar.putNextEntry(new JarEntry(App.class.getName().replace('.', '/') + ".class"));
            jar.write(app.readAllBytes());
            jar.putNextEntry(new JarEntry("version"));
            jar.write(version.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /** Runs mainClass in a child JVM with user.home here and the working dir at home; its status. */
    public int run(String mainClass, String... args) throws Exception {
        String javaHome = System.getProperty("java.home");
        // Uses the same java and class path as the tests, so Main and the test classes load in the
        // child.
        List<String> cmd = new ArrayList<>(List.of(javaHome + "/bin/java", "-Duser.home=" + home,
                "-cp", System.getProperty("java.class.path"), mainClass));
        cmd.addAll(Arrays.asList(args));
        ProcessBuilder builder = new ProcessBuilder(cmd).directory(home.toFile())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(home.resolve("run.log").toFile()));
        builder.environment().put("JAVA_HOME", javaHome);
        Process process = builder.start();
        // A child that has not ended within 60 seconds is killed and fails the test.
        if (!process.waitFor(60, TimeUnit.SECONDS)) {
            process.destroyForcibly();
            throw new AssertionError(mainClass + " did not end");
        }
        return process.exitValue();
    }

    /** The version that the started app wrote, or null when nothing started within the wait. */
    public String started(long waitMillis) throws Exception {
        Path started = home.resolve("started.txt");
        // Polls every 100 ms. With a wait of 0 or less the body never runs and null is returned.
        for (long end = System.currentTimeMillis() + waitMillis; System.currentTimeMillis() < end; Thread.sleep(100)) {
            // An empty file is skipped, since the app may have created it without writing the
            // version yet.
            if (Files.exists(started) && Files.size(started) > 0) {
                return Files.readString(started);
            }
        }
        return null;
    }
}
