// Stand-in for Minecraft 1.20.1.
package net.minecraft.server;

import java.io.File;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final ServerLevel overworld;

    public MinecraftServer(File worldFolder) { this.overworld = new ServerLevel(new File(worldFolder, "data")); }

    /**
     * Only the overworld exists here; Minecraft also has the Nether and the End.
     */
    public ServerLevel m_129880_(String dimension) { return Level.f_46428_.equals(dimension) ? overworld : null; }
}
