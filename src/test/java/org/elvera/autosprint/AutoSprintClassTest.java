/*
 * Exercises the autosprint mod end to end through Main, which loads it from fabric.mod.json and
 * plays text commands against one client, player and screen. Helpers send commands through run and
 * read back the joined printout, where each command ends with a line on sprinting and the open
 * screen, and action-bar messages appear as they are shown. Screen tests read positions from the
 * frame of the latest render, so a screen must be open before render, text or clickRow is used.
 */
package org.elvera.autosprint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_286;
import net.minecraft.class_293;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Drives the mod as the stand-in game loads it from fabric.mod.json. The game starts it once, and its
// settings are static, so each test sets the state it needs.
class AutoSprintClassTest {
    private static final Main game = new Main();
    private static String loaded;

    @BeforeAll
    static void startGame() throws Exception {
        // loadMods registers key bindings and tick listeners into static lists, so calling it a
        // second time would register everything again.
        loaded = game.loadMods();
    }

    @BeforeEach
    void freshPlayerWithNoScreen() {
        // Each test starts with a new player (forward 0, food 20, not sneaking), no screen, since
        // leave closes any, and an 854 by 480 window.
        run("leave", "join", "size 854 480");
    }

    private static String run(String... commands) {
        StringBuilder out = new StringBuilder();
        for (String command : commands) {
            out.append(game.run(command));
        }
        return out.toString();
    }

    private static void setAutoSprint(boolean on) {
        // The action bar tells the state after the press: asking for on and seeing red means the
        // press turned it off, so a second press turns it back on. This needs a player, as without
        // one no message is shown and nothing is corrected.
        if (run("key H", "tick").contains(on ? "[red" : "[green")) {
            run("key H", "tick");
        }
    }

    private static List<class_332.DrawnText> render() {
        // With no screen open, Main leaves frame as it was, so the texts would be those of an
        // earlier render.
        run("render");
        return game.frame.texts;
    }

    private static List<String> texts() {
        return render().stream().map(class_332.DrawnText::string).toList();
    }

    private static class_332.DrawnText text(String string) {
        // Throws NoSuchElementException when the text was not kept, for example when its row is
        // scrolled outside the scissor box.
        return render().stream().filter(t -> t.string().equals(string)).findFirst().orElseThrow();
    }

    private static void clickRow(String name) {
        class_332.DrawnText row = text(name);
        // Clicks where the row's name was drawn in a fresh frame, so the click follows the current
        // scroll.
        run("click " + row.x() + " " + row.y());
    }

    /** The row's place once its scrolling has eased to the end. */
    private static int settledY(String name) {
        for (int frame = 0; frame < 30; frame++) {
            render();
        }
        return text(name).y();
    }

    @Test
    void modLoadsAndRegistersKeysAndTickHandlers() {
        assertTrue(loaded.contains("loaded mod autosprint: org.elvera.autosprint.AutoSprintClass"), loaded);
        assertTrue(loaded.contains("key binding key.autosprint.toggle on H in category.autosprint"), loaded);
        assertTrue(loaded.contains("key binding key.autosprint.config on G in category.autosprint"), loaded);
        assertTrue(loaded.contains("3 end-of-tick listeners"), loaded);
    }

    @Test
    void toggleKeyShowsGreenWhenOnAndRedWhenOff() {
        setAutoSprint(true);
        assertTrue(run("key H", "tick").contains("action bar: §8[§6AutoSprint§8]§r [red, bold]Auto-sprint off"));
        assertTrue(run("key H", "tick").contains("action bar: §8[§6AutoSprint§8]§r [green, bold]Auto-sprint on"));
    }

    @Test
    void toggleRules() {
        setAutoSprint(true);
        run("forward 1");
        // Two presses in one tick flip it twice.
        assertTrue(run("key H", "key H", "tick").contains("sprinting: yes"));
        // Without a player it still flips, and shows nothing.
        String out = run("leave", "key H", "tick");
        assertFalse(out.contains("action bar"), out);
        // Auto-sprint was flipped off while no player was present, so the new player walking
        // forward does not sprint.
        assertTrue(run("join", "forward 1", "tick").contains("sprinting: no"));
    }

    @Test
    void sprintsEachTickWhileAutoSprintIsOn() {
        setAutoSprint(true);
        assertTrue(run("forward 1", "tick").contains("sprinting: yes"));
    }

    @Test
    void sprintRules() {
        setAutoSprint(true);
        assertTrue(run("forward 0", "tick").contains("sprinting: no"));
        assertTrue(run("forward -1", "tick").contains("sprinting: no"));
        assertTrue(run("forward 1", "sneak on", "tick").contains("sprinting: no"));
        run("sneak off");

        run("key G", "tick");
        // Auto Sprint is on at this point, so 2 of 2 means Sprint in Water is on; the click turns
        // it off, leaving a known state.
        if (texts().contains("2 of 2 active")) {
            clickRow("Sprint in Water");
        }
        // Escape goes to the open screen and closes it, so later keys reach the bindings again.
        run("key ESCAPE");
        assertTrue(run("water on", "tick").contains("sprinting: no"));
        run("key G", "tick");
        clickRow("Sprint in Water");
        assertTrue(run("key ESCAPE", "tick").contains("sprinting: yes"));
        run("water off");

        // Food 6 stops the sprint and 7 allows it; once flying is allowed, food 6 no longer stops
        // it.
        assertTrue(run("food 6", "tick").contains("sprinting: no"));
        assertTrue(run("food 7", "tick").contains("sprinting: yes"));
        assertTrue(run("food 6", "fly on", "tick").contains("sprinting: yes"));

        setAutoSprint(false);
        assertTrue(run("tick").contains("sprinting: no"));
        assertTrue(run("leave", "tick").contains("not in a world"));
    }

    @Test
    void settingsKeyOpensTheScreen() {
        assertTrue(run("key G", "tick").contains("screen: AutoSprint Settings"));
    }

    @Test
    void settingsKeyRules() {
        // G is pressed with no player, so the tick opens nothing and join's report still shows no
        // screen.
        assertTrue(run("leave", "key G", "tick", "join").contains("screen: none"));
        class_437 other = new class_437(class_2561.method_43470("Other")) {
        };
        // The press is counted before any screen opens, because keys go to an open screen instead
        // of the bindings; the tick then leaves the other screen in place.
        run("key G");
        game.client.method_1507(other);
        run("tick");
        assertEquals(other, game.client.field_1755);
    }

    @Test
    void screenDrawsPanelTextsAndRows() {
        run("key G", "tick");
        List<String> texts = texts();
        for (String expected : List.of("AutoSprint Settings", "Sprint without holding the sprint key",
                "Auto Sprint", "Sprint whenever you walk forward", "Sprint in Water", "Keep sprinting while in water")) {
            assertTrue(texts.contains(expected), expected + " in " + texts);
        }
        // The count is not fixed because settings carry over from earlier tests.
        assertTrue(texts.stream().anyMatch(t -> t.matches("[012] of 2 active")), texts.toString());
        // The background is drawn beneath the panel, not over it.
        assertEquals(0, game.frame.fillsAfterText);
        // SHAPES was cleared by the last render, so every draw mode was used within that one
        // frame.
        assertTrue(class_286.SHAPES.keySet().containsAll(List.of(class_293.class_5596.values())));
    }

    @Test
    void scrollbarShowsOnlyWhenRowsOverflow() {
        run("key G", "tick");
        render();
        // Each render clears SHAPES first, so both counts are for a single frame.
        int fansAt480 = class_286.SHAPES.get(class_293.class_5596.field_27381);
        run("size 854 300");
        render();
        // The scrollbar is two rounded rectangles: its track and its thumb.
        assertEquals(fansAt480 + 2, class_286.SHAPES.get(class_293.class_5596.field_27381));
    }

    @Test
    void clickOnARowFlipsItsSetting() {
        setAutoSprint(true);
        run("key G", "tick");
        clickRow("Auto Sprint");
        // The click turns Auto Sprint off, and it stays off for later tests until one sets it
        // again.
        assertTrue(run("key ESCAPE", "forward 1", "tick").contains("sprinting: no"));
    }

    @Test
    void clickOutsideEveryRowChangesNothing() {
        run("key G", "tick");
        List<String> before = texts();
        run("click 5 5");
        // Only the strings are compared, and they include the active count, so a flipped setting
        // would show.
        assertEquals(before, texts());
    }

    @Test
    void wheelScrollsTheRows() {
        run("size 854 300", "key G", "tick");
        int top = settledY("Sprint in Water");
        // A negative amount scrolls down, so the row moves up to a smaller y.
        run("scroll 400 200 -1");
        assertTrue(settledY("Sprint in Water") < top);
    }

    @Test
    void wheelRules() {
        run("key G", "tick");
        int at480 = settledY("Sprint in Water");
        // At 480 px every row fits, so the wheel changes nothing.
        run("scroll 400 200 -1");
        assertEquals(at480, settledY("Sprint in Water"));

        run("size 854 300");
        int top = settledY("Sprint in Water");
        // Five notches reach the end; five more leave the rows there, and twenty the other way
        // bring them back to the top.
        run("scroll 400 200 -5");
        int end = settledY("Sprint in Water");
        assertNotEquals(top, end);
        run("scroll 400 200 -5");
        assertEquals(end, settledY("Sprint in Water"));
        run("scroll 400 200 20");
        assertEquals(top, settledY("Sprint in Water"));
    }

    @Test
    void escClosesTheScreen() {
        run("key G", "tick");
        assertTrue(run("key ESCAPE").contains("screen: none"));
    }
}
