// Stand-in for Minecraft 1.20.1.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(MinecraftServer server, String name) { super(server, name); }

    public void m_213846_(Component message) { m_5661_(message, false); }
}
