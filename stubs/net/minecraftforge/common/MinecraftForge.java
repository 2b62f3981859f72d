// Stand-in for Forge 47.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.EventBus;

public class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();
}
