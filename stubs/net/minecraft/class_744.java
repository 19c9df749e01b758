// Stand-in for the game's player Input (class_744): the forward movement alone.
package net.minecraft;

public class class_744 {
    public float field_3905;
}
