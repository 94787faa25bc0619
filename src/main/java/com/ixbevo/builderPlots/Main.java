package com.ixbevo.builderPlots;

import com.ixbevo.builderPlots.commands.BauCommand;
import com.ixbevo.builderPlots.commands.SchemSaveCommand;
import com.ixbevo.builderPlots.listeners.QuitListener;
import com.ixbevo.builderPlots.listeners.WorldChangeListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

@SuppressWarnings("unused")
public final class Main extends JavaPlugin {

    /**
     * Holds at most one build attachment per player, the one from the latest build-world entry;
     * removed again on quit or on leaving a world whose name starts with "bau_".
     */
    public static final Map<UUID, PermissionAttachment> attachments = new HashMap<>();
    public static Main instance;
    public static PluginManager pm;

    @Override
    public void onEnable() {
        instance = this;
        pm = getServer().getPluginManager();

        load();
    }

    private void load() {
        // listeners
        pm.registerEvents(new WorldChangeListener(), instance);
        pm.registerEvents(new QuitListener(), instance);

        // commands
        getCommand("bau").setExecutor(new BauCommand());
        getCommand("schemsave").setExecutor(new SchemSaveCommand());
    }

    /**
     * Each call adds a new attachment that is never stored in attachments, so quitting or changing
     * worlds does not remove it.
     */
    public static void addPermanentPermission(Player player, String permission) {
        PermissionAttachment newAtt = player.addAttachment(instance);
        newAtt.setPermission(permission, true);
    }

    /**
     * Effective permissions show one attachment per node, so after each clear the walk starts again
     * until no attachment of this plugin sets the node; attachments of other plugins stay.
     */
    public static void removePermission(Player player, String permission) {
        // entfernt die permission aus allen attachments dieses plugins, die sie setzen
        for (PermissionAttachmentInfo info : player.getEffectivePermissions()) {
            PermissionAttachment att = info.getAttachment();
            if (att != null && att.getPlugin() == instance && info.getPermission().equals(permission)) {
                att.unsetPermission(permission);
                removePermission(player, permission);
            }
        }
    }
}
