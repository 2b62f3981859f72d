// Stand-in for Minecraft 1.20.1.
package net.minecraft.commands;

import net.minecraft.world.entity.player.Player;

public class CommandSourceStack {
    private final Player entity;

    public CommandSourceStack(Player entity) { this.entity = entity; }

    public Player m_81373_() { return entity; }

    /**
     * Reads the player's level on each call; Minecraft fixes the level when the source is made.
     */
    public boolean m_6761_(int level) { return entity.permissionLevel >= level; }
}
