// Stand-in for Minecraft 1.20.1: one SavedData per name, read from and saved to data/NAME.dat.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final File dataFolder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(File dataFolder) { this.dataFolder = dataFolder; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            File file = new File(dataFolder, key + ".dat");
            if (!file.exists()) return factory.get();
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file.toPath()))) {
                return load.apply((CompoundTag) in.readObject());
            } catch (IOException | ClassNotFoundException e) {
                // Minecraft logs an unreadable file and falls back to the factory; this stub
                // throws.
                throw new IllegalStateException("Cannot read " + file, e);
            }
        });
    }

    public void m_78151_() { cache.forEach((name, data) -> data.m_77757_(new File(dataFolder, name + ".dat"))); }
}
