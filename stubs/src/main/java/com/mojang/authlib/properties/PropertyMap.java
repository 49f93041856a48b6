// Stand-in for Mojang authlib's PropertyMap (sign-in services are not rebuilt): properties by name.
package com.mojang.authlib.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropertyMap {
    private final Map<String, List<Property>> map = new HashMap<String, List<Property>>();

    public boolean put(String key, Property property) {
        get(key).add(property);
        return true;
    }

    public Collection<Property> get(String key) {
        if (!map.containsKey(key)) map.put(key, new ArrayList<Property>());
        return map.get(key);
    }
}
