// Stand-in for the 1.8 server's NBT list (the host program is not rebuilt).
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private final List<Object> list = new ArrayList<Object>();

    public byte getTypeId() { return 9; }

    /** Adds a compound, a list or a string. */
    public void add(Object value) { list.add(value); }
    public NBTTagCompound get(int index) { return (NBTTagCompound) list.get(index); }
    public String getString(int index) { return String.valueOf(list.get(index)); }
    public int size() { return list.size(); }

    public NBTBase clone() {
        NBTTagList copy = new NBTTagList();
        for (Object value : list) copy.list.add(copy(value));
        return copy;
    }

    @Override
    public boolean equals(Object o) { return o instanceof NBTTagList && list.equals(((NBTTagList) o).list); }

    @Override
    public int hashCode() { return list.hashCode(); }

    @Override
    public String toString() { return list.toString(); }
}
