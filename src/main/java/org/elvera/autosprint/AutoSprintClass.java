/*
 * Registers two key bindings and three end-of-tick handlers: one flips the static enabled flag and
 * reports the new state to the player, one opens the settings screen, and one calls
 * method_5728(true) on the player whenever canSprint approves. The static flags are the only state
 * shared between those handlers and the nested screen, whose module buttons read and write enabled
 * and allowInWater through lambdas. The screen recomputes the same 480-wide panel geometry in its
 * render, click and scroll handlers. It builds rounded shapes vertex by vertex from quarter-circle
 * arcs through RenderSystem, and on every frame it eases scrolling, hover and toggle animations
 * part of the way toward their targets.
 */
package org.elvera.autosprint;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_746;
import net.minecraft.class_757;

import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;

public class AutoSprintClass implements ClientModInitializer {
    /**
     * Both bindings are assigned in onInitializeClient, and the tick handlers dereference them
     * without a null check, so nothing may call those handlers before initialization.
     */
    private static class_304 toggleKey;
    private static class_304 configKey;

    /**
     * Master switch read by the sprint handler; the H binding and the first module button both
     * flip it, so they always show the same state.
     */
    private static boolean enabled = true;
    private static boolean allowInWater = false;
    /**
     * Read by canSprint only; no button in the screen writes it, so it stays at its initial value
     * here.
     */
    private static boolean allowWhileSneaking = false;
    /**
     * Read once per screen instance by updateThemeColors to pick one of two colour sets.
     */
    private static boolean darkTheme = true;

    @Override
    public void onInitializeClient() {
        // Default key is H; the first string is the binding's translation key and the last groups
        // it under the mod's category.
        toggleKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.autosprint.toggle",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_H,
                "category.autosprint"
        ));

        configKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.autosprint.config",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_G,
                "category.autosprint"
        ));

        // Toggle handler, run once per client tick after the tick's work.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Loops while method_1436 keeps returning true, flipping once per true result, so two
            // presses counted in one tick cancel each other out.
            while (toggleKey.method_1436()) {
                enabled = !enabled;
                // The flag still flips when field_1724 is null; only the chat feedback is skipped.
                if (client.field_1724 != null) {
                    // Builds the fixed prefix literal followed by a translated enabled or disabled
                    // text, styled with field_1060 or field_1061 plus field_1067 depending on the
                    // new state.
                    class_2561 msg = class_2561.method_43470("§8[§6AutoSprint§8]§r ")
                            .method_10852(class_2561.method_43471(enabled ? "text.autosprint.enabled" : "text.autosprint.disabled")
                                    .method_27695(enabled ? class_124.field_1060 : class_124.field_1061, class_124.field_1067));
                    client.field_1724.method_7353(msg, true);
                }
            }
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (configKey.method_1436()) {
                // Presses are still consumed while field_1755 is non-null, so they do not queue up
                // and open the screen later.
                if (client.field_1724 != null && client.field_1755 == null) {
                    // A null parent means method_25419 later passes null to method_1507 when the
                    // screen closes.
                    client.method_1507(new AutoSprintConfigScreen(null));
                }
            }
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The null check must come first because canSprint dereferences field_1724 without
            // checking it.
            if (client.field_1724 == null || !enabled) return;
            if (canSprint(client)) {
                // Only ever sets true; when canSprint fails, this handler leaves the sprint state
                // to the game.
                client.field_1724.method_5728(true);
            }
        });
    }

    /**
     * All four conditions must hold; each allow flag turns its own check off rather than forcing
     * sprint.
     */
    private static boolean canSprint(class_310 client) {
        class_746 player = client.field_1724;

        // Requires field_3905 to be strictly positive, so zero and negative values both block
        // sprinting.
        boolean forward = player.field_3913.field_3905 > 0;
        boolean sneakOk = allowWhileSneaking || !player.method_5715();
        boolean waterOk = allowInWater || !player.method_5799();
        // The comparison is strict: a method_7586 value of exactly 6 fails unless field_7478 of
        // method_31549 is true, while 7 passes.
        boolean hungerOk = player.method_7344().method_7586() > 6 || player.method_31549().field_7478;

        return forward && sneakOk && waterOk && hungerOk;
    }

    /**
     * Settings panel whose rows each bind one static flag through a getter and setter pair.
     */
    public static class AutoSprintConfigScreen extends class_437 {
        private final class_437 parent;
        private final List<ModuleButton> buttons = new ArrayList<>();
        /**
         * Target scroll position in pixels, set by the wheel handler; scrollAnimation chases it
         * during rendering.
         */
        private int scrollOffset = 0;
        /**
         * Drawn scroll position; rows and click hit-tests both subtract it so that what is seen
         * matches what is clicked.
         */
        private float scrollAnimation = 0;
        /**
         * Origin for the pulse timer, so the pulse starts mid-range, at 0.5, when the screen
         * opens.
         */
        private long initTime;

        /**
         * Theme colours are fields filled by updateThemeColors, not constants, so they stay fixed
         * for this instance's lifetime.
         */
        private int ACCENT_START, ACCENT_END;
        private int BG_MAIN, BG_SECONDARY;
        private int MODULE_BG, MODULE_HOVER;
        private int TEXT_PRIMARY, TEXT_SECONDARY, TEXT_DESC;

        public AutoSprintConfigScreen(class_437 parent) {
            super(class_2561.method_43471("gui.autosprint.title"));
            this.parent = parent;
            this.initTime = System.currentTimeMillis();
            // Colours are chosen only here; a newly constructed screen is needed to pick up a
            // different darkTheme value.
            updateThemeColors();
        }

        private void updateThemeColors() {
            // Both branches assign every colour field, so no field keeps its default of zero.
            if (darkTheme) {
                // Темная тема - Неоновый градиент
                ACCENT_START = 0xFFFF00FF;
                ACCENT_END = 0xFF00D4FF;
                BG_MAIN = 0xFF0A0A0A;
                BG_SECONDARY = 0xFF1A1A1A;
                MODULE_BG = 0xFF252525;
                MODULE_HOVER = 0xFF303030;
                TEXT_PRIMARY = 0xFFFFFFFF;
                TEXT_SECONDARY = 0xFFCCCCCC;
                TEXT_DESC = 0xFF999999;
            } else {
                // Светлая тема
                ACCENT_START = 0xFF5500AA;
                ACCENT_END = 0xFF3F1FBB;
                BG_MAIN = 0xFFEFEFEF;
                BG_SECONDARY = 0xFFDCDCDC;
                MODULE_BG = 0xFFD3D3D3;
                MODULE_HOVER = 0xFFC8C8C8;
                TEXT_PRIMARY = 0xFF000000;
                TEXT_SECONDARY = 0xFF404040;
                TEXT_DESC = 0xFF606060;
            }
        }

        @Override
        protected void method_25426() {
            // Clearing first makes each call rebuild the list instead of appending duplicate rows.
            buttons.clear();

            // Row order here sets the vertical order on screen and the order of click testing.
            addModule("gui.autosprint.module.auto_sprint.name",
                    "gui.autosprint.module.auto_sprint.desc",
                    () -> enabled, v -> enabled = v, "⚡");

            addModule("gui.autosprint.module.sprint_in_water.name",
                    "gui.autosprint.module.sprint_in_water.desc",
                    () -> allowInWater, v -> allowInWater = v, "\uD83C\uDF0A");
        }

        private void addModule(String nameKey, String descKey,
                               BooleanSupplier getter, Consumer<Boolean> setter, String icon) {
            // Each ModuleButton snapshots its getter's value at creation as its starting animation
            // state.
            buttons.add(new ModuleButton(nameKey, descKey, getter, setter, icon));
        }

        @Override
        public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
            // The base render draws the background (method_25420) first, so the panel sits on top.
            super.method_25394(context, mouseX, mouseY, delta);

            // Milliseconds since construction; the sine turns them into a pulse between 0 and 1
            // with a period of 2π seconds, so about 1571 ms gives 1.0 and about 4712 ms gives 0.0.
            long time = System.currentTimeMillis() - initTime;
            float pulse = (float) (Math.sin(time / 1000.0) * 0.5 + 0.5);

            int panelWidth = 480;
            // The panel leaves 50 pixels above and below; with field_22790 = 480 it is 380 tall.
            int panelHeight = field_22790 - 100;
            // Centres horizontally: with field_22789 = 854, panelX = (854 - 480) / 2 = 187.
            int panelX = (field_22789 - panelWidth) / 2;
            int panelY = 50;

            class_4587 matrices = context.method_51448();

            // Draw order matters: shadow, body, header gradient and outline are layered back to
            // front.
            drawShadow(matrices, panelX, panelY, panelWidth, panelHeight, 20, 0.4f);
            drawRoundedRect(matrices, panelX, panelY, panelWidth, panelHeight, 8, BG_MAIN);

            int headerHeight = 70;
            drawAnimatedGradient(matrices, panelX, panelY, panelWidth, headerHeight, 8, pulse);
            // The outline covers the whole panel, including the header.
            drawRoundedOutline(matrices, panelX, panelY, panelWidth, panelHeight, 8, 2, ACCENT_START);

            // A 2-pixel rule at the bottom of the header, inset 20 pixels on each side.
            drawGradientLine(matrices, panelX + 20, panelY + headerHeight - 2, panelWidth - 40, 2, ACCENT_START, ACCENT_END);

            class_2561 titleText = class_2561.method_43471("gui.autosprint.title");
            String title = titleText.getString();
            int titleWidth = field_22793.method_1727(title);
            // The scale is pushed and popped around the title so that later drawing is unscaled.
            matrices.method_22903();
            matrices.method_22905(2.2f, 2.2f, 2.2f);
            // Coordinates are divided by 2.2 because the matrix multiplies them back; with panelX
            // = 187 and titleWidth = 100, x = (187 + (480 - 220) / 2) / 2.2 = 144, which lands
            // near 317 on screen and centres the 220-pixel title.
            context.method_51433(field_22793, title,
                    (int)((panelX + (panelWidth - titleWidth * 2.2f) / 2) / 2.2f),
                    (int)((panelY + 18) / 2.2f),
                    TEXT_PRIMARY, false);
            matrices.method_22909();

            class_2561 subtitleText = class_2561.method_43471("gui.autosprint.subtitle");
            int subtitleWidth = field_22793.method_27525(subtitleText);
            context.method_51439(field_22793, subtitleText,
                    panelX + (panelWidth - subtitleWidth) / 2,
                    panelY + 48,
                    TEXT_SECONDARY, false);

            // Counts rows whose getter is currently true, so it reflects changes from the keybind
            // as well.
            int activeCount = (int) buttons.stream().filter(b -> b.getter.getAsBoolean()).count();
            class_2561 counterText = class_2561.method_43469("gui.autosprint.active_count", activeCount, buttons.size());
            // Right-aligned 15 pixels from the panel edge; its colour drifts at most 30% toward
            // the accent with the pulse.
            context.method_51439(field_22793, counterText,
                    panelX + panelWidth - field_22793.method_27525(counterText) - 15,
                    panelY + 10,
                    interpolateColor(TEXT_DESC, ACCENT_START, pulse * 0.3f), false);

            // Content starts 12 pixels below the 70-pixel header, i.e. panelY + 82, the same
            // offset the click handler hard-codes.
            int contentY = panelY + headerHeight + 12;
            // Leaves 12 pixels below the content; with panelHeight 380, contentHeight = 380 - 70 -
            // 24 = 286.
            int contentHeight = panelHeight - headerHeight - 24;

            drawRoundedRect(matrices, panelX + 10, contentY, panelWidth - 20, contentHeight, 6, BG_SECONDARY);

            // method_44379 receives the content box corners and is paired with method_44380 after
            // the loop; every row is drawn between the two calls.
            context.method_44379(panelX + 10, contentY, panelX + panelWidth - 10, contentY + contentHeight);

            // Rows start 8 pixels inside the content box, shifted up by the eased scroll position.
            int currentY = contentY + 8 - (int)scrollAnimation;
            for (int i = 0; i < buttons.size(); i++) {
                ModuleButton button = buttons.get(i);
                // Skips rows entirely above or below the box; a row whose top lies up to 55 pixels
                // above contentY is still drawn so that its lower part can show.
                if (currentY > contentY - 55 && currentY < contentY + contentHeight) {
                    button.render(matrices, context, panelX + 18, currentY, panelWidth - 36, mouseX, mouseY, delta, pulse);
                }
                // Row pitch is 55: a 47-pixel row plus an 8-pixel gap, the same pitch used by the
                // scrollbar, scroll and click code.
                currentY += 55;
            }

            context.method_44380();

            // Shows the scrollbar only when the rows' total pitch exceeds the content height minus
            // its 8-pixel margins top and bottom.
            if (buttons.size() * 55 > contentHeight - 16) {
                drawScrollbar(matrices, panelX + panelWidth - 16, contentY + 4, contentHeight - 8, pulse);
            }

            // Moves 30% of the remaining distance each frame, so going from 0 to 60 gives 18, then
            // 30.6, and so on; within half a pixel it snaps exactly. The speed depends on frame
            // rate.
            if (Math.abs(scrollAnimation - scrollOffset) > 0.5f) {
                scrollAnimation += (scrollOffset - scrollAnimation) * 0.3f;
            } else {
                scrollAnimation = scrollOffset;
            }
        }

        /**
         * Replaces the default background with a translucent dark fill of the panel rectangle
         * alone, alpha 0x60 = 96 of 255, using the same geometry as render.
         */
        @Override
        public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
            int panelWidth = 480;
            int panelHeight = field_22790 - 100;
            int panelX = (field_22789 - panelWidth) / 2;
            int panelY = 50;

            context.method_25294(panelX, panelY, panelX + panelWidth, panelY + panelHeight, 0x60000000);
        }

        /**
         * Stacks blur layers, each one pixel larger on every side and fainter: with alpha 0.4 and
         * blur 20, layer 0 has alpha byte 102, layer 10 has 51, and layer 19 has 5. The layers
         * overlap and blend, so the shadow is darkest near the panel.
         */
        private void drawShadow(class_4587 matrices, int x, int y, int width, int height, int blur, float alpha) {
            for (int i = 0; i < blur; i++) {
                float a = alpha * (1 - (float)i / blur);
                // Only the alpha byte is set, so the shadow colour is black.
                int shadowColor = ((int)(a * 255) << 24);
                // The corner radius grows with each layer to keep the enlarged outlines concentric
                // with the 8-pixel panel corners.
                drawRoundedRect(matrices, x - i, y - i, width + i * 2, height + i * 2, 8 + i, shadowColor);
            }
        }

        private void drawAnimatedGradient(class_4587 matrices, int x, int y, int width, int height, float radius, float pulse) {
            // The two ends shift toward each other by up to 30%, so the header gradient shimmers
            // without fully swapping colours.
            int color1 = interpolateColor(ACCENT_START, ACCENT_END, pulse * 0.3f);
            int color2 = interpolateColor(ACCENT_END, ACCENT_START, pulse * 0.3f);
            drawRoundedGradient(matrices, x, y, width, height, radius, color1, color2);
        }

        /**
         * The thumb's size and position come from the row count and scrollOffset, not the eased
         * value, so the thumb jumps while the rows glide.
         */
        private void drawScrollbar(class_4587 matrices, int x, int y, int height, float pulse) {
            int maxScroll = Math.max(0, buttons.size() * 55 - height);
            // Nothing is drawn when every row fits, which also keeps the later division by
            // maxScroll nonzero.
            if (maxScroll <= 0) return;

            float scrollPercentage = (float)scrollOffset / maxScroll;
            // The thumb height is track height times visible fraction, at least 20: with height
            // 278 and 6 rows (330 pixels), (278 * 278 / 330) gives 234.
            int barHeight = Math.max(20, (int)(height * ((float)height / (buttons.size() * 55))));
            // The thumb slides across the free track in proportion to scrollOffset / maxScroll.
            int barY = y + (int)((height - barHeight) * scrollPercentage);

            // The track is a translucent white strip 4 pixels wide under the thumb.
            drawRoundedRect(matrices, x, y, 4, height, 2, 0x40FFFFFF);
            int barColor = interpolateColor(ACCENT_START, ACCENT_END, pulse);
            drawRoundedRect(matrices, x, barY, 4, barHeight, 2, barColor);
        }

        /**
         * Draws a single quad whose left edge uses color1 and right edge color2, so the gradient
         * runs horizontally; height only sets its thickness.
         */
        private void drawGradientLine(class_4587 matrices, int x, int y, int width, int height,
                                      int color1, int color2) {
            // Colours are unpacked as ARGB bytes into 0–1 floats for per-vertex colour.
            float r1 = ((color1 >> 16) & 0xFF) / 255.0f;
            float g1 = ((color1 >> 8) & 0xFF) / 255.0f;
            float b1 = (color1 & 0xFF) / 255.0f;
            float a1 = ((color1 >> 24) & 0xFF) / 255.0f;

            float r2 = ((color2 >> 16) & 0xFF) / 255.0f;
            float g2 = ((color2 >> 8) & 0xFF) / 255.0f;
            float b2 = (color2 & 0xFF) / 255.0f;
            float a2 = ((color2 >> 24) & 0xFF) / 255.0f;

            // Blending is enabled because the callers pass colours with alpha, such as the fading
            // row bars, and is disabled again afterwards.
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.setShader(class_757::method_34540);

            Matrix4f matrix = matrices.method_23760().method_23761();
            // The vertex format class_290.field_1576 matches the position-then-colour calls made
            // per vertex below.
            class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1576);

            // Vertices go bottom-left, bottom-right, top-right, top-left, in one loop around the
            // quad.
            buffer.method_22918(matrix, x, y + height, 0).method_22915(r1, g1, b1, a1);
            buffer.method_22918(matrix, x + width, y + height, 0).method_22915(r2, g2, b2, a2);
            buffer.method_22918(matrix, x + width, y, 0).method_22915(r2, g2, b2, a2);
            buffer.method_22918(matrix, x, y, 0).method_22915(r1, g1, b1, a1);

            // Ends the buffer and submits it in one call; nothing is drawn until this point.
            class_286.method_43433(buffer.method_60800());
            RenderSystem.disableBlend();
        }

        /**
         * Builds a filled shape from a centre vertex plus four 46-point corner arcs and a closing
         * vertex, 186 vertices in all, sharing one colour.
         */
        private void drawRoundedRect(class_4587 matrices, int x, int y, int width, int height, float radius, int color) {
            float a = ((color >> 24) & 0xFF) / 255.0f;
            float r = ((color >> 16) & 0xFF) / 255.0f;
            float g = ((color >> 8) & 0xFF) / 255.0f;
            float b = (color & 0xFF) / 255.0f;

            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.setShader(class_757::method_34540);

            Matrix4f matrix = matrices.method_23760().method_23761();
            class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_27381, class_290.field_1576);

            // The centre vertex comes first; every later vertex goes around the outline from it.
            buffer.method_22918(matrix, x + width / 2f, y + height / 2f, 0).method_22915(r, g, b, a);

            // Top-left arc, 180° to 270°, centred at (x + radius, y + radius); with screen y
            // growing downward this sweeps from the left edge to the top edge.
            for (int i = 0; i <= 90; i += 2) {
                buffer.method_22918(matrix, (float)(x + radius + Math.cos(Math.toRadians(180 + i)) * radius),
                        (float)(y + radius + Math.sin(Math.toRadians(180 + i)) * radius), 0).method_22915(r, g, b, a);
            }

            // The top-right, bottom-right and bottom-left arcs follow clockwise, so consecutive
            // arcs join along the straight edges.
            for (int i = 0; i <= 90; i += 2) {
                buffer.method_22918(matrix, (float)(x + width - radius + Math.cos(Math.toRadians(270 + i)) * radius),
                        (float)(y + radius + Math.sin(Math.toRadians(270 + i)) * radius), 0).method_22915(r, g, b, a);
            }

            for (int i = 0; i <= 90; i += 2) {
                buffer.method_22918(matrix, (float)(x + width - radius + Math.cos(Math.toRadians(i)) * radius),
                        (float)(y + height - radius + Math.sin(Math.toRadians(i)) * radius), 0).method_22915(r, g, b, a);
            }

            for (int i = 0; i <= 90; i += 2) {
                buffer.method_22918(matrix, (float)(x + radius + Math.cos(Math.toRadians(90 + i)) * radius),
                        (float)(y + height - radius + Math.sin(Math.toRadians(90 + i)) * radius), 0).method_22915(r, g, b, a);
            }

            // Repeats the first arc's starting point, (x, y + radius), closing the left edge back
            // to the start.
            buffer.method_22918(matrix, x, y + radius, 0).method_22915(r, g, b, a);

            // The arcs meet cleanly only while radius is at most half the shorter side, as with
            // the 18-pixel knob and radius 9, which yields a circle.
            class_286.method_43433(buffer.method_60800());
            RenderSystem.disableBlend();
        }

        /**
         * Same geometry as drawRoundedRect, but the two left arcs and the closing vertex take
         * color1 and the two right arcs color2, giving a left-to-right gradient.
         */
        private void drawRoundedGradient(class_4587 matrices, int x, int y, int width, int height, float radius, int color1, int color2) {
            float a1 = ((color1 >> 24) & 0xFF) / 255.0f;
            float r1 = ((color1 >> 16) & 0xFF) / 255.0f;
            float g1 = ((color1 >> 8) & 0xFF) / 255.0f;
            float b1 = (color1 & 0xFF) / 255.0f;

            float a2 = ((color2 >> 24) & 0xFF) / 255.0f;
            float r2 = ((color2 >> 16) & 0xFF) / 255.0f;
            float g2 = ((color2 >> 8) & 0xFF) / 255.0f;
            float b2 = (color2 & 0xFF) / 255.0f;

            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.setShader(class_757::method_34540);

            Matrix4f matrix = matrices.method_23760().method_23761();
            class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_27381, class_290.field_1576);

            // The centre takes the channel-wise average, so the middle blends evenly between the
            // two sides.
            buffer.method_22918(matrix, x + width / 2f, y + height / 2f, 0)
                    .method_22915((r1 + r2) / 2, (g1 + g2) / 2, (b1 + b2) / 2, (a1 + a2) / 2);

            for (int i = 0; i <= 90; i += 2) {
                buffer.method_22918(matrix, (float)(x + radius + Math.cos(Math.toRadians(180 + i)) * radius),
                        (float)(y + radius + Math.sin(Math.toRadians(180 + i)) * radius), 0).method_22915(r1, g1, b1, a1);
            }

            for (int i = 0; i <= 90; i += 2) {
                buffer.method_22918(matrix, (float)(x + width - radius + Math.cos(Math.toRadians(270 + i)) * radius),
                        (float)(y + radius + Math.sin(Math.toRadians(270 + i)) * radius), 0).method_22915(r2, g2, b2, a2);
            }

            for (int i = 0; i <= 90; i += 2) {
                buffer.method_22918(matrix, (float)(x + width - radius + Math.cos(Math.toRadians(i)) * radius),
                        (float)(y + height - radius + Math.sin(Math.toRadians(i)) * radius), 0).method_22915(r2, g2, b2, a2);
            }

            for (int i = 0; i <= 90; i += 2) {
                buffer.method_22918(matrix, (float)(x + radius + Math.cos(Math.toRadians(90 + i)) * radius),
                        (float)(y + height - radius + Math.sin(Math.toRadians(90 + i)) * radius), 0).method_22915(r1, g1, b1, a1);
            }

            buffer.method_22918(matrix, x, y + radius, 0).method_22915(r1, g1, b1, a1);

            class_286.method_43433(buffer.method_60800());
            RenderSystem.disableBlend();
        }

        /**
         * Traces the same four arcs as a connected line with no centre vertex, drawn with line
         * width set to thickness.
         */
        private void drawRoundedOutline(class_4587 matrices, int x, int y, int width, int height, float radius, int thickness, int color) {
            float a = ((color >> 24) & 0xFF) / 255.0f;
            float r = ((color >> 16) & 0xFF) / 255.0f;
            float g = ((color >> 8) & 0xFF) / 255.0f;
            float b = (color & 0xFF) / 255.0f;

            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.setShader(class_757::method_34540);
            // Line width is set here and never restored, so whatever later draws lines inherits
            // it.
            RenderSystem.lineWidth(thickness);

            Matrix4f matrix = matrices.method_23760().method_23761();
            class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_29345, class_290.field_1576);

            // Arc angles run directly from 180° to 360° and then from 0° to 180°, equivalent to
            // drawRoundedRect's offset loops.
            for (int i = 180; i <= 270; i += 2) {
                buffer.method_22918(matrix, (float)(x + radius + Math.cos(Math.toRadians(i)) * radius),
                        (float)(y + radius + Math.sin(Math.toRadians(i)) * radius), 0).method_22915(r, g, b, a);
            }

            for (int i = 270; i <= 360; i += 2) {
                buffer.method_22918(matrix, (float)(x + width - radius + Math.cos(Math.toRadians(i)) * radius),
                        (float)(y + radius + Math.sin(Math.toRadians(i)) * radius), 0).method_22915(r, g, b, a);
            }

            for (int i = 0; i <= 90; i += 2) {
                buffer.method_22918(matrix, (float)(x + width - radius + Math.cos(Math.toRadians(i)) * radius),
                        (float)(y + height - radius + Math.sin(Math.toRadians(i)) * radius), 0).method_22915(r, g, b, a);
            }

            for (int i = 90; i <= 180; i += 2) {
                buffer.method_22918(matrix, (float)(x + radius + Math.cos(Math.toRadians(i)) * radius),
                        (float)(y + height - radius + Math.sin(Math.toRadians(i)) * radius), 0).method_22915(r, g, b, a);
            }

            // The closing vertex returns to the first arc's start so the outline is closed on the
            // left edge.
            buffer.method_22918(matrix, x, y + radius, 0).method_22915(r, g, b, a);

            class_286.method_43433(buffer.method_60800());
            RenderSystem.disableBlend();
        }

        /**
         * Linear blend of each ARGB channel, truncated toward zero: 0xFF000000 to 0xFFFFFFFF at
         * 0.5 gives 0xFF7F7F7F. With f between 0 and 1 each channel stays within 0–255.
         */
        private int interpolateColor(int c1, int c2, float f) {
            int r1 = (c1 >> 16) & 0xFF;
            int g1 = (c1 >> 8) & 0xFF;
            int b1 = c1 & 0xFF;
            int a1 = (c1 >> 24) & 0xFF;

            int r2 = (c2 >> 16) & 0xFF;
            int g2 = (c2 >> 8) & 0xFF;
            int b2 = c2 & 0xFF;
            int a2 = (c2 >> 24) & 0xFF;

            int r = (int)(r1 + (r2 - r1) * f);
            int g = (int)(g1 + (g2 - g1) * f);
            int b = (int)(b1 + (b2 - b1) * f);
            int a = (int)(a1 + (a2 - a1) * f);

            // An alpha above 127 sets the sign bit, which is fine because every reader masks with
            // 0xFF after shifting.
            return (a << 24) | (r << 16) | (g << 8) | b;
        }

        /**
         * Hit-tests rows with the same layout as render, so hard-coded offsets here must change
         * together with the ones there.
         */
        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            int panelWidth = 480;
            int panelHeight = field_22790 - 100;
            int panelX = (field_22789 - panelWidth) / 2;
            int panelY = 50;
            // 82 equals the 70-pixel header plus the 12-pixel gap used in render.
            int contentY = panelY + 82;

            // Uses the eased scrollAnimation, like render, so clicks land on rows where they are
            // currently drawn.
            int currentY = contentY + 8 - (int)scrollAnimation;
            for (ModuleButton btn : buttons) {
                if (currentY > contentY - 55 && currentY < contentY + panelHeight - 106) {
                    // The first row hit toggles and consumes the click; any mouse button counts,
                    // because the button argument is not checked.
                    if (btn.mouseClicked(mouseX, mouseY, panelX + 18, currentY, panelWidth - 36)) {
                        return true;
                    }
                }
                currentY += 55;
            }
            // Clicks outside every row fall through to the base handler.
            return super.method_25402(mouseX, mouseY, button);
        }

        /**
         * Scrolling 1 notch moves 30 pixels, and a negative verticalAmount increases the offset;
         * the handler returns true regardless, so the event is always reported handled.
         */
        @Override
        public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
            // With 2 rows and field_22790 = 480 this is max(0, 110 - 248) = 0, so scrolling stays
            // at 0.
            int maxScroll = Math.max(0, buttons.size() * 55 - (field_22790 - 232));
            // The candidate offset and the bounds 0 and maxScroll go to method_15340; the amount
            // is truncated after multiplying, so 0.5 gives 15.
            scrollOffset = class_3532.method_15340(scrollOffset - (int)(verticalAmount * 30), 0, maxScroll);
            return true;
        }

        @Override
        public void method_25419() {
            // Hands control back to parent, which is null when the screen was opened by the
            // keybind.
            field_22787.method_1507(parent);
        }

        @Override
        public boolean method_25404(int keyCode, int scanCode, int modifiers) {
            // Escape is intercepted before the base handler and routed through method_25419, so
            // closing always returns to parent.
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                method_25419();
                return true;
            }
            return super.method_25404(keyCode, scanCode, modifiers);
        }

        /**
         * One settings row; it holds no flag itself and always reads the live value through
         * getter, so outside changes show on the next frame.
         */
        private class ModuleButton {
            private final String nameKey;
            private final String descKey;
            private final BooleanSupplier getter;
            private final Consumer<Boolean> setter;
            private final String icon;
            /**
             * Eased 0–1 toggle state driving the outline, the side bar and the knob position.
             */
            private float animation = 0f;
            /**
             * Eased 0–1 hover state driving the background tint and the glow.
             */
            private float hoverAnim = 0f;

            public ModuleButton(String nameKey, String descKey, BooleanSupplier getter, Consumer<Boolean> setter, String icon) {
                this.nameKey = nameKey;
                this.descKey = descKey;
                this.getter = getter;
                this.setter = setter;
                this.icon = icon;
                // Starting at the real state prevents rows that are already on from sliding in
                // when the screen opens.
                this.animation = getter.getAsBoolean() ? 1f : 0f;
            }

            /**
             * The local enabled shadows the static flag, so inside this method it means this row's
             * getter value.
             */
            public void render(class_4587 matrices, class_332 context, int x, int y, int width, int mouseX, int mouseY, float delta, float pulse) {
                boolean enabled = getter.getAsBoolean();
                // The hit box is the row's 47-pixel height with inclusive edges, the same test
                // used by mouseClicked.
                boolean hovered = mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + 47;

                float target = enabled ? 1f : 0f;
                // Eases 25% of the gap each frame: from 0 toward 1 it goes 0.25, 0.4375, 0.578,
                // and so on.
                animation += (target - animation) * 0.25f;

                float hoverTarget = hovered ? 1f : 0f;
                hoverAnim += (hoverTarget - hoverAnim) * 0.2f;

                // The background moves from MODULE_BG toward MODULE_HOVER as hoverAnim rises.
                int bgColor = interpolateColor(MODULE_BG, MODULE_HOVER, hoverAnim);
                drawRoundedRect(matrices, x, y, width, 47, 6, bgColor);

                // The 0.01 threshold skips near-invisible drawing while the state eases toward
                // off.
                if (animation > 0.01f) {
                    // The outline alpha reaches at most 80 of 255 when fully on.
                    int outlineAlpha = (int)(animation * 80);
                    int outlineColor = (outlineAlpha << 24) | (ACCENT_START & 0xFFFFFF);
                    drawRoundedOutline(matrices, x, y, width, 47, 6, 1, outlineColor);
                }

                if (animation > 0.01f) {
                    // Blending from 0 fades alpha and colour together, so the 3-by-31 side bar
                    // appears gradually.
                    int barColor1 = interpolateColor(0, ACCENT_START, animation);
                    int barColor2 = interpolateColor(0, ACCENT_END, animation);
                    drawGradientLine(matrices, x + 3, y + 8, 3, 31, barColor1, barColor2);
                }

                // Each scaled block divides its coordinates by the scale so that text lands at the
                // intended unscaled position.
                matrices.method_22903();
                matrices.method_22905(1.5f, 1.5f, 1.5f);
                int iconColor = enabled ? ACCENT_START : TEXT_DESC;
                context.method_51433(field_22793, icon, (int)((x + 18) / 1.5f), (int)((y + 10) / 1.5f), iconColor, false);
                matrices.method_22909();

                matrices.method_22903();
                matrices.method_22905(1.15f, 1.15f, 1.15f);
                class_2561 nameText = class_2561.method_43471(nameKey);
                context.method_51439(field_22793, nameText, (int)((x + 40) / 1.15f), (int)((y + 12) / 1.15f), TEXT_PRIMARY, false);
                matrices.method_22909();

                class_2561 descText = class_2561.method_43471(descKey);
                context.method_51439(field_22793, descText, x + 40, y + 28, TEXT_DESC, false);

                // The toggle sits 52 pixels from the right edge; being 42 wide, it leaves a
                // 10-pixel margin.
                drawEnhancedToggle(matrices, context, x + width - 52, y + 13, enabled, animation, pulse);

                // The glow is drawn last, over all row content, with alpha up to 30, and only for
                // rows that are on.
                if (hoverAnim > 0.01f && enabled) {
                    int glowAlpha = (int)(hoverAnim * 30);
                    int glowColor = (glowAlpha << 24) | (ACCENT_START & 0xFFFFFF);
                    drawRoundedRect(matrices, x - 1, y - 1, width + 2, 49, 7, glowColor);
                }
            }

            /**
             * Draws a pill-shaped track and a sliding white knob; anim sets the knob's position,
             * while enabled picks colours and the glow.
             */
            private void drawEnhancedToggle(class_4587 matrices, class_332 context, int x, int y, boolean enabled, float anim, float pulse) {
                int width = 42;
                int height = 22;

                int bgColor1 = enabled ? ACCENT_START : 0xFF2A2A2A;
                int bgColor2 = enabled ? ACCENT_END : 0xFF1A1A1A;

                // When on, the track shimmers by shifting its ends up to 20% toward each other
                // with the pulse.
                if (enabled) {
                    bgColor1 = interpolateColor(ACCENT_START, ACCENT_END, pulse * 0.2f);
                    bgColor2 = interpolateColor(ACCENT_END, ACCENT_START, pulse * 0.2f);
                }

                drawRoundedGradient(matrices, x, y, width, height, 11, bgColor1, bgColor2);

                int buttonSize = 18;
                // The knob travels 42 - 18 - 4 = 20 pixels, so anim 0.5 puts it at x + 12.
                int buttonX = (int)(x + 2 + (width - buttonSize - 4) * anim);
                int buttonY = y + 2;

                // The glow appears only once the knob is past halfway, with white alpha pulsing
                // between 0 and 60.
                if (enabled && anim > 0.5f) {
                    int glowSize = buttonSize + 4;
                    int glowAlpha = (int)(pulse * 60);
                    int glowColor = (glowAlpha << 24) | 0xFFFFFF;
                    drawRoundedRect(matrices, buttonX - 2, buttonY - 2, glowSize, glowSize, 10, glowColor);
                }

                // An 18-pixel square with radius 9 renders as a circle.
                drawRoundedRect(matrices, buttonX, buttonY, buttonSize, buttonSize, 9, 0xFFFFFFFF);

                int dotSize = 4;
                int dotColor = enabled ? ACCENT_START : 0xFF666666;
                // Centres the 4-pixel dot: 18 / 2 - 4 / 2 = 7 pixels inside the knob.
                drawRoundedRect(matrices, buttonX + buttonSize/2 - dotSize/2,
                        buttonY + buttonSize/2 - dotSize/2,
                        dotSize, dotSize, 2, dotColor);
            }

            public boolean mouseClicked(double mouseX, double mouseY, int x, int y, int width) {
                if (mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + 47) {
                    // Flips the bound flag through the setter; for the auto-sprint row this writes
                    // the same static enabled flag the H binding flips.
                    setter.accept(!getter.getAsBoolean());
                    return true;
                }
                return false;
            }
        }
    }
}
