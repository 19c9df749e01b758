// Stand-in for the game's DrawContext (class_332). It draws nothing, but keeps each text of the frame with
// its place on screen (the matrix stack applied) and colour; a text outside the scissor box is not kept.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public class class_332 {
    public final List<DrawnText> texts = new ArrayList<>();
    /** Fills drawn after a text of the frame was kept, which may cover it. */
    public int fillsAfterText;
    private final class_4587 matrices = new class_4587();
    private int[] scissor;

    public record DrawnText(String string, int x, int y, int color) {
        @Override
        public String toString() {
            return String.format("\"%s\" at %d,%d colour %08X", string, x, y, color);
        }
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        Vector3f at = matrices.method_23760().method_23761().transformPosition(x, y, 0, new Vector3f());
        int screenX = Math.round(at.x);
        int screenY = Math.round(at.y);
        // A line of text is 9 px high.
        if (scissor == null || (screenY + 9 > scissor[1] && screenY < scissor[3]
                && screenX < scissor[2] && screenX + textRenderer.method_1727(text) > scissor[0])) {
            texts.add(new DrawnText(text, screenX, screenY, color));
        }
        return x + textRenderer.method_1727(text);
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(textRenderer, text.getString(), x, y, color, shadow);
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        // One box only: a nested call replaces it and method_44380 clears it, where the game keeps
        // a stack and pops back to the outer box.
        scissor = new int[] {x1, y1, x2, y2};
    }

    public void method_44380() {
        scissor = null;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        if (!texts.isEmpty()) {
            fillsAfterText++;
        }
        class_286.method_43433(new class_287(class_293.class_5596.field_27382));
    }
}
