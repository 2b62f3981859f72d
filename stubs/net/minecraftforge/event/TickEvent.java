// Stand-in for Forge 47.
package net.minecraftforge.event;

import net.minecraft.world.entity.player.Player;

public class TickEvent {
    public enum Phase {
        START, END
    }

    /**
     * Unlike Forge's, this does not extend TickEvent and has no side, so a TickEvent listener
     * never receives it.
     */
    public static class PlayerTickEvent {
        public final Phase phase;
        public final Player player;

        public PlayerTickEvent(Phase phase, Player player) {
            this.phase = phase;
            this.player = player;
        }
    }
}
