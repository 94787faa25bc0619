// Stand-in for the Paper server behind Bukkit's static calls: worlds, online players, commands and loading the plugin.
package org.bukkit;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import multiverse.MultiverseCore;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {

    private static final Map<String, World> worlds = new LinkedHashMap<>();
    private static final Map<String, Player> players = new LinkedHashMap<>();
    private static final Map<String, Command> commands = new HashMap<>();
    private static final CommandSender console = message -> log("[Console] " + message);
    private static PluginManager pluginManager;

    // loads the plugin as a server does: plugin.yml, its commands, its main class, onEnable()
    @SuppressWarnings("unchecked")
    public static void start(String... worldNames) throws ReflectiveOperationException {
        worlds.clear();
        players.clear();
        commands.clear();
        pluginManager = new PluginManager();
        for (String name : worldNames)
            createWorld(name);
        commands.put("mv", new Command("/mv clone <from> <to> | /mv tp <player> <world>", new MultiverseCore()));

        Map<String, Object> yml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        ((Map<String, Map<String, String>>) yml.get("commands"))
                .forEach((name, command) -> commands.put(name, new Command(command.get("usage"), null)));
        ((JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance()).onEnable();
    }

    /**
     * Takes a bare name, always succeeds and replaces any world of that name; Paper's createWorld
     * takes a WorldCreator.
     */
    public static void createWorld(String name) {
        worlds.put(name, new World(name));
    }

    /**
     * Exact, case-sensitive lookup; Paper looks world names up case-insensitively.
     */
    public static World getWorld(String name) {
        return worlds.get(name);
    }

    public static Player join(String name) {
        Player player = new Player(name, worlds.values().iterator().next());
        players.put(name, player);
        log(name + " joined (" + player.getUniqueId() + ")");
        return player;
    }

    public static void quit(Player player) {
        players.remove(player.getName());
        pluginManager.callEvent(new PlayerQuitEvent(player));
        log(player.getName() + " left");
    }

    /**
     * Exact name only; Bukkit.getPlayer also matches case-insensitively and, failing that, by name
     * prefix.
     */
    public static Player getPlayer(String name) {
        return players.get(name);
    }

    public static Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static Command getPluginCommand(String name) {
        return commands.get(name);
    }

    public static CommandSender getConsoleSender() {
        return console;
    }

    public static boolean dispatchCommand(CommandSender sender, String line) {
        String[] args = line.split(" ");
        Command command = commands.get(args[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + args[0]);
            return false;
        }
        return command.execute(sender, args[0], Arrays.copyOfRange(args, 1, args.length));
    }

    // a trailing space gives an empty last argument
    public static List<String> tabComplete(CommandSender sender, String line) {
        String[] args = line.split(" ", -1);
        Command command = commands.get(args[0]);
        return command == null ? List.of() : command.tabComplete(sender, args[0], Arrays.copyOfRange(args, 1, args.length));
    }

    // the server's console output, without colour codes
    public static void log(String line) {
        System.out.println(line.replaceAll("§.", ""));
    }
}
