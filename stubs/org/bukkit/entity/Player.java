// Stand-in for Paper's Player: offline-mode UUID, world, the messages received and the permission attachments.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.plugin.java.JavaPlugin;

public class Player implements OfflinePlayer, CommandSender {

    public final List<String> messages = new ArrayList<>();
    private final List<PermissionAttachment> attachments = new ArrayList<>();
    private final String name;
    private final UUID uuid;
    private World world;

    public Player(String name, World world) {
        this.name = name;
        this.world = world;
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    public World getWorld() {
        return world;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        Bukkit.log("[" + name + "] " + message);
    }

    public boolean hasPermission(String node) {
        // Only explicit true values count; Paper also applies op status, permission defaults and
        // child nodes.
        return attachments.stream().anyMatch(att -> Boolean.TRUE.equals(att.getPermissions().get(node)));
    }

    // one entry per node; a later attachment setting the same node hides the earlier one
    public Set<PermissionAttachmentInfo> getEffectivePermissions() {
        Map<String, PermissionAttachmentInfo> out = new HashMap<>();
        for (PermissionAttachment att : attachments)
            for (String node : att.getPermissions().keySet())
                out.put(node, new PermissionAttachmentInfo(att, node));
        return new HashSet<>(out.values());
    }

    public PermissionAttachment addAttachment(JavaPlugin plugin) {
        PermissionAttachment att = new PermissionAttachment(plugin);
        attachments.add(att);
        return att;
    }

    public void removeAttachment(PermissionAttachment att) {
        attachments.remove(att);
    }

    /**
     * Always succeeds and fires only the world-change event; Paper first fires a cancellable
     * PlayerTeleportEvent.
     */
    public boolean teleport(Location location) {
        World from = world;
        world = location.getWorld();
        if (from != world) {
            Bukkit.log(name + " -> " + world.getName());
            Bukkit.getPluginManager().callEvent(new PlayerChangedWorldEvent(this, from));
        }
        return true;
    }

    public void kick(Component message) {
        Bukkit.log(name + " kicked: " + ((TextComponent) message).content());
        Bukkit.quit(this);
    }
}
