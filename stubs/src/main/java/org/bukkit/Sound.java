// Stand-in for Bukkit's Sound (the host program is not rebuilt): the sounds the plug-in plays.
package org.bukkit;

public enum Sound {
    NOTE_PLING
}
