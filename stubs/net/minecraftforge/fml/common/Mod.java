// Stand-in for Forge 47.
package net.minecraftforge.fml.common;

import net.minecraftforge.api.distmarker.Dist;

public @interface Mod {
    String value();

    @interface EventBusSubscriber {
        String modid();

        /**
         * No default here; Forge defaults to FORGE and also offers MOD.
         */
        Bus bus();

        Dist[] value() default { Dist.CLIENT, Dist.DEDICATED_SERVER };

        enum Bus {
            FORGE
        }
    }
}
