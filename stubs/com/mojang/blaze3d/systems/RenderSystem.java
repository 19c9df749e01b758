// Stand-in for the game's RenderSystem: a renderer is not rebuilt, so these do nothing.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

public final class RenderSystem {
    public static void enableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void setShader(Supplier<?> shader) {
    }

    public static void disableBlend() {
    }

    public static void lineWidth(float width) {
    }
}
