// Stand-in for the game's VertexFormat (class_293) and its draw modes, named as they print.
package net.minecraft;

public class class_293 {
    public enum class_5596 {
        field_27381("triangle fans"),
        field_27382("quads"),
        field_29345("line strips");

        private final String name;

        class_5596(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
