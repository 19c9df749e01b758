// Stand-in for the game's client, MinecraftClient (class_310): the player, the open screen, the window, key input and a tick.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    public class_746 field_1724;
    public class_437 field_1755;
    /** The window's scaled size. */
    public int width = 854;
    public int height = 480;
    public final class_327 textRenderer = new class_327();

    /** Shows the screen, or no screen for null; a screen is initialised with this client and the window's size. */
    public void method_1507(class_437 screen) {
        // Null always leaves no screen here; the game's client shows its title screen instead when
        // there is no world, or the death screen when the player is dead.
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, width, height);
        }
    }

    /** Resizes the window; an open screen is initialised again. */
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        if (field_1755 != null) {
            field_1755.init(this, width, height);
        }
    }

    /** A key goes to the open screen, or to the key bindings when no screen is open. */
    public void keyPressed(int keyCode) {
        if (field_1755 != null) {
            field_1755.method_25404(keyCode, 0, 0);
        } else {
            class_304.press(keyCode);
        }
    }

    /**
     * One client tick. The stand-in moves no player, so a sprint lasts one tick: it is dropped first and
     * holds only if a listener at the end of the tick sets it again.
     */
    public void tick() {
        if (field_1724 != null) {
            field_1724.method_5728(false);
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
