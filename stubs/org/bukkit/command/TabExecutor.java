// Stand-in for Paper's TabExecutor: a command executor that also completes arguments.
package org.bukkit.command;

import java.util.List;

public interface TabExecutor extends CommandExecutor {

    List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args);
}
