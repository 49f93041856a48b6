// Stand-in for Bukkit's PluginDescriptionFile (the host program is not rebuilt): a plugin.yml read with SnakeYAML.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<?, ?> map;

    public PluginDescriptionFile(InputStream stream) {
        map = (Map<?, ?>) new Yaml().load(stream);
    }

    /**
     * A missing name, version or main gives the string "null" here, unlike Bukkit, whose
     * constructor throws InvalidDescriptionException.
     */
    public String getName() { return String.valueOf(map.get("name")); }
    public String getVersion() { return String.valueOf(map.get("version")); }
    public String getMain() { return String.valueOf(map.get("main")); }
    public List<String> getAuthors() { return list(map.get("authors") != null ? "authors" : "author"); }
    public List<String> getDepend() { return list("depend"); }

    /** Each command's name with its description and usage. */
    public Map<String, Map<?, ?>> getCommands() {
        Map<String, Map<?, ?>> commands = new LinkedHashMap<String, Map<?, ?>>();
        Map<?, ?> declared = (Map<?, ?>) map.get("commands");
        if (declared != null) {
            for (Map.Entry<?, ?> entry : declared.entrySet()) {
                commands.put(entry.getKey().toString(), entry.getValue() == null ? new LinkedHashMap<Object, Object>() : (Map<?, ?>) entry.getValue());
            }
        }
        return commands;
    }

    private List<String> list(String key) {
        List<String> list = new ArrayList<String>();
        Object value = map.get(key);
        if (value instanceof List) {
            for (Object item : (List<?>) value) list.add(String.valueOf(item));
        } else if (value != null) {
            list.add(value.toString());
        }
        return list;
    }
}
