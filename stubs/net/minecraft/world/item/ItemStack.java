// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack("air", 0);

    private final String item;
    private int count;
    private CompoundTag tag;

    public ItemStack(String item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() { return this == f_41583_ || count <= 0; }

    public boolean m_41782_() { return tag != null; }

    public CompoundTag m_41783_() { return tag; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /**
     * Always the item id here; Minecraft shows a custom name when one is set.
     */
    public Component m_41786_() { return Component.m_237113_(item); }

    /**
     * Copies even an empty stack; Minecraft returns EMPTY for one.
     */
    public ItemStack m_41777_() {
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.m_6426_();
        return copy;
    }

    public void m_41774_(int amount) { count -= amount; }

    public int m_41613_() { return count; }

    public CompoundTag m_41739_(CompoundTag nbt) {
        nbt.m_128359_("id", item);
        nbt.m_128365_("Count", count);
        if (tag != null) nbt.m_128365_("tag", tag);
        return nbt;
    }

    public static ItemStack m_41712_(CompoundTag nbt) {
        ItemStack stack = new ItemStack(nbt.m_128461_("id"), nbt.m_128451_("Count"));
        if (nbt.m_128441_("tag")) stack.tag = nbt.m_128469_("tag");
        return stack;
    }
}
