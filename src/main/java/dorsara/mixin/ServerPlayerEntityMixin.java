/*
 * Gives every server player an UndertalePlayerData that is saved with the player and updated each
 * tick. The data is written under the "UndertaleSystem" key when the player's custom NBT is saved
 * and read back on load. Each tick calls UndertaleSystem.tickPlayer, but only once the system has
 * been activated for that player.
 */
package dorsara.mixin;

import net.minecraft.class_2487;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import dorsara.system.UndertaleSystem;
import dorsara.system.data.UndertalePlayerData;
import dorsara.system.data.UndertalePlayerDataHolder;

@Mixin(class_3222.class)
public class ServerPlayerEntityMixin implements UndertalePlayerDataHolder {

    @Unique
    private UndertalePlayerData dorsara$playerData = new UndertalePlayerData();

    @Inject(method = "writeCustomDataToNbt", at = @At("HEAD"))
    private void dorsara$savePlayerData(class_2487 nbt, CallbackInfo ci) {
        if (dorsara$playerData != null) {
            // Writes at the start of the save method, adding the data as one nested compound next
            // to the player's other saved values.
            nbt.method_10566("UndertaleSystem", dorsara$playerData.writeNbt());
        }
    }

    @Inject(method = "readCustomDataFromNbt", at = @At("HEAD"))
    private void dorsara$loadPlayerData(class_2487 nbt, CallbackInfo ci) {
        // Without a saved compound the default data from the field initializer stays in place, and
        // with one the existing object is filled rather than replaced.
        if (nbt.method_10545("UndertaleSystem")) {
            nbt.method_10562("UndertaleSystem").ifPresent(compound -> {
                dorsara$playerData.readNbt(compound);
            });
        }
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void dorsara$tickPlayerData(CallbackInfo ci) {
        class_3222 player = (class_3222) (Object) this;

        if (dorsara$playerData != null &&
                dorsara$playerData.isSystemActivated()) {

            UndertaleSystem.tickPlayer(player, dorsara$playerData);
        }
    }

    @Unique
    public UndertalePlayerData dorsara$getPlayerData() {
        return dorsara$playerData;
    }

    /**
     * Replaces the whole data object; since any value can be stored here, saving and ticking check
     * for null first.
     */
    @Unique
    public void dorsara$setPlayerData(UndertalePlayerData data) {
        this.dorsara$playerData = data;
    }
}
