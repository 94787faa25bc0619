/*
 * Runs after each world change. Leaving any plot world strips the build attachment stored in
 * Main.attachments. Entering another player's plot world without the node builderplots.bau.<owner
 * UUID> sends the player to the spawn of world, or kicks them if that world isn't loaded. A
 * player's own plot is never checked here.
 */
package com.ixbevo.builderPlots.listeners;

import com.ixbevo.builderPlots.Main;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.permissions.PermissionAttachment;

@SuppressWarnings("unused")
public class WorldChangeListener implements Listener {

    private static final String pref = "bau_";

    @EventHandler
    public void onWorldChange(PlayerChangedWorldEvent event) {
        Player player = event.getPlayer();
        String from = event.getFrom().getName();
        String to = player.getWorld().getName();

        // to be safe
        if (from.startsWith(pref)) {
            // This runs before the access check, so moving from one plot to another also drops
            // build rights; only BauCommand grants them again.
            PermissionAttachment att = Main.attachments.remove(player.getUniqueId());
            if (att != null) player.removeAttachment(att);
        }

        if (to.startsWith(pref) && !to.equals(pref + player.getUniqueId())) {
			// Cutting off pref leaves the owner UUID.
			if (to.length() <= pref.length() || !player.hasPermission("builderplots.bau." + to.substring(pref.length()))) {
				World def = Bukkit.getWorld("world");
				if (def == null) {
					player.kick(Component.text("Du hast keinen Zugriff auf diese Welt!\nSag den Devs bescheid, dieser Screen ist ein Bug"));
					return;
				}

				player.teleport(def.getSpawnLocation());
				player.sendMessage("§cDu hast keinen Zugriff auf diese Welt!");
			}
        }
    }
}
