// Stand-in for Minecraft 1.21.5: Text (intermediary class_2561), here a plain string with its formatting codes.
package net.minecraft;

public interface class_2561 {
    /** literal. */
    static class_2561 method_43470(String string) {
        return () -> string;
    }

    String getString();
}
