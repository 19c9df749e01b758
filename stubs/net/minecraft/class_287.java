// Stand-in for the game's BufferBuilder (class_287): takes the vertices and keeps only the draw mode.
package net.minecraft;

import org.joml.Matrix4f;

public class class_287 {
    final class_293.class_5596 drawMode;

    class_287(class_293.class_5596 drawMode) {
        this.drawMode = drawMode;
    }

    public class_287 method_22918(Matrix4f matrix, float x, float y, float z) {
        return this;
    }

    public class_287 method_22915(float red, float green, float blue, float alpha) {
        return this;
    }

    public class_287 method_60800() {
        return this;
    }
}
