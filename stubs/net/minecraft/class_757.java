// Stand-in for the game's GameRenderer (class_757): names the position-colour shader, which nothing loads here.
package net.minecraft;

public class class_757 {
    public static String method_34540() {
        return "position_color";
    }
}
