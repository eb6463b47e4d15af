// Stand-in for Minecraft 1.21.5: ItemStack (intermediary class_1799), an item and a count.
package net.minecraft;

public class class_1799 {
    private final class_1792 item;
    private int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /** decrement. */
    public void method_7934(int amount) {
        count = Math.max(0, count - amount);
    }

    /** Host side. */
    public class_1792 getItem() {
        return item;
    }

    /** Host side. */
    public int getCount() {
        return count;
    }

    /** Host side. */
    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    @Override
    public String toString() {
        return count + " " + (item == null ? "air" : item.getKey().value());
    }
}
