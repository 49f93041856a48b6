// Stand-in for the 1.8 server's NMS item stack (the host program is not rebuilt): id, count, damage and tag.
package net.minecraft.server.v1_8_R3;

public class ItemStack {
    public int id;
    public int count;
    public int damage;
    private NBTTagCompound tag;

    public ItemStack(int id, int count, int damage) {
        this.id = id;
        this.count = count;
        this.damage = damage;
    }

    public boolean hasTag() { return tag != null; }
    public NBTTagCompound getTag() { return tag; }
    public void setTag(NBTTagCompound tag) { this.tag = tag; }

    public ItemStack cloneItemStack() {
        ItemStack copy = new ItemStack(id, count, damage);
        copy.tag = tag == null ? null : (NBTTagCompound) tag.clone();
        return copy;
    }
}
