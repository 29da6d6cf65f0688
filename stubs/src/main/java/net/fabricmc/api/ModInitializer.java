package net.fabricmc.api;

/**
 * Stand-in for Fabric Loader's main entrypoint type, not Fabric itself.
 */
public interface ModInitializer {
    void onInitialize();
}
