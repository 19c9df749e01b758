// Stand-in for the game's Screen (class_437): the base screen, with no widgets of its own.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public abstract class class_437 {
    public final class_2561 title;
    public class_310 field_22787;
    public int field_22789;
    public int field_22790;
    public class_327 field_22793;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    /** Called when the screen is shown and when the window is resized. */
    public final void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        field_22793 = client.textRenderer;
        method_25426();
    }

    protected void method_25426() {
    }

    /** Draws the background, then the widgets, of which there are none. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
    }

    /** Dims the world behind the screen. */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** Esc closes the screen. */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Esc always closes here; the game's Screen first asks shouldCloseOnEsc, which a screen
        // can turn off.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return false;
    }
}
