/*
 * Tests the soulbinding handlers by posting Forge events and running commands directly, then
 * checking item owners, inventory slots, chat messages and the vault saved data. Items are built
 * with the base soulbound tag and, when an owner is given, bound to that owner before the event is
 * posted. A new server over a new temporary folder and new Alice and Bob objects are made before
 * each test, so vault data does not carry over between tests. The listeners and the dispatcher are
 * shared by all tests. Players never pass through ExampleServer's online map: each exists only as
 * an object handed to events and command sources.
 */
import static org.junit.jupiter.api.Assertions.*;

import com.calvatix.util.SoulbindingHelper;
import com.calvatix.vault.SoulboundVaultData;
import com.mojang.brigadier.CommandDispatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AnvilRepairEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the mod as ExampleServer loads it (once: the Forge bus is static). */
class SoulbindingTest {
    /**
     * Static, so loadMod runs once for the class; calling it per test would append the listeners
     * again on the static bus, and each event would then reach every handler twice.
     */
    static final CommandDispatcher<CommandSourceStack> dispatcher = ExampleServer.loadMod();
    /**
     * JUnit gives each test a new folder, and joinPlayers builds a new server on it, so the
     * saved-data cache and files start empty in every test.
     */
    @TempDir
    File world;
    MinecraftServer server;
    ServerPlayer alice;
    ServerPlayer bob;

    @BeforeEach
    void joinPlayers() {
        server = new MinecraftServer(world);
        alice = new ServerPlayer(server, "Alice");
        bob = new ServerPlayer(server, "Bob");
    }

    /**
     * With a null owner the stack has only the base tag and no owner, which is the unowned state
     * that the anvil and tick tests expect the handlers to bind.
     */
    static ItemStack soulbound(String item, ServerPlayer owner) {
        ItemStack stack = new ItemStack(item, 1);
        stack.m_41784_().m_128379_(SoulbindingHelper.BASE_SOULBOUND_TAG, true);
        if (owner != null) SoulbindingHelper.bindToPlayer(stack, owner);
        return stack;
    }

    static void tick(ServerPlayer player, TickEvent.Phase phase) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(phase, player));
    }

    @Test
    void anvilBindsOnlyUnownedSoulboundOutput() {
        ItemStack unowned = soulbound("sword", null);
        ItemStack owned = soulbound("axe", alice);
        ItemStack plain = new ItemStack("pick", 1);
        for (ItemStack output : List.of(unowned, owned, plain)) {
            MinecraftForge.EVENT_BUS.post(new AnvilRepairEvent(bob, output));
        }
        assertEquals("Bob", SoulbindingHelper.getOwnerName(unowned));
        assertEquals(alice.m_20148_(), SoulbindingHelper.getOwnerUUID(owned));
        assertFalse(SoulbindingHelper.hasTrueOwner(plain));
    }

    @Test
    void endTickBindsUnownedSoulboundItemToHolder() {
        // The inventory is empty, so m_36054_ puts the stack in slot 0, the main hand; the START
        // tick must leave it unowned and only the END tick binds it to Alice.
        ItemStack stack = soulbound("sword", null);
        alice.m_150109_().m_36054_(stack);
        tick(alice, TickEvent.Phase.START);
        assertFalse(SoulbindingHelper.hasTrueOwner(stack));
        tick(alice, TickEvent.Phase.END);
        assertEquals(alice.m_20148_(), SoulbindingHelper.getOwnerUUID(stack));
    }

    @Test
    void stolenItemIsErasedAndInjectedIntoOwnersVault() {
        // First half: the owner holding her own item at END phase must keep it in slot 0 and get
        // no message.
        ItemStack own = soulbound("axe", alice);
        alice.m_150109_().m_36054_(own);
        tick(alice, TickEvent.Phase.END);
        assertEquals(own, alice.m_21205_());
        assertTrue(alice.messages.isEmpty());

        // Second half: Alice's sword sits in Bob's slot 3; after Bob's END tick the slot must be
        // empty, Alice's vault must hold the sword even though Alice never ticked, and Bob gets
        // one red chat line.
        bob.m_150109_().m_6836_(3, soulbound("sword", alice));
        tick(bob, TickEvent.Phase.END);
        assertTrue(bob.m_150109_().m_8020_(3).m_41619_());
        assertEquals("sword", SoulboundVaultData.get(server).getItems(alice.m_20148_()).get(0).m_41786_().getString());
        assertEquals("This item is Soulbound to Alice and has been returned to their Vault!", bob.messages.get(0).getString());
        assertEquals(ChatFormatting.RED, bob.messages.get(0).style);
    }

    @Test
    void vaultReturnsItemOnlyIntoAFreeSlot() {
        // Fills all 36 slots, so Alice has no free slot and the vault must keep the sword through
        // the first tick.
        for (int i = 0; i < alice.m_150109_().m_6643_(); i++) {
            alice.m_150109_().m_6836_(i, new ItemStack("dirt", 1));
        }
        ItemStack sword = soulbound("sword", alice);
        SoulboundVaultData vault = SoulboundVaultData.get(server);
        vault.addStolenItem(alice.m_20148_(), sword);
        tick(alice, TickEvent.Phase.END);
        assertTrue(vault.hasItems(alice.m_20148_()));

        // Slot 7 is now the only empty slot, so a returned item can only land there; assertEquals
        // compares by identity because ItemStack does not override equals, so the vault must hand
        // back the very stack it stored.
        alice.m_150109_().m_6836_(7, ItemStack.f_41583_);
        tick(alice, TickEvent.Phase.END);
        assertEquals(sword, alice.m_150109_().m_8020_(7));
        assertFalse(vault.hasItems(alice.m_20148_()));
        assertEquals(ChatFormatting.GOLD, alice.messages.get(0).style);
    }

    @Test
    void testVaultCommandMovesHeldItemIntoSendersVault() {
        // At level 0 the requirement fails and the dispatcher throws; level 2 passes, so the
        // command needs a level above 0 and no more than 2.
        CommandSourceStack source = new CommandSourceStack(alice);
        assertThrows(IllegalArgumentException.class, () -> dispatcher.execute("testvault", source));
        alice.permissionLevel = 2;
        // Empty main hand: the command returns 0 and only sends the message.
        assertEquals(0, dispatcher.execute("testvault", source));
        assertEquals("You must be holding an item to test the vault!", alice.messages.get(0).getString());

        // The empty inventory puts the sword in slot 0, the main hand; afterwards that slot must
        // be empty and the stored copy soulbound to Alice with count 1.
        alice.m_150109_().m_36054_(new ItemStack("sword", 1));
        assertEquals(1, dispatcher.execute("testvault", source));
        assertTrue(alice.m_21205_().m_41619_());
        ItemStack stored = SoulboundVaultData.get(server).getItems(alice.m_20148_()).get(0);
        assertTrue(SoulbindingHelper.hasBaseSoulboundTag(stored) && SoulbindingHelper.isRightfulOwner(stored, alice));
        assertEquals(1, stored.m_41613_());
    }

    @Test
    void tooltipShowsOwnerUnderTheName() {
        // The tooltip list starts with the item name, so a bound item's owner line must be at
        // index 1 in gold; an unowned soulbound item adds no line.
        List<Component> bound = new ArrayList<>(List.of(Component.m_237113_("sword")));
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(soulbound("sword", alice), bound));
        assertEquals("Bound to: Alice", bound.get(1).getString());
        assertEquals(ChatFormatting.GOLD, bound.get(1).style);

        List<Component> unbound = new ArrayList<>(List.of(Component.m_237113_("axe")));
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(soulbound("axe", null), unbound));
        assertEquals(1, unbound.size());
    }

    @Test
    void vaultIsSavedPerOwnerAndLoadedSkippingKeysThatAreNotUuids() {
        // The reload works only if addStolenItem marked the data dirty, because SavedData writes
        // nothing for clean data; the new server on the same folder reads it back from the file.
        SoulboundVaultData.get(server).addStolenItem(alice.m_20148_(), soulbound("sword", alice));
        SoulboundVaultData.get(server).addStolenItem(bob.m_20148_(), new ItemStack("axe", 1));
        server.m_129880_(Level.f_46428_).m_8895_().m_78151_();
        SoulboundVaultData loaded = SoulboundVaultData.get(new MinecraftServer(world));
        assertEquals("Alice", SoulbindingHelper.getOwnerName(loaded.getItems(alice.m_20148_()).get(0)));
        assertEquals("axe", loaded.getItems(bob.m_20148_()).get(0).m_41786_().getString());

        // The same ListTag sits under both keys; the key that is not a UUID must be skipped, and
        // Bob's key must give exactly one item.
        ListTag items = new ListTag();
        items.add(new ItemStack("sword", 1).m_41739_(new CompoundTag()));
        CompoundTag vaults = new CompoundTag();
        vaults.m_128365_("not-a-uuid", items);
        vaults.m_128365_(bob.m_20148_().toString(), items);
        CompoundTag nbt = new CompoundTag();
        nbt.m_128365_("Vaults", vaults);
        assertEquals(1, SoulboundVaultData.load(nbt).getItems(bob.m_20148_()).size());
    }
}
