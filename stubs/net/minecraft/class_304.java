// Stand-in for the game's KeyBinding (class_304): counts the presses of its key until they are read.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    /** The bindings that KeyBindingHelper registered, in order. */
    public static final List<class_304> REGISTERED = new ArrayList<>();

    public final String translationKey;
    public final int code;
    public final String category;
    private int timesPressed;

    /**
     * The key type is ignored here, while the game's KeyBinding uses it with the code to pick its
     * bound key.
     */
    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
    }

    /** Counts one press on each registered binding bound to the key. */
    public static void press(int code) {
        for (class_304 binding : REGISTERED) {
            if (binding.code == code) {
                binding.timesPressed++;
            }
        }
    }

    /** True once for each counted press, then false. */
    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }
}
