// Stand-in for Forge 47.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class AnvilRepairEvent {
    private final Player player;
    private final ItemStack output;

    public AnvilRepairEvent(Player player, ItemStack output) {
        this.player = player;
        this.output = output;
    }

    public Player getEntity() { return player; }

    public ItemStack getOutput() { return output; }
}
