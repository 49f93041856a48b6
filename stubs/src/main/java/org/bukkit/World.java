// Stand-in for a loaded world of the 1.8 server (the host program is not rebuilt): only its name.
package org.bukkit;

public class World {
    private final String name;

    public World(String name) { this.name = name; }
    public String getName() { return name; }
}
