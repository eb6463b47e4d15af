/*
 * Client entry point that sets nothing up; the Environment annotation limits the class to the
 * client side.
 */
package dorsara;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class UndertaleResonanceCrystalClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {}
}
