/*
 * JUnit tests that drive the plugin end to end: Bukkit.start reads plugin.yml, builds the named
 * worlds and enables the plugin, then Alice and Bob join into the first world named, so with the
 * default setup both start in "world" and "bau" is the template their plots are cloned from. Each
 * test dispatches command lines and asserts on the messages, worlds and permission nodes that
 * result. Main.attachments is static and outlives a restart, so it is cleared before each one.
 */
package com.ixbevo.builderPlots;

import static org.junit.jupiter.api.Assertions.*;

import com.ixbevo.builderPlots.log.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BuilderPlotsTest {

    private static final String PLAYERS_ONLY = "Dieser Command kann nur von Spielern ausgeführt werden!";
    private Player alice;
    private Player bob;

    @BeforeEach
    void start() throws ReflectiveOperationException {
        startWith("world", "bau");
    }

    private void startWith(String... worlds) throws ReflectiveOperationException {
        // A leftover attachment from an earlier test would break the isEmpty and containsKey
        // checks below.
        Main.attachments.clear();
        Bukkit.start(worlds);
        alice = Bukkit.join("Alice");
        bob = Bukkit.join("Bob");
    }

    private static String run(Player player, String line) {
        Bukkit.dispatchCommand(player, line);
        // Runs up to 200 ticks, stopping early once no task is left, so any task the command
        // scheduled has run before the last message is read.
        BukkitRunnable.tick(200);
        return last(player);
    }

    private static String last(Player player) {
        // Throws if the player has received no message yet.
        return player.messages.get(player.messages.size() - 1);
    }

    private static void moveTo(Player player, World world) {
        // Goes through the console and mv tp so that Player.teleport fires PlayerChangedWorldEvent
        // and the plugin's world-change handling runs.
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "mv tp " + player.getName() + " " + world.getName());
    }

    @Test
    void bauClonesOwnWorldAndGrantsBuildRights() {
        assertEquals("§aWillkommen in deinem Bau!", run(alice, "bau"));
        // Alice's UUID is the offline-mode one derived from her name, so the plot name is the same
        // in every run.
        String world = "bau_" + alice.getUniqueId();
        assertEquals(world, alice.getWorld().getName());
        assertEquals(Map.of("bau." + world + ".owner", true, "worldedit.*", true),
                Main.attachments.get(alice.getUniqueId()).getPermissions());
    }

    @Test
    void bauWithoutTemplateWorldGivesUp() throws ReflectiveOperationException {
        // Without the "bau" template the plot cannot be cloned, so Alice gets the failure message
        // and stays in "world".
        startWith("world");
        assertEquals("§cWelt konnte nicht geladen werden. Schau Console/Multiverse.", run(alice, "bau"));
        assertEquals("world", alice.getWorld().getName());
    }

    @Test
    void visitNeedsMembership() {
        run(alice, "bau");
        assertEquals("§cDu hast keinen Zugriff auf diesen Bau!", run(bob, "bau tp Alice"));
        assertEquals("world", bob.getWorld().getName());
        run(alice, "bau addmember Bob");
        run(bob, "bau tp Alice");
        assertSame(alice.getWorld(), bob.getWorld());
        // Bukkit.getPlayer here matches exact names only, so an unknown name gives the not-found
        // message.
        assertEquals("§cDer gegebene Spieler wurde nicht gefunden", run(bob, "bau tp Carl"));
    }

    @Test
    void delmemberClearsEveryGrant() {
        String node = "builderplots.bau." + alice.getUniqueId();
        // Added twice, so one delmember must remove every grant; Player.hasPermission stays true
        // while any attachment still sets the node true.
        run(alice, "bau addmember Bob");
        run(alice, "bau addmember Bob");
        assertTrue(bob.hasPermission(node));
        run(alice, "bau delmember Bob");
        assertFalse(bob.hasPermission(node));
    }

    @Test
    void usageAndConsoleRefusal() {
        // With no player name the command returns false, and Command.execute sends the plugin.yml
        // usage line.
        assertEquals("/bau [tp|addmember|delmember <Spieler>]", run(alice, "bau addmember"));
        List<String> console = new ArrayList<>();
        // A lambda serves as a non-player sender, collecting each message it is sent.
        Bukkit.dispatchCommand(console::add, "bau");
        Bukkit.dispatchCommand(console::add, "schemsave Haus");
        assertEquals(List.of(PLAYERS_ONLY, PLAYERS_ONLY), console);
    }

    @Test
    void tabCompletion() {
        assertEquals(List.of("addmember"), Bukkit.tabComplete(alice, "bau a"));
        assertEquals(List.of("Bob"), Bukkit.tabComplete(alice, "bau tp B"));
        // The trailing space makes an empty third argument, for which nothing is offered.
        assertEquals(List.of(), Bukkit.tabComplete(alice, "bau tp Bob "));
    }

    @Test
    void schemsave() {
        // The type is lowercased: Haus becomes haus.
        assertEquals("§aSchematic gespeichert mit Typ: haus", run(alice, "schemsave Haus"));
        assertEquals("/schemsave <Typ>", run(alice, "schemsave"));
    }

    @Test
    void worldChangeGuard() {
        run(alice, "bau");
        World plot = alice.getWorld();
        // Leaving her own plot removes Alice's map entry and with it her WorldEdit node.
        moveTo(alice, Bukkit.getWorld("world"));
        assertFalse(Main.attachments.containsKey(alice.getUniqueId()));
        assertFalse(alice.hasPermission("worldedit.*"));

        // Without membership Bob is refused and sent back to "world"; after addmember the same
        // move is allowed.
        moveTo(bob, plot);
        assertEquals("§cDu hast keinen Zugriff auf diese Welt!", last(bob));
        assertEquals("world", bob.getWorld().getName());
        run(alice, "bau addmember Bob");
        moveTo(bob, plot);
        assertSame(plot, bob.getWorld());
    }

    @Test
    void guardKicksWithoutFallbackWorld() throws ReflectiveOperationException {
        // With "bau" the only world there is nowhere to send Bob back to, so he is kicked;
        // Player.kick calls Bukkit.quit, so getPlayer then returns null.
        startWith("bau");
        run(alice, "bau");
        moveTo(bob, alice.getWorld());
        assertNull(Bukkit.getPlayer("Bob"));
    }

    @Test
    void quitDropsBuildAttachment() {
        run(alice, "bau");
        Bukkit.quit(alice);
        assertFalse(alice.hasPermission("worldedit.*"));
        assertTrue(Main.attachments.isEmpty());
    }

    @Test
    void logPrefixesEachMessageAtItsLevel() {
        List<String> logged = new ArrayList<>();
        Logger logger = Logger.getLogger("Minecraft");
        // ArrayList.add returns true, so the filter always returns false: each record is collected
        // and then not printed.
        logger.setFilter(record -> !logged.add(record.getLevel() + " " + record.getMessage()));
        Log.info("a", "b");
        Log.warning("c", "d");
        Log.error("e", "f");
        // Cleared so that the shared logger prints again in later tests.
        logger.setFilter(null);
        // Each argument becomes its own record, prefixed with [BuilderPlots]; error logs at
        // SEVERE.
        assertEquals(List.of("INFO [BuilderPlots] a", "INFO [BuilderPlots] b", "WARNING [BuilderPlots] c",
                "WARNING [BuilderPlots] d", "SEVERE [BuilderPlots] e", "SEVERE [BuilderPlots] f"), logged);
    }
}
