// Stand-in for Paper's World: a name and a spawn.
package org.bukkit;

public class World {

    private final String name;
    private final Location spawn = new Location(this);

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Location getSpawnLocation() {
        return spawn;
    }
}
