/*
 * On quit, takes the player's build attachment out of the shared Main.attachments map and off the
 * player, so the map keeps no entry for someone who left.
 */
package com.ixbevo.builderPlots.listeners;

import com.ixbevo.builderPlots.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.permissions.PermissionAttachment;

@SuppressWarnings("unused")
public class QuitListener implements Listener {

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Player player = e.getPlayer();
		PermissionAttachment att = Main.attachments.remove(player.getUniqueId());
		if (att != null) player.removeAttachment(att);
	}
}
