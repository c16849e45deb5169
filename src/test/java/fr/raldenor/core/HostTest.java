package fr.raldenor.core;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/**
 * Starts the host on the plugin's built classes, in a folder of its own, and keeps what it prints.
 */
abstract class HostTest {
    @TempDir
    File folder;
    final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    Host host;
    Core core;

    void start(String... present) throws Exception {
        // Every host of a run shares the plugin's classes, so a Vault hooked before stays here.
        Core.permission = null;
        host = new Host(folder, new PrintStream(printed, true, "UTF-8"), Arrays.asList(present));
        core = (Core) host.load(new File("target/classes"));
        host.enable();
    }

    String printed() {
        return new String(printed.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The messages sent to a player, or to CONSOLE. */
    List<String> sentTo(String name) {
        List<String> messages = new ArrayList<String>();
        for (String line : printed().split("\n")) {
            if (line.startsWith("to " + name + ": ")) {
                messages.add(line.substring(name.length() + 5));
            }
        }
        return messages;
    }

    File dataFile() {
        return new File(folder, "plugins/MPCore/player_uuid.yml");
    }
}
