// Example server: plays the game's part (Forge, a server, players, items) for the mod.
import com.calvatix.CalvaTixExtension;
import com.calvatix.events.CommandEventHandler;
import com.calvatix.events.SoulbindingClientEventHandler;
import com.calvatix.events.SoulbindingEventHandler;
import com.calvatix.util.SoulbindingHelper;
import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AnvilRepairEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

/**
 * Drives the mod from standard input, one action per line: players are looked up by name in
 * online, items and events are built here and posted on the Forge bus, and the overworld's saved
 * data is written once input ends.
 */
public class ExampleServer {
    /**
     * Keyed by the name given on join; LinkedHashMap keeps join order, so tick posts to players in
     * that order, and a second join under the same name replaces the earlier player and its
     * inventory.
     */
    private static final Map<String, ServerPlayer> online = new LinkedHashMap<>();

    /** Loads the mod as Forge does, in one game that is both client and server. */
    public static CommandDispatcher<CommandSourceStack> loadMod() {
        new CalvaTixExtension();
        // Each handler is registered as a Class, so the bus listens to its static @SubscribeEvent
        // methods only; a second loadMod call would add them again and every event would reach
        // each handler twice.
        MinecraftForge.EVENT_BUS.register(SoulbindingEventHandler.class);
        MinecraftForge.EVENT_BUS.register(CommandEventHandler.class);
        MinecraftForge.EVENT_BUS.register(SoulbindingClientEventHandler.class);
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        // Posted after the handlers are registered so a listener among them can add its commands
        // to this dispatcher; posted earlier, it would reach no listener and the dispatcher would
        // stay empty.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        return dispatcher;
    }

    public static void main(String[] args) throws IOException {
        // The first argument names the world folder, otherwise target/world; saved data lives in
        // its data subfolder.
        MinecraftServer server = new MinecraftServer(new File(args.length > 0 ? args[0] : "target/world"));
        CommandDispatcher<CommandSourceStack> dispatcher = loadMod();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Stops at end of input, when readLine returns null.
        for (String line; (line = in.readLine()) != null; ) {
            // A blank line gives one empty word, which falls to default and is reported as an
            // unknown line.
            String[] words = line.trim().split("\\s+");
            try {
                switch (words[0]) {
                    case "join" -> online.put(words[1], new ServerPlayer(server, words[1]));
                    // Level 4 passes any permission check of level 4 or lower.
                    case "op" -> player(words[1]).permissionLevel = 4;
                    case "leave" -> online.remove(player(words[1]).m_7755_().getString());
                    // For example, give Alice sword soulbound; anvil posts the repair event on the
                    // same stack object that is then added, so any binding a listener makes is
                    // what the player receives.
                    case "give", "anvil" -> {
                        ItemStack stack = item(words);
                        if (words[0].equals("anvil")) MinecraftForge.EVENT_BUS.post(new AnvilRepairEvent(player(words[1]), stack));
                        add(words[1], stack);
                    }
                    // For example, pass Alice 3 Bob moves Alice's slot 3 into Bob's first free
                    // slot; add runs before the slot is cleared, so if Bob is full it throws and
                    // Alice keeps the item.
                    case "pass" -> {
                        Inventory from = player(words[1]).m_150109_();
                        int slot = Integer.parseInt(words[2]);
                        add(words[3], from.m_8020_(slot));
                        from.m_6836_(slot, ItemStack.f_41583_);
                    }
                    // Only the END phase is posted, once for each online player.
                    case "tick" -> online.values().forEach(player ->
                            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player)));
                    case "inv" -> {
                        Inventory inventory = player(words[1]).m_150109_();
                        for (int i = 0; i < inventory.m_6643_(); i++) {
                            ItemStack stack = inventory.m_8020_(i);
                            // Empty slots are skipped, so printed slot numbers can have gaps.
                            if (stack.m_41619_()) continue;
                            // The list starts with the item name; tooltip listeners may append to
                            // it before it is printed, and styled lines print with their format in
                            // brackets.
                            List<Component> toolTip = new ArrayList<>(List.of(stack.m_41786_()));
                            MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(stack, toolTip));
                            System.out.println("  " + i + ": " + toolTip);
                        }
                    }
                    default -> {
                        // Any other line must be a player name followed by a word starting with a
                        // slash, as in Alice /testvault; everything after the first slash is run
                        // with that player as the source.
                        if (words.length < 2 || !words[1].startsWith("/")) throw new IllegalArgumentException("unknown line");
                        dispatcher.execute(line.substring(line.indexOf('/') + 1), new CommandSourceStack(player(words[0])));
                    }
                }
            } catch (RuntimeException e) {
                // Missing words, a bad slot number, an unknown player or a full inventory all end
                // here, and reading goes on with the next line.
                System.out.println("error: " + line + " (" + e.getMessage() + ")");
            }
        }
        // Saved data is written only here, at end of input, and only data marked dirty; a process
        // stopped before this loses every change.
        server.m_129880_(Level.f_46428_).m_8895_().m_78151_();
    }

    private static ServerPlayer player(String name) {
        ServerPlayer player = online.get(name);
        // Every command that names a player goes through this, so an unknown name fails the whole
        // line.
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    private static ItemStack item(String[] words) {
        // The third word is the item id, always with count 1; a fourth word soulbound sets only
        // the base tag, leaving the owner unset.
        ItemStack stack = new ItemStack(words[2], 1);
        if (words.length > 3 && words[3].equals("soulbound")) stack.m_41784_().m_128379_(SoulbindingHelper.BASE_SOULBOUND_TAG, true);
        return stack;
    }

    private static void add(String name, ItemStack stack) {
        // m_36054_ uses the first empty slot; when there is none the stack is not placed and the
        // line fails.
        if (!player(name).m_150109_().m_36054_(stack)) throw new IllegalStateException(name + "'s inventory is full");
    }
}
