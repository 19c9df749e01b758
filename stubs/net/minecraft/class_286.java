// Stand-in for the game's BufferRenderer (class_286): draws nothing, but counts the shapes of each draw mode.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_286 {
    /** Shapes drawn since the last clear, by draw mode. */
    public static final Map<class_293.class_5596, Integer> SHAPES = new EnumMap<>(class_293.class_5596.class);

    public static void method_43433(class_287 buffer) {
        SHAPES.merge(buffer.drawMode, 1, Integer::sum);
    }
}
