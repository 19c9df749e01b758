// Stand-in for the game's HungerManager (class_1702): the food level alone, full at 20.
package net.minecraft;

public class class_1702 {
    public int foodLevel = 20;

    public int method_7586() {
        return foodLevel;
    }
}
