// Stand-in for Minecraft 1.20.1.
package net.minecraft.server.level;

import java.io.File;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final DimensionDataStorage dataStorage;

    public ServerLevel(File dataFolder) { this.dataStorage = new DimensionDataStorage(dataFolder); }

    public DimensionDataStorage m_8895_() { return dataStorage; }
}
