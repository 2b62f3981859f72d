package com.calvatix;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

// Main mod entry point
@Mod("true_soulbinding_extension")
public class CalvaTixExtension {
    // Logger
    public static final Logger LOGGER = LogManager.getLogger();

    public CalvaTixExtension() {
        // Get the mod event bus
        FMLJavaModLoadingContext.get().getModEventBus();

        // Register this instance on the Forge event bus
        MinecraftForge.EVENT_BUS.register(this);
    }
}
