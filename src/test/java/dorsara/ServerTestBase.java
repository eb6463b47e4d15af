package dorsara;

import java.io.OutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.BeforeEach;

import dorsara.system.UndertaleSystem;
import dorsara.system.data.UndertalePlayerData;
import standin.server.StandInServer;

/**
 * Each test gets a new stand-in server with one player, driven in-process: the test thread is the
 * server thread, so console lines run and ticks happen only when the test says so.
 */
public abstract class ServerTestBase {
    protected StandInServer server;

    @BeforeEach
    void startServer() throws Exception {
        server = new StandInServer(new PrintStream(OutputStream.nullOutputStream()));
        server.takeLines();
    }

    /** Runs console lines and returns what they reported, one line each, joined by newlines. */
    protected String run(String... lines) {
        for (String line : lines) {
            server.run(line);
        }
        return String.join("\n", server.takeLines());
    }

    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    protected UndertalePlayerData data() {
        return UndertaleSystem.getPlayerData(server.getPlayer());
    }
}
