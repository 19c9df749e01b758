// Stand-in for the game's MatrixStack (class_4587): a stack of JOML position matrices.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new class_4665(new Matrix4f()));
    }

    public record class_4665(Matrix4f method_23761) {
    }

    public void method_22903() {
        stack.push(new class_4665(new Matrix4f(stack.peek().method_23761())));
    }

    public void method_22909() {
        stack.pop();
    }

    public void method_22905(float x, float y, float z) {
        // Only the position matrix scales; the game's MatrixStack also scales each entry's normal
        // matrix.
        stack.peek().method_23761().scale(x, y, z);
    }

    public class_4665 method_23760() {
        return stack.peek();
    }
}
