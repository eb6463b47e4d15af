package dorsara.system.data;

/**
 * Implemented on the server player by ServerPlayerEntityMixin. Code outside the mixin package
 * reaches the player's data through this type, since a mixin class cannot be referenced directly.
 */
public interface UndertalePlayerDataHolder {
    UndertalePlayerData dorsara$getPlayerData();
}
