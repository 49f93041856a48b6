package me.rennovia.gblib.main;

import java.util.List;

import me.rennovia.gblib.database.Hookin;
import me.rennovia.gblib.main.main.command;
import me.rennovia.gblib.utils.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class tabCompleter implements TabCompleter {
	/**
	 * Offers the names of the plugins that /gblib lists for the player which start with what was
	 * typed, ignoring case.
	 */
	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
		List<String> names = Utils.newList();
		if(!(sender instanceof Player) || args.length != 1) return names;
		for(Hookin hook : command.getHooks((Player) sender)) {
			String name = hook.getPlugin().getName();
			if(name.toLowerCase().startsWith(args[0].toLowerCase())) names.add(name);
		}
		return names;
	}
}
