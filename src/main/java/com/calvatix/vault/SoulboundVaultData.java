/*
 * Keeps a list of item stacks for each owner UUID as world saved data. m_7176_ writes it under a
 * "Vaults" tag, with one list per owner keyed by the UUID's string form, and load reads that same
 * shape back. get obtains the shared instance from the overworld's data storage under
 * "true_soulbound_vault", passing load and the no-arg constructor. Callers then add, query and
 * remove stacks, and the add and remove paths call the inherited m_77762_ after changing the map.
 */
package com.calvatix.vault;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public class SoulboundVaultData extends SavedData {

    // Maps Owner UUID -> list of stored ItemStacks
    private final Map<UUID, List<ItemStack>> vaultMap = new HashMap<>();

    public static SoulboundVaultData load(CompoundTag nbt) {
        SoulboundVaultData data = new SoulboundVaultData();
        CompoundTag vaultsNbt = nbt.m_128469_("Vaults");
        
        for (String key : vaultsNbt.m_128431_()) {
            // A key that is not a valid UUID, or any other exception while reading an entry, skips
            // that owner's whole list, so one bad entry does not stop the rest from loading.
            try {
                UUID ownerId = UUID.fromString(key);
                ListTag list = vaultsNbt.m_128437_(key, 10); // 10 = CompoundTag
                List<ItemStack> items = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    items.add(ItemStack.m_41712_(list.m_128728_(i)));
                }
                data.vaultMap.put(ownerId, items);
            } catch (Exception e) {
                // Skip malformed entries
            }
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag nbt) {
        CompoundTag vaultsNbt = new CompoundTag();
        for (Map.Entry<UUID, List<ItemStack>> entry : vaultMap.entrySet()) {
            ListTag list = new ListTag();
            for (ItemStack stack : entry.getValue()) {
                list.add(stack.m_41739_(new CompoundTag()));
            }
            vaultsNbt.m_128365_(entry.getKey().toString(), list);
        }
        nbt.m_128365_("Vaults", vaultsNbt);
        return nbt;
    }

    public static SoulboundVaultData get(MinecraftServer server) {
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        if (overworld != null) {
            return overworld.m_8895_().m_164861_(
                    SoulboundVaultData::load,
                    SoulboundVaultData::new,
                    "true_soulbound_vault"
            );
        }
        return new SoulboundVaultData(); // Unsaved fallback when the overworld is unavailable
    }

    public void addStolenItem(UUID owner, ItemStack stack) {
        vaultMap.computeIfAbsent(owner, k -> new ArrayList<>()).add(stack);
        this.m_77762_();
    }

    public boolean hasItems(UUID owner) {
        // An owner whose list exists but is empty counts as having no items.
        return vaultMap.containsKey(owner) && !vaultMap.get(owner).isEmpty();
    }

    public List<ItemStack> getItems(UUID owner) {
        // Returns a new list, so adding to or removing from it leaves the vault unchanged, though
        // the stacks in it are the same objects.
        return new ArrayList<>(vaultMap.getOrDefault(owner, new ArrayList<>()));
    }

    public void removeItem(UUID owner, ItemStack stack) {
        if (vaultMap.containsKey(owner)) {
            // Only the first element equal to stack is dropped, and an owner left empty loses its
            // map entry, so saving writes nothing for it.
            vaultMap.get(owner).remove(stack);
            if (vaultMap.get(owner).isEmpty()) {
                vaultMap.remove(owner);
            }
            this.m_77762_();
        }
    }
}
