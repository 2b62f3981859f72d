/*
 * On the client, adds a gold "Bound to: <name>" line to the tooltip of any stack that carries the
 * owner UUID tag.
 */
package com.calvatix.events;

import com.calvatix.util.SoulbindingHelper;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only events handler (Tooltips).
 */
@Mod.EventBusSubscriber(modid = "true_soulbinding_extension", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class SoulbindingClientEventHandler {

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (SoulbindingHelper.hasTrueOwner(stack)) {
            // The name is the one stored when the item was bound.
            String ownerName = SoulbindingHelper.getOwnerName(stack);
            // Index 1 places the line directly below the first tooltip entry.
            event.getToolTip().add(1, Component.m_237113_("Bound to: " + ownerName).m_130940_(ChatFormatting.GOLD));
        }
    }
}
