// Stand-in for the 1.8 server's NBT compound (the host program is not rebuilt): named values, each read
// back by its own type (a read of another type gives the empty value, as in 1.8).
package net.minecraft.server.v1_8_R3;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class NBTTagCompound extends NBTBase {
    private final Map<String, Object> map = new LinkedHashMap<String, Object>();

    public byte getTypeId() { return 10; }

    public void set(String key, NBTBase value) { map.put(key, value); }
    public void setString(String key, String value) { map.put(key, value); }
    public void setInt(String key, int value) { map.put(key, value); }
    public void setShort(String key, short value) { map.put(key, value); }
    public void setDouble(String key, double value) { map.put(key, value); }
    public void setBoolean(String key, boolean value) { map.put(key, (byte) (value ? 1 : 0)); }

    public String getString(String key) { return hasKeyOfType(key, 8) ? (String) map.get(key) : ""; }
    public int getInt(String key) { return hasKeyOfType(key, 3) ? (Integer) map.get(key) : 0; }
    public short getShort(String key) { return hasKeyOfType(key, 2) ? (Short) map.get(key) : 0; }
    public double getDouble(String key) { return hasKeyOfType(key, 6) ? (Double) map.get(key) : 0; }
    public boolean getBoolean(String key) { return hasKeyOfType(key, 1) && (Byte) map.get(key) != 0; }

    /** The compound under key, or a new one that is not attached. */
    public NBTTagCompound getCompound(String key) {
        return hasKeyOfType(key, 10) ? (NBTTagCompound) map.get(key) : new NBTTagCompound();
    }

    /** The list under key, or a new one that is not attached. */
    public NBTTagList getList(String key, int type) {
        return hasKeyOfType(key, 9) ? (NBTTagList) map.get(key) : new NBTTagList();
    }

    public boolean hasKey(String key) { return map.containsKey(key); }
    public boolean hasKeyOfType(String key, int type) { return map.containsKey(key) && typeOf(map.get(key)) == type; }
    public void remove(String key) { map.remove(key); }
    public boolean isEmpty() { return map.isEmpty(); }

    /** The keys (this name is the 1.8 server's). */
    public Set<String> c() { return map.keySet(); }

    public NBTBase clone() {
        NBTTagCompound copy = new NBTTagCompound();
        for (Map.Entry<String, Object> entry : map.entrySet()) copy.map.put(entry.getKey(), copy(entry.getValue()));
        return copy;
    }

    @Override
    public boolean equals(Object o) { return o instanceof NBTTagCompound && map.equals(((NBTTagCompound) o).map); }

    @Override
    public int hashCode() { return map.hashCode(); }

    @Override
    public String toString() { return map.toString(); }
}
