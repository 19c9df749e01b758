// Stand-in for the game's VertexFormats (class_290): position and colour alone.
package net.minecraft;

public class class_290 {
    public static final class_293 field_1576 = new class_293();
}
