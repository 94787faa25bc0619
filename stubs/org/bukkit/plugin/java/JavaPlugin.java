// Stand-in for Paper's JavaPlugin: the base of the plugin's main class.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;

public abstract class JavaPlugin {

    public void onEnable() {
    }

    public Server getServer() {
        return new Server();
    }

    public Command getCommand(String name) {
        return Bukkit.getPluginCommand(name);
    }
}
