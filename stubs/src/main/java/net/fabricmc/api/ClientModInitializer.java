// Stand-in for Fabric Loader: ClientModInitializer, the "client" entrypoint; a dedicated server never calls it.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
