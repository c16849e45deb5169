package fr.raldenor.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import fr.raldenor.core.api.events.PlayerChangedUUIDEvent;
import fr.raldenor.core.api.uuids.UUIDPlayerClass;
import fr.raldenor.core.api.uuids.UUIDsConverter;
import fr.raldenor.core.api.uuids.UUIDsManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ProfilesServer;

class UUIDsTest extends HostTest {
    static final UUID A = UUID.fromString("aaaaaaaa-0000-0000-0000-000000000001");
    static final UUID B = UUID.fromString("bbbbbbbb-0000-0000-0000-000000000002");
    static final UUID NOTCH = UUID.fromString("069a79f4-44e9-4726-a5be-fca90e38aaf5");

    static HttpServer profiles;
    static String url;
    static List<String> names = new ArrayList<String>();

    @BeforeAll
    static void startProfiles(@TempDir File dir) throws IOException {
        StringBuilder accounts = new StringBuilder("Notch " + NOTCH + "\n");
        for (int i = 0; i < 150; i++) {
            names.add("Player" + i);
            accounts.append("Player" + i + " " + new UUID(0, i) + "\n");
        }
        File file = new File(dir, "accounts.txt");
        Files.write(file.toPath(), accounts.toString().getBytes(StandardCharsets.UTF_8));
        profiles = ProfilesServer.start(0, file);
        url = "http://127.0.0.1:" + profiles.getAddress().getPort();
        System.setProperty("mpcore.profiles.url", url + "/profiles/minecraft");
    }

    @AfterAll
    static void stopProfiles() {
        System.clearProperty("mpcore.profiles.url");
        profiles.stop(0);
    }

    @Test
    void getUUIDAnswersFromTheHistoryElseFromTheProfilesService() throws Exception {
        start();
        host.join("Alice", A);
        host.handle("mpcore getUUID Alice 0");
        host.handle("mpcore getUUID Notch 0");
        host.handle("mpcore getUUID Nobody 0");
        host.handle("mpcore getUUID Alice");

        List<String> sent = sentTo("CONSOLE");
        assertTrue(sent.get(0).endsWith(A.toString()));
        assertTrue(sent.get(1).endsWith(NOTCH.toString()));
        assertTrue(sent.get(2).endsWith("Player not found"));
        assertTrue(sent.get(3).endsWith("----- Player commands -----"));
        assertEquals(NOTCH, core.getDataManager().getPlayerUUIDClasses().get("Notch").getUUID());
    }

    @Test
    void converterMergesBatchesAndAFailingBatchFailsTheCall() throws Exception {
        Map<String, UUID> uuids = new UUIDsConverter(names).call();
        assertEquals(150, uuids.size());
        assertEquals(new UUID(0, 149), uuids.get("Player149"));

        System.setProperty("mpcore.profiles.url", url + "/missing");
        try {
            assertThrows(IOException.class, () -> new UUIDsConverter(names).call());
        } finally {
            System.setProperty("mpcore.profiles.url", url + "/profiles/minecraft");
        }
    }

    @Test
    void aChangedUUIDIsRecordedOnceAndBecomesTheCurrentOne() throws Exception {
        start();
        final List<PlayerChangedUUIDEvent> changes = new ArrayList<PlayerChangedUUIDEvent>();
        host.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onChange(PlayerChangedUUIDEvent event) {
                changes.add(event);
            }
        }, core);
        host.join("Alice", A);
        Thread.sleep(5);
        host.join("Alice", B);
        Thread.sleep(5);
        host.join("Alice", B);
        host.handle("mpcore save");

        assertEquals(1, changes.size());
        assertEquals(A, changes.get(0).getOldUUID());
        assertEquals(B, changes.get(0).getNewUUID());
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(dataFile());
        assertEquals(B.toString(), saved.getString("data.Alice.uuid"));
        assertEquals(2, saved.getConfigurationSection("data.Alice.uuids").getKeys(false).size());
    }

    @Test
    void theUUIDAtADateIsTheOneRecordedLastAtOrBeforeIt() {
        HashMap<Date, UUID> history = new HashMap<Date, UUID>();
        history.put(new Date(1000), A);
        history.put(new Date(2000), B);
        UUIDPlayerClass alice = new UUIDPlayerClass("Alice", B, history);
        UUIDsManager manager = new UUIDsManager(null);

        assertEquals(A, manager.getUUIDFromUUIDPlayerClassByDate(alice, new Date(500)));
        assertEquals(A, manager.getUUIDFromUUIDPlayerClassByDate(alice, new Date(1500)));
        assertEquals(B, manager.getUUIDFromUUIDPlayerClassByDate(alice, new Date(2000)));
        assertEquals(B, manager.getUUIDFromUUIDPlayerClassByDate(alice, new Date(3000)));
    }
}
