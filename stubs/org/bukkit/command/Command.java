// Stand-in for Paper's plugin command: runs its executor, and sends the usage line when that returns false.
package org.bukkit.command;

import java.util.List;

public class Command {

    private final String usage;
    private CommandExecutor executor;

    public Command(String usage, CommandExecutor executor) {
        this.usage = usage;
        this.executor = executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        // No permission check comes first, unlike Paper's PluginCommand.
        boolean done = executor.onCommand(sender, this, label, args);
        if (!done)
            sender.sendMessage(usage.replace("<command>", label));
        return done;
    }

    public List<String> tabComplete(CommandSender sender, String label, String[] args) {
        return executor instanceof TabExecutor tab ? tab.onTabComplete(sender, this, label, args) : List.of();
    }
}
