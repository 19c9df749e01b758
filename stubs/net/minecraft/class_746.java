// Stand-in for the game's ClientPlayerEntity (class_746): the state the mod reads, its sprint and the messages shown to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_746 {
    public final class_744 field_3913 = new class_744();
    public boolean sneaking;
    public boolean inWater;
    public boolean sprinting;
    private final class_1702 hungerManager = new class_1702();
    private final class_1656 abilities = new class_1656();
    /** What the player was shown, each line headed by where: action bar or chat. */
    public final List<String> messages = new ArrayList<>();

    public boolean method_5715() {
        return sneaking;
    }

    public boolean method_5799() {
        return inWater;
    }

    public class_1702 method_7344() {
        return hungerManager;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public void method_5728(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add((overlay ? "action bar: " : "chat: ") + message);
    }
}
