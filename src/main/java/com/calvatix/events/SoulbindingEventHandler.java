package com.calvatix.events;

import com.calvatix.CalvaTixExtension;
import com.calvatix.util.SoulbindingHelper;
import com.calvatix.vault.SoulboundVaultData;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AnvilRepairEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Main Soulbinding Logic event handler.
 * Handles anvil repairs, player ticks, and security triggers.
 */
@Mod.EventBusSubscriber(modid = "true_soulbinding_extension", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SoulbindingEventHandler {

    /**
     * Binds the item at the exact moment the player retrieves it from an Anvil repair slot.
     */
    @SubscribeEvent
    public static void onAnvilRepair(AnvilRepairEvent event) {
        if (!event.getEntity().m_9236_().m_5776_()) {
            ItemStack output = event.getOutput();
            if (output.m_41619_()) return;

            CalvaTixExtension.LOGGER.debug("AnvilRepairEvent fired for item: {}", output.m_41786_().getString());
            if (SoulbindingHelper.hasBaseSoulboundTag(output)) {
                CalvaTixExtension.LOGGER.debug("Item {} has base soulbound tag.", output.m_41786_().getString());
                
                // Rule 1: The Anvil Bind (Repair)
                // If it has the base tag but doesn't have a True Owner yet, bind to the repairer.
                if (!SoulbindingHelper.hasTrueOwner(output)) {
                    CalvaTixExtension.LOGGER.info("Item {} does not have a true owner yet. Binding to {}...", output.m_41786_().getString(), event.getEntity().m_7755_().getString());
                    // Binds the output stack in place, so the item the player takes carries the
                    // new owner tags.
                    SoulbindingHelper.bindToPlayer(output, event.getEntity());
                    if (event.getEntity() instanceof ServerPlayer serverPlayer) {
                        // This extra call runs only for server players; other Player entities are
                        // bound without it.
                        serverPlayer.f_36095_.m_38946_();
                    }
                    CalvaTixExtension.LOGGER.info("Successfully bound item {} to player {}", output.m_41786_().getString(), event.getEntity().m_7755_().getString());
                } else {
                    CalvaTixExtension.LOGGER.debug("Item {} is already bound to someone else. Skipping bind.", output.m_41786_().getString());
                }
            }
        }
    }

    /**
     * Handles Rule 2: The Void Catch (Initial Loot), Rule 3: The Security Trigger, and Rule 4: The Vault Injection.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player ticks fire in both START and END phases; filtering to END runs the scan once per
        // tick.
        if (event.phase == TickEvent.Phase.END && !event.player.m_9236_().m_5776_()) {
            Player player = event.player;
            
            // An exception anywhere below is logged and ends this tick's work, including the vault
            // return, instead of leaving the handler.
            try {
                // Security Check
                for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                    ItemStack stack = player.m_150109_().m_8020_(i);
                    if (!stack.m_41619_() && SoulbindingHelper.hasBaseSoulboundTag(stack)) {
                        
                        // Rule 2: The Void Catch (Initial Loot)
                        // If it has the base tag but doesn't have a True Owner yet, bind to the current holder.
                        if (!SoulbindingHelper.hasTrueOwner(stack)) {
                            // Any soulbound item without an owner binds to whoever holds it first,
                            // such as freshly looted items.
                            CalvaTixExtension.LOGGER.info("Item {} does not have a true owner yet. Binding to {}...", stack.m_41786_().getString(), player.m_7755_().getString());
                            SoulbindingHelper.bindToPlayer(stack, player);
                            player.f_36095_.m_38946_();
                        
                        } else if (!SoulbindingHelper.isRightfulOwner(stack, player)) {
                            // Rule 3: The Security Trigger
                            CalvaTixExtension.LOGGER.warn("SECURITY TRIGGER: Player {} has item {} bound to {} in inventory slot {}!", 
                                player.m_7755_().getString(), 
                                stack.m_41786_().getString(), 
                                SoulbindingHelper.getOwnerName(stack),
                                i);
                            
                            // Store the owner's UUID before nuking the item
                            UUID ownerUUID = SoulbindingHelper.getOwnerUUID(stack);
                            
                            // Create a copy of the stolen item
                            ItemStack stolenStack = stack.m_41777_();
                            
                            // Erase from player inventory
                            player.m_150109_().m_6836_(i, ItemStack.f_41583_);
                            
                            // Rule 4: The Vault Injection
                            if (ownerUUID != null && player.m_20194_() != null) {
                                // ownerUUID and stolenStack were read before the slot was cleared;
                                // read afterwards they would come from an empty stack.
                                SoulboundVaultData vaultData = SoulboundVaultData.get(player.m_20194_());
                                vaultData.addStolenItem(ownerUUID, stolenStack);
                                CalvaTixExtension.LOGGER.info("Moved stolen item {} to Vault for owner {}", stolenStack.m_41786_().getString(), ownerUUID.toString());
                            }
                            
                            // Action bar message to the thief
                            String ownerName = SoulbindingHelper.getOwnerName(stolenStack);
                            // The name is taken from the copy because the inventory slot is
                            // already empty.
                            Component msg = Component.m_237113_("This item is Soulbound to " + ownerName + " and has been returned to their Vault!")
                                    .m_130940_(ChatFormatting.RED);
                            player.m_5661_(msg, true);
                        }
                    }
                }

                // Rule 4: Return from Vault
                if (player.m_6084_() && player.m_20194_() != null) {
                    SoulboundVaultData vaultData = SoulboundVaultData.get(player.m_20194_());
                    if (vaultData.hasItems(player.m_20148_())) {
                        // -1 means no free slot; the item stays in the vault and is retried on a
                        // later tick.
                        int emptySlot = player.m_150109_().m_36062_();
                        if (emptySlot != -1) {
                            // Take the first item and return it
                            List<ItemStack> items = vaultData.getItems(player.m_20148_());
                            if (!items.isEmpty()) {
                                // Only the first item is returned per tick, so a vault holding
                                // three items needs at least three ticks and a free slot each
                                // time.
                                ItemStack itemToGive = items.get(0);
                                // The owner now matches, so the security scan leaves the returned
                                // item in place.
                                player.m_150109_().m_36054_(itemToGive);
                                // Removal follows the insert, so an exception between them leaves
                                // the item in the vault.
                                vaultData.removeItem(player.m_20148_(), itemToGive);
                                
                                player.m_5661_(Component.m_237113_("A thief tried to steal your Soulbound item! It has been safely returned to your inventory.").m_130940_(ChatFormatting.GOLD), false);
                                CalvaTixExtension.LOGGER.info("Returned stolen item {} from Vault to owner {}", itemToGive.m_41786_().getString(), player.m_7755_().getString());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                CalvaTixExtension.LOGGER.error("Caught exception in onPlayerTick!", e);
            }
        }
    }
}
