// Stand-in for Bukkit's YamlConfiguration (the host program is not rebuilt), handed on to SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options).dump(root);
    }

    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (!file.exists()) return config;
        try (InputStream in = Files.newInputStream(file.toPath())) {
            // Malformed YAML throws SnakeYAML's exception out of here, while Bukkit's
            // loadConfiguration logs it and returns the configuration.
            Object loaded = new Yaml().load(in);
            if (loaded instanceof Map) config.root = (Map<String, Object>) loaded;
        } catch (IOException e) {
            e.printStackTrace(System.out);
        }
        return config;
    }
}
