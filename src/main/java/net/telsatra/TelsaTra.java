/*
 * Fabric entry point whose onInitialize only logs one greeting line through the logger named after
 * MOD_ID.
 */
package net.telsatra;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TelsaTra implements ModInitializer {
    public static final String MOD_ID = "telsatra";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Hello Fabric world!");
    }
}
