// Stand-in for Fabric Loader's ClientModInitializer: the launcher calls it once for each client entrypoint.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
