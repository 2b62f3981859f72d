// Stand-in for Minecraft 1.20.1: 36 slots; slot 0 is the main hand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] items = new ItemStack[36];

    public Inventory() { Arrays.fill(items, ItemStack.f_41583_); }

    public int m_6643_() { return items.length; }

    public ItemStack m_8020_(int slot) { return items[slot]; }

    public void m_6836_(int slot, ItemStack stack) { items[slot] = stack; }

    public int m_36062_() {
        for (int i = 0; i < items.length; i++) {
            if (items[i].m_41619_()) return i;
        }
        return -1;
    }

    /**
     * Stores this very object in the first free slot; Minecraft merges matching stacks first.
     */
    public boolean m_36054_(ItemStack stack) {
        int slot = m_36062_();
        if (slot == -1) return false;
        items[slot] = stack;
        return true;
    }
}
