/*
 * Player-only command that requires one argument, lowercases it and replies with a confirmation
 * naming that type; other senders get a refusal.
 */
package com.ixbevo.builderPlots.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class SchemSaveCommand implements CommandExecutor {

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, String[] args) {
		if (sender instanceof Player player) {
            // A missing type prints the syntax and returns true, so Bukkit adds no usage message
            // of its own.
            if (args.length < 1) {
                player.sendMessage("/schemsave <Typ>");
                return true;
            }

            String type = args[0].toLowerCase();

            player.sendMessage("§aSchematic gespeichert mit Typ: " + type);
            return true;
        }

        sender.sendMessage("Dieser Command kann nur von Spielern ausgeführt werden!");
        return true;
    }
}
