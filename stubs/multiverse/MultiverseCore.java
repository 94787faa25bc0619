// Stand-in for Multiverse-Core's console command: "mv clone <from> <to>" and "mv tp <player> <world>".
package multiverse;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MultiverseCore implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Handles only clone and tp with exactly two arguments each; Multiverse-Core has many more
        // subcommands and options.
        if (args.length != 3)
            return false;
        World world = Bukkit.getWorld(args[2]);
        if (args[0].equals("clone")) {
            if (Bukkit.getWorld(args[1]) == null || world != null)
                sender.sendMessage("Cannot clone world " + args[1] + " to " + args[2]);
            else
                Bukkit.createWorld(args[2]);
            return true;
        }
        if (!args[0].equals("tp"))
            return false;
        Player player = Bukkit.getPlayer(args[1]);
        if (player == null || world == null)
            sender.sendMessage("No player " + args[1] + " or no world " + args[2]);
        else
            player.teleport(world.getSpawnLocation());
        return true;
    }
}
