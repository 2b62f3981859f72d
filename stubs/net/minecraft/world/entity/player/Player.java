// Stand-in for Minecraft 1.20.1: its UUID is name-based, as on an offline server.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player {
    public final InventoryMenu f_36095_ = new InventoryMenu();
    public final List<Component> messages = new ArrayList<>();
    public int permissionLevel;
    private final Inventory inventory = new Inventory();
    private final MinecraftServer server;
    private final String name;

    public Player(MinecraftServer server, String name) {
        this.server = server;
        this.name = name;
    }

    /**
     * Always the overworld here; Minecraft returns the level the player is in.
     */
    public Level m_9236_() { return server.m_129880_(Level.f_46428_); }

    public Component m_7755_() { return Component.m_237113_(name); }

    public UUID m_20148_() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public MinecraftServer m_20194_() { return server; }

    public Inventory m_150109_() { return inventory; }

    public boolean m_6084_() { return true; } // Nothing here can hurt a player.

    /**
     * Always slot 0 here; Minecraft returns the selected hotbar slot.
     */
    public ItemStack m_21205_() { return inventory.m_8020_(0); }

    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message);
        System.out.println(name + (actionBar ? " (action bar): " : " (chat): ") + message);
    }
}
