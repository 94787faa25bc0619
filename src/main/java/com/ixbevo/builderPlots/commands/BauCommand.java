/*
 * Handles /bau, which sends a player into their plot world, named bau_ plus their UUID. If that
 * world isn't loaded, it is first cloned from the world bau through a Multiverse console command.
 * The owner can grant or revoke access for online players with the node builderplots.bau.<owner
 * UUID>. Teleports into a world that may still be loading go through a repeating task that polls
 * until the world appears, then grants build rights through an attachment kept in
 * Main.attachments, which the listeners remove again.
 */
package com.ixbevo.builderPlots.commands;

import com.ixbevo.builderPlots.Main;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;

@SuppressWarnings("NullableProblems")
public class BauCommand implements TabExecutor {

    /**
     * Must match the prefix in WorldChangeListener, which decides access by it.
     */
    private static final String pref = "bau_";

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, String[] args) {
		if (sender instanceof Player player) {
			String safeName = pref + player.getUniqueId();
			World world = Bukkit.getWorld(safeName);

            // /bau oder /bau tp
			if (args.length == 0 || (args.length == 1 && args[0].equals("tp"))) {
				// existiert evtl. schon --> wenn ja einfach tp, wenn nein laden
                if (world != null) {
                    // The sender is the owner, so tp passes the access check and, unless they also
                    // hold their own member node, goes on to runAsync for build rights.
                    tp(player, player);
                    return true;
                }

                // The clone is a console command, so the world may not exist when it returns;
                // runAsync waits for it.
                makeWorld(safeName);
                runAsync(player, safeName);
                return true;
            }

            // /bau <type> <player>
            if (args.length == 2) {
                // player finden
                Player p = Bukkit.getPlayer(args[1]);
                // getPlayer only finds online players, so members can only be added or removed
                // while online.
                if (p == null) {
                    player.sendMessage("§cDer gegebene Spieler wurde nicht gefunden");
                    return true;
                }

                // abhängig vom type (/bau <args[0]> <member>)
                switch (args[0]) {
                    // teleportiert in den bau des gegebenen players
                    case "tp" -> tp(player, p);

                    // fügt eine permanente permission hinzu
                    case "addmember" -> {
                        // Each call adds a new attachment that is not stored in Main.attachments,
                        // so adding a member twice leaves two; delmember clears the node in all of
                        // them.
                        Main.addPermanentPermission(p, bauPerm(player.getUniqueId()));
                        player.sendMessage("§e" + p.getName() + "§a wurde zu deinem Bau hinzugefügt");
                    }

                    // entfernt eine permanente permission
                    case "delmember" -> {
                        Main.removePermission(p, bauPerm(player.getUniqueId()));
                        player.sendMessage("§e" + p.getName() + "§a wurde von deinem Bau entfernt");
                    }
                }
                
                // An unknown type does nothing but still returns true, so no usage message
                // appears.
                return true;
            }
            // Other argument counts, for example /bau x or three arguments, return false, so
            // Bukkit prints the command's usage.
            return false;
        }

        sender.sendMessage("Dieser Command kann nur von Spielern ausgeführt werden!");
        return true;
    }

	@Override
	public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, String[] args) {
		// /bau <type>
		if (args.length == 1)
			return dynamic(args, "tp", "addmember", "delmember");

		// /bau <type> <player>
		if (args.length == 2)
			return players(args);

		return List.of();
	}

	private static List<String> dynamic(String[] args, String... tab) {
		List<String> out = new ArrayList<>(Arrays.asList(tab));
		// Keeps entries that start with the typed word, case-sensitively; an empty last argument
		// matches all three.
		out.removeIf(str -> !str.startsWith(args[args.length - 1]));

		return out;
	}

	private List<String> players(String[] args) {
		List<String> out = new ArrayList<>();

		for (Player player : Bukkit.getOnlinePlayers())
			if (player.getName().startsWith(args[args.length - 1]))
				out.add(player.getName());

		return out;
	}

    private void tp(Player player, OfflinePlayer plotOwner) {
        String safeName = pref + plotOwner.getUniqueId();

        boolean isOwner = player.getUniqueId().equals(plotOwner.getUniqueId());
        // The owner needs no node; anyone else needs the owner's member node.
        if (!isOwner && !player.hasPermission(bauPerm(plotOwner.getUniqueId()))) {
            player.sendMessage("§cDu hast keinen Zugriff auf diesen Bau!");
            return;
        }

        // existiert evtl. schon --> wenn ja einfach tp, wenn nein laden
        World world = Bukkit.getWorld(safeName);
        // The world is cloned only if it does not exist yet; the owner, who lacks the node, still
        // goes through runAsync for the build rights, members are teleported straight to its spawn.
        if (world == null || !world.getName().equals(safeName) || !player.hasPermission(bauPerm(plotOwner.getUniqueId()))) {
            if (world == null) makeWorld(safeName);
            runAsync(player, safeName);
            return;
        }

        player.teleport(world.getSpawnLocation());
    }

    // preparation für runAsync
    private void setBuildPermissions(Player player, String worldName) {
        // Drops the previous build attachment first, so the map holds at most one per player and
        // rights from an earlier plot don't pile up.
        PermissionAttachment att = Main.attachments.remove(player.getUniqueId());
        if (att != null) player.removeAttachment(att);

        PermissionAttachment newAtt = player.addAttachment(Main.instance);
        newAtt.setPermission("bau." + worldName + ".owner", true);
        newAtt.setPermission("worldedit.*", true);

        // Stored so QuitListener and WorldChangeListener can remove it when the player quits or
        // leaves a plot world.
        Main.attachments.put(player.getUniqueId(), newAtt);
    }

    // wartet mit begrenzten versuchen, bis die welt geladen ist
    private void runAsync(Player player, String safeName) {
        // runTaskTimer runs on the server thread, first after 5 ticks and then every 5; each call
        // gets its own task and counter.
        new BukkitRunnable() {
            int tries = 0;

            @Override
            public void run() {
                World newWorld = Bukkit.getWorld(safeName);
                if (newWorld != null) {
                    player.teleport(newWorld.getSpawnLocation());
                    setBuildPermissions(player, safeName);
                    player.sendMessage("§aWillkommen in deinem Bau!");
                    cancel();
                    return;
                }

                tries++;
                // tries reaches 21 on the 21st failed check, so the task gives up after about 105
                // ticks.
                if (tries > 20) {
                    player.sendMessage("§cWelt konnte nicht geladen werden. Schau Console/Multiverse.");
                    cancel();
                }
            }
        }.runTaskTimer(Main.instance, 5, 5);
    }

    private void makeWorld(String safeName) {
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "mv clone bau " + safeName);
    }

    // generiert die permission action für das permanente /bau tp
    private String bauPerm(UUID uuid) {
        // WorldChangeListener builds the same string from the world name, so both must change
        // together.
        return "builderplots.bau." + uuid;
    }
}
