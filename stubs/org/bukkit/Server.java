// Stand-in for Paper's Server, of which the plugin only asks the plugin manager.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public class Server {

    public PluginManager getPluginManager() {
        return Bukkit.getPluginManager();
    }
}
