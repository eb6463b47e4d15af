// Stand-in for Minecraft 1.21.5: Item (intermediary class_1792) and its Settings (class_1793).
package net.minecraft;

public class class_1792 {
    private final int maxCount;
    private final class_5321<class_1792> key;

    public class_1792(class_1793 settings) {
        if (settings.key == null) {
            throw new NullPointerException("Item id not set");
        }
        this.maxCount = settings.maxCount;
        this.key = settings.key;
    }

    /** use: what happens when a player uses the item in a hand. */
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1269.field_21466;
    }

    /** hasGlint. */
    public boolean method_7886(class_1799 stack) {
        return false;
    }

    /** getName: the item's id, where the game would show its translated name. */
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470(key.value().toString());
    }

    /** Host side. */
    public int getMaxCount() {
        return maxCount;
    }

    /** Host side. */
    public class_5321<class_1792> getKey() {
        return key;
    }

    public static class class_1793 {
        private int maxCount = 64;
        private class_5321<class_1792> key;

        /** maxCount. */
        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        /** registryKey. */
        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }
    }
}
