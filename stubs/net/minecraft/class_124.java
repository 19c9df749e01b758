// Stand-in for the game's Formatting (class_124): the three that the mod uses, named as they print.
package net.minecraft;

public enum class_124 {
    field_1060("green"),
    field_1061("red"),
    field_1067("bold");

    private final String name;

    class_124(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
