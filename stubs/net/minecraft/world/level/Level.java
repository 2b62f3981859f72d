// Stand-in for Minecraft 1.20.1: only server levels run here.
package net.minecraft.world.level;

public class Level {
    public static final String f_46428_ = "minecraft:overworld";

    public boolean m_5776_() { return false; }
}
