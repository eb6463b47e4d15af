// Stand-in for Minecraft 1.21.5: Entity (intermediary class_1297), a position, a look direction, a velocity and an age.
package net.minecraft;

public class class_1297 {
    private final class_1299<?> type;
    private final class_1937 world;
    private double x, y, z;
    private float yaw, pitch;
    /** age: raised by one every tick. */
    public int field_6012;
    /** velocityModified. */
    public boolean field_6007;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    /** tick. */
    public void method_5773() {
        field_6012++;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    /** getPos. */
    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    /** getWorld. */
    public class_1937 method_37908() {
        return world;
    }

    /** getBoundingBox. */
    public class_238 method_5829() {
        double half = type.width() / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + type.height(), z + half);
    }

    /** getRotationVector: the unit vector the entity looks along. */
    public class_243 method_5720() {
        double p = Math.toRadians(pitch), w = Math.toRadians(-yaw);
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    /** setVelocity. */
    public void method_18800(double vx, double vy, double vz) {
        world.report(String.format("[velocity] %s %.2f %.2f %.2f", this, vx, vy, vz));
    }

    /** requestTeleport. */
    public void method_24203(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** discard: the entity leaves its world. */
    public void method_31472() {
        world.removeEntity(this);
    }

    /** Host side. */
    public void setPosition(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    @Override
    public String toString() {
        return type.name();
    }
}
