// Start of the stand-in server: creates the worlds, loads the plugin, then runs each input line as a player or the console.
package server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Start {

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        Bukkit.start(args.length > 0 ? args : new String[] {"world", "bau"});
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; BukkitRunnable.tick(200)) {
            String[] words = line.split(" ", 2);
            if (words.length < 2)
                continue;
            if (words[0].equals("console")) {
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), words[1]);
                continue;
            }
            Player player = Bukkit.getPlayer(words[0]);
            if (player == null)
                player = Bukkit.join(words[0]);
            if (words[1].equals("quit"))
                Bukkit.quit(player);
            else if (words[1].startsWith("tab /"))
                System.out.println(Bukkit.tabComplete(player, words[1].substring(5)));
            else if (words[1].startsWith("/"))
                Bukkit.dispatchCommand(player, words[1].substring(1));
        }
    }
}
