// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.level.saveddata;

import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.file.Files;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    private boolean dirty;

    public abstract CompoundTag m_7176_(CompoundTag nbt);

    public void m_77762_() { dirty = true; }

    public void m_77757_(File file) {
        if (!dirty) return;
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(file.toPath()))) {
            out.writeObject(m_7176_(new CompoundTag()));
        } catch (IOException e) {
            // Minecraft logs a failed write and goes on; this stub throws.
            throw new IllegalStateException("Cannot write " + file, e);
        }
        dirty = false;
    }
}
