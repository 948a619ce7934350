/*
 * Starts a node firebase-server on a free loopback port with seed data, points a FirebaseWrapper
 * at its alunos path and collects in a queue whatever its closure receives. Each test starts its
 * own server, and stopServer kills it afterwards.
 */
package br.com.allavio.gym;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.firebase.client.Firebase;

import groovy.lang.Closure;

/**
 * FirebaseWrapper against the local Firebase server of stubs/package.json on loopback.
 */
class FirebaseWrapperTest {

    private Process server;

    @AfterEach
    void stopServer() {
        server.destroyForcibly();
    }

    private int startServer(String initialData) throws Exception {
        int port;
        // Port 0 lets the OS pick a free port. The socket is closed at once so that the node
        // server can bind that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        server = new ProcessBuilder("node", "stubs/node_modules/firebase-server/bin/firebase-server.js", "-p",
                String.valueOf(port), "-a", "127.0.0.1", "-n", "127.0.0.1:" + port, "-d", initialData)
                .redirectErrorStream(true).redirectOutput(new File("target/firebase-server.log")).start();
        // Polls up to 100 times, 100 ms apart, so the server gets about ten seconds to accept a
        // connection before the test fails.
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return port;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
        throw new AssertionError("firebase-server did not start");
    }

    @Test
    void eachAddedChildReachesTheClosureAsAMap() throws Exception {
        int port = startServer("{\"alunos\":{\"a1\":{\"nome\":\"Ana\"},\"a2\":{\"nome\":\"Bia\"}}}");
        BlockingQueue<Map<String, Object>> added = new LinkedBlockingQueue<>();
        Closure<Object> closure = new Closure<Object>(null) {
            public Object doCall(Object child) {
                added.add((Map<String, Object>) child);
                return null;
            }
        };

        new FirebaseWrapper(closure, "http://127.0.0.1:" + port + "/alunos").run();

        // The two seeded children may arrive in either order, so their names go into a set. If
        // nothing arrives, poll returns null after 20 seconds, and the get call here then fails
        // with a NullPointerException.
        Set<Object> nomes = new HashSet<>();
        nomes.add(added.poll(20, TimeUnit.SECONDS).get("nome"));
        nomes.add(added.poll(20, TimeUnit.SECONDS).get("nome"));
        assertEquals(Set.of("Ana", "Bia"), nomes);

        // A child pushed later by another client must also reach the closure, which shows that the
        // wrapper keeps listening after the first load.
        new Firebase("http://localhost:" + port + "/alunos").push().setValue(Map.of("nome", "Caio"));
        assertEquals("Caio", added.poll(20, TimeUnit.SECONDS).get("nome"));
    }
}
