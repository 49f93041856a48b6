// Stand-in for the 1.8 server's plug-in manager (the host program is not rebuilt): it loads plug-ins from
// jars or from a description and a class loader, enables them in depend order, registers listeners and
// calls them with events.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.JarFile;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    /** The description of the plug-in whose main class is being constructed (read by JavaPlugin). */
    public static PluginDescriptionFile loading;

    private final Server server;
    private final List<Plugin> plugins = new ArrayList<Plugin>();
    private final List<Plugin> enableOrder = new ArrayList<Plugin>();
    private final List<Handler> handlers = new CopyOnWriteArrayList<Handler>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();
    private final List<PluginClassLoader> loaders = new ArrayList<PluginClassLoader>();

    private static class Handler {
        Listener listener;
        Plugin plugin;
        Method method;
    }

    /** A jar's own loader; a class it lacks is looked up in the other plug-ins' jars. */
    private class PluginClassLoader extends URLClassLoader {
        PluginClassLoader(URL jar) {
            super(new URL[] {jar}, PluginManager.class.getClassLoader());
            loaders.add(this);
        }

        Class<?> own(String name) throws ClassNotFoundException {
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                return loaded != null ? loaded : super.findClass(name);
            }
        }

        @Override
        protected Class<?> findClass(String name) throws ClassNotFoundException {
            try {
                return own(name);
            } catch (ClassNotFoundException e) {
                for (PluginClassLoader loader : loaders) {
                    try {
                        if (loader != this) return loader.own(name);
                    } catch (ClassNotFoundException ignored) {
                    }
                }
                throw e;
            }
        }
    }

    public PluginManager(Server server) { this.server = server; }

    /** Loads every jar in the folder from its plugin.yml. */
    public void loadPlugins(File folder) {
        File[] jars = folder.listFiles();
        if (jars == null) return;
        Arrays.sort(jars);
        for (File jar : jars) {
            if (!jar.getName().endsWith(".jar")) continue;
            try (JarFile file = new JarFile(jar)) {
                PluginDescriptionFile description = new PluginDescriptionFile(file.getInputStream(file.getEntry("plugin.yml")));
                loadPlugin(description, new PluginClassLoader(jar.toURI().toURL()));
            } catch (Exception e) {
                server.print("Could not load '" + jar + "' in folder '" + folder + "'");
                e.printStackTrace(System.out);
            }
        }
    }

    /** Constructs the description's main class from the loader and registers its commands. */
    public Plugin loadPlugin(PluginDescriptionFile description, ClassLoader loader) throws ReflectiveOperationException {
        loading = description;
        Plugin plugin = (Plugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugins.add(plugin);
        for (Map.Entry<String, Map<?, ?>> command : description.getCommands().entrySet()) {
            // Commands are registered at load, so getCommand finds them before the plug-in is
            // enabled, and aliases are not read; a 1.8 server registers a plug-in's commands only
            // when it enables that plug-in.
            commands.put(command.getKey().toLowerCase(), new PluginCommand(command.getKey(), plugin, command.getValue()));
        }
        return plugin;
    }

    /** Enables the loaded plug-ins, each after those it depends on; one with a missing dependency stays off. */
    public void enablePlugins() {
        // A plug-in with a missing depend is still loaded and listed by getPlugins here, and
        // softdepend and loadbefore are ignored; a 1.8 server refuses to load such a plug-in and
        // orders by softdepend and loadbefore too.
        List<Plugin> waiting = new ArrayList<Plugin>(plugins);
        boolean progress = true;
        while (progress) {
            progress = false;
            for (Iterator<Plugin> it = waiting.iterator(); it.hasNext();) {
                Plugin plugin = it.next();
                boolean ready = true;
                for (String depend : plugin.getDescription().getDepend()) {
                    Plugin dependency = getPlugin(depend);
                    ready &= dependency != null && enableOrder.contains(dependency);
                }
                if (ready) {
                    it.remove();
                    enableOrder.add(plugin);
                    enablePlugin(plugin);
                    progress = true;
                }
            }
        }
        for (Plugin plugin : waiting) {
            server.print("Could not load '" + plugin.getName() + "': Unknown dependency " + plugin.getDescription().getDepend());
        }
    }

    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) return;
        server.print("[" + plugin.getName() + "] Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable e) {
            server.print("Error occurred while enabling " + plugin.getName() + " (Is it up to date?)");
            e.printStackTrace(System.out);
        }
    }

    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        server.print("[" + plugin.getName() + "] Disabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable e) {
            server.print("Error occurred while disabling " + plugin.getName());
            e.printStackTrace(System.out);
        }
        server.cancelTasks(plugin);
        for (Handler handler : handlers) {
            if (handler.plugin == plugin) handlers.remove(handler);
        }
    }

    /** Disables the plug-ins, last enabled first. */
    public void disablePlugins() {
        List<Plugin> order = new ArrayList<Plugin>(enableOrder);
        Collections.reverse(order);
        for (Plugin plugin : order) disablePlugin(plugin);
    }

    public Plugin[] getPlugins() { return plugins.toArray(new Plugin[0]); }

    public Plugin getPlugin(String name) {
        for (Plugin plugin : plugins) {
            if (plugin.getName().equals(name)) return plugin;
        }
        return null;
    }

    public boolean isPluginEnabled(Plugin plugin) { return plugin != null && plugins.contains(plugin) && plugin.isEnabled(); }

    public PluginCommand getCommand(String name) { return commands.get(name.toLowerCase()); }

    /** Registers each @EventHandler method of the listener. */
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only methods declared on the listener's own class count, without priority or
        // ignoreCancelled, and a disabled plug-in may register; Bukkit also takes inherited public
        // handlers, orders them by priority and throws IllegalPluginAccessException for a disabled
        // plug-in.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.getAnnotation(EventHandler.class) == null || method.getParameterTypes().length != 1) continue;
            method.setAccessible(true);
            Handler handler = new Handler();
            handler.listener = listener;
            handler.plugin = plugin;
            handler.method = method;
            handlers.add(handler);
        }
    }

    public void unregister(Listener listener) {
        for (Handler handler : handlers) {
            if (handler.listener == listener) handlers.remove(handler);
        }
    }

    /** Calls every handler of the event's type; one that throws is logged and the others still run. */
    public void callEvent(Event event) {
        for (Handler handler : handlers) {
            if (!handler.method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                server.print("Could not pass event " + event.getClass().getSimpleName() + " to " + handler.plugin.getName());
                (e.getCause() != null ? e.getCause() : e).printStackTrace(System.out);
            }
        }
    }
}
