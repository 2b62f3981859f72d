/*
 * Registers a /testvault command that writes the calling player's UUID and name onto the item they
 * hold, stores a copy in that player's own entry in SoulboundVaultData and then takes the stack
 * out of their hand. SoulbindingEventHandler's player tick reads the same vault store and gives
 * items back to their owner, so the copy returns on a later tick.
 */
package com.calvatix.events;

import com.mojang.brigadier.context.CommandContext;
import com.calvatix.CalvaTixExtension;
import com.calvatix.util.SoulbindingHelper;
import com.calvatix.vault.SoulboundVaultData;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "true_soulbinding_extension", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CommandEventHandler {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Commands register here if needed.
        event.getDispatcher().register(Commands.m_82127_("testvault").requires(source -> source.m_6761_(2)).executes(CommandEventHandler::executeTestVault));
    }

    private static int executeTestVault(CommandContext<CommandSourceStack> context) {
        try {
            // A source that is not a ServerPlayer gets 0 and no message.
            if (!(context.getSource().m_81373_() instanceof ServerPlayer player)) return 0;
            
            ItemStack inHand = player.m_21205_();
            if (inHand.m_41619_()) {
                player.m_213846_(Component.m_237113_("You must be holding an item to test the vault!"));
                return 0;
            }
            
            // Inject base tag just for absolute safety
            if (!inHand.m_41784_().m_128471_(SoulbindingHelper.BASE_SOULBOUND_TAG)) {
                inHand.m_41784_().m_128379_(SoulbindingHelper.BASE_SOULBOUND_TAG, true);
            }
            
            // Bind item to player
            inHand.m_41784_().m_128362_(SoulbindingHelper.TRUE_OWNER_UUID_TAG, player.m_20148_());
            // These are the same two tags that bindToPlayer writes. hasTrueOwner checks only the
            // UUID tag.
            inHand.m_41784_().m_128359_(SoulbindingHelper.TRUE_OWNER_NAME_TAG, player.m_7755_().getString());
            
            // Move to vault
            ItemStack copy = inHand.m_41777_();
            SoulboundVaultData vaultData = SoulboundVaultData.get(player.m_20194_());
            // The vault entry is keyed by the caller's own UUID, so the return step hands the item
            // back to this same player once they have an empty slot.
            vaultData.addStolenItem(player.m_20148_(), copy);
            
            // This runs after the copy is taken, so the vault keeps the stack's contents.
            inHand.m_41774_(inHand.m_41613_());
            
            player.m_213846_(Component.m_237113_("Item successfully fixed and injected into your personal Soulbound Vault! It should return to you shortly."));
            return 1;
        } catch (Exception e) {
            // Any failure is logged and the command returns 0.
            CalvaTixExtension.LOGGER.error("Error executing /testvault", e);
            return 0;
        }
    }
}
