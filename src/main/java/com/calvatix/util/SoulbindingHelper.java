package com.calvatix.util;

import com.calvatix.CalvaTixExtension;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Ownership is decided by the UUID tag alone; the stored name is only for display and is never
 * compared.
 */
public class SoulbindingHelper {

    public static final String BASE_SOULBOUND_TAG = "soulbindingSoulboundItems";
    public static final String TRUE_OWNER_UUID_TAG = "CalvaTixOwnerUUID";
    public static final String TRUE_OWNER_NAME_TAG = "CalvaTixOwnerName";

    /**
     * Checks if an item has the base 'soulbindingSoulboundItems' NBT tag.
     */
    public static boolean hasBaseSoulboundTag(ItemStack stack) {
        // Unlike the other helpers this has no null guard, so callers must pass a non-null stack.
        return stack.m_41782_() && stack.m_41783_().m_128471_(BASE_SOULBOUND_TAG);
    }

    /**
     * Checks if an item already has a "True Owner" bound to it.
     */
    public static boolean hasTrueOwner(ItemStack stack) {
        if (stack == null || stack.m_41619_() || !stack.m_41782_()) return false;
        // The UUID key by itself counts as ownership; the name tag is not required.
        return stack.m_41783_().m_128441_(TRUE_OWNER_UUID_TAG);
    }

    /**
     * Binds the item to the specified player.
     */
    public static void bindToPlayer(ItemStack stack, Player player) {
        // Null or empty stacks are left untouched; an existing owner is overwritten, so callers
        // check hasTrueOwner first.
        if (stack == null || stack.m_41619_()) return;
        
        CompoundTag tag = stack.m_41784_();
        tag.m_128362_(SoulbindingHelper.TRUE_OWNER_UUID_TAG, player.m_20148_());
        tag.m_128359_(SoulbindingHelper.TRUE_OWNER_NAME_TAG, player.m_7755_().getString());
        CalvaTixExtension.LOGGER.debug("Wrote NBT tags: {} = {}, {} = {}", 
            SoulbindingHelper.TRUE_OWNER_UUID_TAG, player.m_20148_(), 
            SoulbindingHelper.TRUE_OWNER_NAME_TAG, player.m_7755_().getString());
    }

    /**
     * Returns the name of the true owner.
     */
    public static String getOwnerName(ItemStack stack) {
        // Unowned stacks get the literal "Unknown", which the tooltip and thief message display as
        // is.
        if (!hasTrueOwner(stack)) return "Unknown";
        return stack.m_41783_().m_128461_(TRUE_OWNER_NAME_TAG);
    }

    /**
     * Returns the UUID of the true owner, or null if none.
     */
    public static UUID getOwnerUUID(ItemStack stack) {
        if (!hasTrueOwner(stack)) return null;
        return stack.m_41783_().m_128342_(TRUE_OWNER_UUID_TAG);
    }

    /**
     * Checks if the specified player is the rightful owner; items without an owner count as owned.
     */
    public static boolean isRightfulOwner(ItemStack stack, Player player) {
        if (!hasTrueOwner(stack)) {
            return true;
        }
        UUID ownerUUID = getOwnerUUID(stack);
        boolean isOwner = ownerUUID != null && ownerUUID.equals(player.m_20148_());
        CalvaTixExtension.LOGGER.debug("Ownership check: OwnerUUID={}, PlayerUUID={}, Match={}", ownerUUID, player.m_20148_(), isOwner);
        return isOwner;
    }
}
