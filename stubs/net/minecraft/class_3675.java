// Stand-in for the game's InputUtil (class_3675): the key type alone.
package net.minecraft;

public class class_3675 {
    public enum class_307 {
        field_1668
    }
}
