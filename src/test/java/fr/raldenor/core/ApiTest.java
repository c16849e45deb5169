package fr.raldenor.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.raldenor.core.api.commands.CommandsManager;
import fr.raldenor.core.api.commands.CommandsRegister;
import fr.raldenor.core.api.data.DataUpdater;
import fr.raldenor.core.api.hooks.HooksManager;
import fr.raldenor.core.api.localizations.LocalizationsManager;
import fr.raldenor.core.api.locations.LocationsData;
import fr.raldenor.core.api.logger.LogManager;
import fr.raldenor.core.api.messages.MessagesManager;
import fr.raldenor.core.api.permissions.PermissionsManager;
import fr.raldenor.core.api.rewards.RewardsClass;
import fr.raldenor.core.api.rewards.RewardsData;
import fr.raldenor.core.api.rewards.RewardsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class ApiTest extends HostTest {
    static final UUID ALICE = UUID.fromString("11111111-1111-1111-1111-111111111111");

    @SafeVarargs
    static <T> ArrayList<T> list(T... values) {
        return new ArrayList<T>(Arrays.asList(values));
    }

    /** Whether "buy <Integer> <String>" runs for that sender and line, with those permissions. */
    static boolean buys(CommandSender sender, String line, String... permissions) {
        final boolean[] ran = {false};
        boolean executed = new CommandsRegister(new CommandsManager(sender, line.split(" ")), "buy", 2, list(permissions), list(Integer.class, String.class)) {
            public void run() {
                ran[0] = true;
            }
        }.execute();
        assertEquals(executed, ran[0]);
        return executed;
    }

    @Test
    void aSubcommandRunsOnItsNameThePermissionsAndEnoughTypedArguments() throws Exception {
        start();
        Player alice = host.join("Alice", ALICE, "shop.buy");
        assertTrue(buys(alice, "BUY 3 gold", "shop.buy"));
        assertFalse(buys(alice, "sell 3 gold", "shop.buy"));
        assertFalse(buys(alice, "buy 3 gold", "shop.buy", "shop.admin"));
        assertFalse(buys(alice, "buy 3", "shop.buy"));
        assertFalse(buys(alice, "buy three gold", "shop.buy"));
        assertFalse(buys(alice, "buy gold 3", "shop.buy"));
    }

    @Test
    void messagesGoOutWithThePrefixInTheDefaultOrAGivenPattern() throws Exception {
        start();
        Player alice = host.join("Alice", ALICE);
        new MessagesManager("Shop").sendFormatted(alice, "Hi");
        new MessagesManager("Shop", "<%prefix%> %message%", "Hello").sendFormatted(host.getConsoleSender());
        assertEquals(Collections.singletonList("\u00a7b[Shop] \u00a76Hi"), sentTo("Alice"));
        assertEquals(Collections.singletonList("<Shop> Hello"), sentTo("CONSOLE"));
    }

    @Test
    void permissionsPassTheEmptyOneAndAskVaultWhenHookedElseTheSender() throws Exception {
        start("Vault");
        Player alice = host.join("Alice", ALICE, "shop.buy");
        assertTrue(new PermissionsManager(alice).has(""));
        assertTrue(new PermissionsManager(alice).has("shop.buy"));
        assertFalse(new PermissionsManager(alice).has("shop.admin"));

        Core.permission = new Permission() {
            public boolean has(CommandSender sender, String permission) {
                return permission.equals("shop.admin");
            }
        };
        assertTrue(new PermissionsManager(alice).has("shop.admin"));
        assertFalse(new PermissionsManager(alice).has("shop.buy"));

        Core.permission = null;
        assertTrue(new PermissionsManager(alice).has("shop.buy"));
        assertFalse(new PermissionsManager(alice).has("shop.admin"));
    }

    @Test
    void aRewardIsWrittenReadBackAndGiven() throws Exception {
        start();
        Player alice = host.join("Alice", ALICE);
        ItemStack diamonds = new ItemStack("DIAMOND", 3);
        YamlConfiguration data = new YamlConfiguration();
        new RewardsData().setData(data, "rewards.daily.", new RewardsClass(list("mpcore getUUID <player> 0"), list(diamonds), list("3 diamants")));
        RewardsClass reward = new RewardsData().getData(data, "rewards.daily");
        new RewardsManager().sendRewards(host, alice, reward, new LogManager(core.getLogger()), new MessagesManager("MPCore"));

        assertTrue(sentTo("CONSOLE").get(0).endsWith(ALICE.toString()));
        assertEquals(Collections.singletonList(diamonds), Arrays.asList(alice.getInventory().getContents()));
        assertEquals(Arrays.asList("\u00a7b[MPCore] \u00a76\u00a7aVous avez re\u00e7u 3 diamants", "\u00a7b[MPCore] \u00a76F\u00e9licitations!"), sentTo("Alice"));
        assertTrue(printed().contains("[MPCore] Dispatching command mpcore getUUID Alice 0"));
        assertTrue(printed().contains("[MPCore] Giving " + diamonds + " to Alice"));
    }

    @Test
    void aShorterRewardSavedOverALongerOneReplacesIt() {
        YamlConfiguration data = new YamlConfiguration();
        new RewardsData().setData(data, "reward", new RewardsClass(list("a", "b"), new ArrayList<ItemStack>(), list("x", "y", "z")));
        new RewardsData().setData(data, "reward", new RewardsClass(new ArrayList<String>(), new ArrayList<ItemStack>(), list("w")));
        RewardsClass reward = new RewardsData().getData(data, "reward");
        assertEquals(Collections.emptyList(), reward.getCommands());
        assertEquals(Collections.singletonList("w"), reward.getMessages());
    }

    @Test
    void aLocationIsReadBackOnItsWorldAsItWasSaved() throws Exception {
        start();
        World world = host.getWorlds().get(0);
        YamlConfiguration data = new YamlConfiguration();
        new LocationsData().setData(data, "spawn", new Location(world, 10.7, 64, -3.25));
        Location location = new LocationsData().getData(host, data, "spawn.");
        assertSame(world, location.getWorld());
        assertEquals(Arrays.asList(10.7, 64.0, -3.25), Arrays.asList(location.getX(), location.getY(), location.getZ()));

        assertNull(new LocationsData().getData(host, data, "home"));
        data.set("spawn.world", "nowhere");
        assertNull(new LocationsData().getData(host, data, "spawn"));
    }

    @Test
    void anUnknownLanguageFallsBackToOneThatExists() {
        LocalizationsManager localizations = new LocalizationsManager(null);
        assertNull(localizations.getLanguage("fr"));
        YamlConfiguration french = new YamlConfiguration();
        localizations.setLanguage("fr", french);

        assertSame(french, localizations.getLanguage("de"));
        assertFalse(localizations.setSelectedLanguage("de"));
        assertSame(french, localizations.getSelectedLanguage());
        assertTrue(localizations.setSelectedLanguage("fr"));
    }

    @Test
    void updateDataWalksItsStepsAndAMissingStepFails() throws Exception {
        start();
        assertTrue(core.updateData());
        assertFalse(new DataUpdater(host) {
            public String fromVersion1x0x0() {
                return "1x1x0";
            }
        }.execute("1.0.0", "1.2.0"));
        assertTrue(printed().contains("Unknown version!"));
    }

    @Test
    void aHookRunsOnlyForAPresentPlugin() throws Exception {
        start("MobArena");
        final List<String> ran = new ArrayList<String>();
        List<String> hooked = new HooksManager(host) {
            private void mobArena() {
                ran.add("MobArena");
            }

            private void protocolLib() {
                ran.add("ProtocolLib");
            }
        }.execute(list("MobArena", "ProtocolLib"));
        assertEquals(Collections.singletonList("MobArena"), hooked);
        assertEquals(Collections.singletonList("MobArena"), ran);
    }
}
