// Stand-in for the 1.8 server's NBT base type (the host program is not rebuilt).
package net.minecraft.server.v1_8_R3;

public abstract class NBTBase {
    public abstract byte getTypeId();
    public abstract NBTBase clone();

    /** The NBT type id of a value held in a compound or list: a tag or a boxed primitive. */
    static byte typeOf(Object value) {
        if (value instanceof NBTBase) return ((NBTBase) value).getTypeId();
        if (value instanceof Byte) return 1;
        if (value instanceof Short) return 2;
        if (value instanceof Integer) return 3;
        if (value instanceof Double) return 6;
        return 8;
    }

    static Object copy(Object value) {
        return value instanceof NBTBase ? ((NBTBase) value).clone() : value;
    }
}
