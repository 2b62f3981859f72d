// Stand-in for Minecraft 1.20.1: named values, kept in files by Java serialization.
package net.minecraft.nbt;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Serializable {
    private final Map<String, Serializable> tags = new LinkedHashMap<>();

    public boolean m_128471_(String key) { return tags.get(key) instanceof Boolean value && value; }

    public void m_128379_(String key, boolean value) { tags.put(key, value); }

    public int m_128451_(String key) { return tags.get(key) instanceof Integer value ? value : 0; }

    public void m_128362_(String key, UUID value) { tags.put(key, value); }

    public UUID m_128342_(String key) { return (UUID) tags.get(key); }

    public void m_128359_(String key, String value) { tags.put(key, value); }

    public String m_128461_(String key) { return tags.get(key) instanceof String value ? value : ""; }

    public boolean m_128441_(String key) { return tags.containsKey(key); }

    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag value ? value : new CompoundTag(); }

    public Set<String> m_128431_() { return tags.keySet(); }

    /**
     * The type is ignored here; Minecraft gives an empty list when elements differ.
     */
    public ListTag m_128437_(String key, int type) { return tags.get(key) instanceof ListTag value ? value : new ListTag(); }

    public void m_128365_(String key, Serializable value) { tags.put(key, value); }

    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        // Nested lists stay shared here; Minecraft's copy copies them too.
        tags.forEach((key, value) -> copy.tags.put(key, value instanceof CompoundTag tag ? tag.m_6426_() : value));
        return copy;
    }
}
