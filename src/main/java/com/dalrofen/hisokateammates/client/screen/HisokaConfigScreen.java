/*
 * Settings screen that edits the shared config object in place. Every button changes
 * HisokaConfigManager.get() directly, then saveAndReinit saves the text fields, writes the config
 * and re-runs method_25426 to rebuild all widgets, so the on/off labels show the new values. The
 * layout has two 200-wide columns starting at center minus 205 and center plus 5. The render
 * method draws section titles and the global friend box at y offsets that match the widget rows.
 * Closing the screen saves typed fields and returns to the parent.
 */
package com.dalrofen.hisokateammates.client.screen;

import com.dalrofen.hisokateammates.client.config.ColorParser;
import com.dalrofen.hisokateammates.client.config.HisokaConfig;
import com.dalrofen.hisokateammates.client.config.HisokaConfigManager;
import com.dalrofen.hisokateammates.client.config.WhitelistMode;
import com.dalrofen.hisokateammates.client.config.WhitelistService;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class HisokaConfigScreen extends class_437 {
    /**
     * Shared by full-width buttons and text fields, so rows spaced 24 apart (58, 82, 106) leave a
     * 4-pixel gap.
     */
    private static final int BUTTON_HEIGHT = 20;
    private static final int SQUARE_SIZE = 20;
    private static final class_2561 CONFIRM_TEXT = class_2561.method_43470("+");
    private final class_437 parent;
    /**
     * All three fields are recreated on every rebuild. nameField gets no starting text, so a typed
     * name is cleared after any button press. The color and sound fields are refilled from the
     * config that saveFields has just written, so their text survives.
     */
    private class_342 nameField;
    private class_342 colorField;
    private class_342 soundField;

    public HisokaConfigScreen(class_437 parent) {
        super(class_2561.method_43471("screen.hisokateammates.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Runs first because saveAndReinit re-runs this whole method after every change.
        method_37067();
        HisokaConfig config = HisokaConfigManager.get();
        int center = field_22789 / 2;
        // For a width of 854, the center is 427, the left column starts at 222 and the right at
        // 432, leaving a 10-pixel gap between the 200-wide columns.
        int left = center - 205;
        int right = center + 5;

        method_37063(button(left, 58, toggleText("screen.hisokateammates.enabled", config.enabled), button -> toggleEnabled()));
        method_37063(button(left, 82, class_2561.method_43469("screen.hisokateammates.mode", config.whitelistMode.name()), button -> toggleMode()));

        nameField = new class_342(field_22793, left, 132, 150, BUTTON_HEIGHT, class_2561.method_43471("screen.hisokateammates.name"));
        // Limits typed names to 16 characters.
        nameField.method_1880(16);
        nameField.method_47404(class_2561.method_43471("screen.hisokateammates.name.placeholder"));
        method_37063(nameField);
        // The 150-wide field is followed by two 20-wide buttons, at offset 154 (a 4-pixel gap) and
        // at 177 (3 pixels after the first button).
        method_37063(squareButton(left + 154, 132, CONFIRM_TEXT, button -> addName()));
        method_37063(squareButton(left + 177, 132, class_2561.method_43470("×"), button -> removeTypedName()));

        method_37063(button(right, 58, toggleText("screen.hisokateammates.antihit", config.antiHitEnabled), button -> toggleAntiHit()));
        method_37063(button(right, 82, toggleText("screen.hisokateammates.sound.enabled", config.antiHitSoundEnabled), button -> toggleSound()));
        soundField = new class_342(field_22793, right, 106, 176, BUTTON_HEIGHT, class_2561.method_43471("screen.hisokateammates.sound"));
        soundField.method_1880(128);
        soundField.method_1852(config.antiHitSound);
        soundField.method_47404(class_2561.method_43470("entity.llama.spit"));
        method_37063(soundField);
        // This button only saves the fields without rebuilding the widgets, so every field keeps
        // its current text.
        method_37063(squareButton(right + 180, 106, CONFIRM_TEXT, button -> saveFields()));

        method_37063(button(right, 160, toggleText("screen.hisokateammates.armor", config.armorEnabled), button -> toggleArmor()));
        colorField = new class_342(field_22793, right, 184, 200, BUTTON_HEIGHT, class_2561.method_43471("screen.hisokateammates.color"));
        colorField.method_1852(config.armorColorHex);
        // Seven characters fit a "#" followed by six hex digits.
        colorField.method_1880(7);
        colorField.method_47404(class_2561.method_43471("screen.hisokateammates.color.placeholder"));
        method_37063(colorField);
        method_37063(button(right, 208, toggleText("screen.hisokateammates.part.helmet", config.armorParts.helmet), button -> togglePart("helmet")));
        method_37063(button(right, 232, toggleText("screen.hisokateammates.part.chestplate", config.armorParts.chestplate), button -> togglePart("chestplate")));
        method_37063(button(right, 256, toggleText("screen.hisokateammates.part.leggings", config.armorParts.leggings), button -> togglePart("leggings")));
        method_37063(button(right, 280, toggleText("screen.hisokateammates.part.boots", config.armorParts.boots), button -> togglePart("boots")));

        // Done closes the screen, which saves typed fields before returning to the parent.
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), button -> method_25419())
            .method_46434(center - 100, field_22790 - 28, 200, BUTTON_HEIGHT)
            .method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        super.method_25394(context, mouseX, mouseY, deltaTicks);
        // The screen title is centered near the top, at y 12.
        context.method_27534(field_22793, field_22785, field_22789 / 2, 12, 0xFFFFFFFF);
        int left = field_22789 / 2 - 205;
        int right = field_22789 / 2 + 5;
        drawSectionTitle(context, class_2561.method_43471("screen.hisokateammates.section.general"), left, 42);
        drawSectionTitle(context, class_2561.method_43471("screen.hisokateammates.friends"), left, 116);
        // The friend box sits at y 158, below the name row, which spans 132 to 152.
        drawGlobalFriendsField(context, left, 158);
        drawSectionTitle(context, class_2561.method_43471("screen.hisokateammates.section.hits"), right, 42);
        drawSectionTitle(context, class_2561.method_43471("screen.hisokateammates.section.armor"), right, 144);
    }

    @Override
    public void method_25419() {
        // Saves before switching screens, so edits to the color and sound fields are kept whether
        // the screen is left with Done or closed another way.
        saveFields();
        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }

    private void drawSectionTitle(class_332 context, class_2561 text, int x, int y) {
        context.method_27535(field_22793, text, x, y, 0xFFFFFFFF);
    }

    private void drawGlobalFriendsField(class_332 context, int x, int y) {
        // An empty whitelist joins to an empty string, which is shown as "-".
        String names = String.join(", ", HisokaConfigManager.get().globalWhitelist);
        if (names.isEmpty()) {
            names = "-";
        }
        // A black 200x28 fill, then four 1-pixel grey strips along its edges, form the bordered
        // box.
        context.method_25294(x, y, x + 200, y + 28, 0xFF000000);
        context.method_25294(x, y, x + 200, y + 1, 0xFFA0A0A0);
        context.method_25294(x, y + 27, x + 200, y + 28, 0xFFA0A0A0);
        context.method_25294(x, y, x + 1, y + 28, 0xFFA0A0A0);
        context.method_25294(x + 199, y, x + 200, y + 28, 0xFFA0A0A0);
        context.method_27535(field_22793, class_2561.method_43471("screen.hisokateammates.global_friends"), x + 4, y + 4, 0xFFFFFFFF);
        // The joined names are trimmed to 192 pixels, leaving 4 pixels of padding on each side of
        // the 200-wide box.
        context.method_27535(field_22793, class_2561.method_43470(field_22793.method_27523(names, 192)), x + 4, y + 16, 0xFFFFFFFF);
    }

    private class_4185 button(int x, int y, class_2561 text, class_4185.class_4241 action) {
        return class_4185.method_46430(text, action).method_46434(x, y, 200, BUTTON_HEIGHT).method_46431();
    }

    private class_4185 squareButton(int x, int y, class_2561 text, class_4185.class_4241 action) {
        return class_4185.method_46430(text, action).method_46434(x, y, SQUARE_SIZE, SQUARE_SIZE).method_46431();
    }

    private class_2561 toggleText(String key, boolean enabled) {
        // Formats the label key with the translated on or off text as its argument.
        return class_2561.method_43469(key, class_2561.method_43471(enabled ? "screen.hisokateammates.on" : "screen.hisokateammates.off"));
    }

    private void toggleEnabled() {
        HisokaConfigManager.get().enabled = !HisokaConfigManager.get().enabled;
        saveAndReinit();
    }

    private void toggleArmor() {
        HisokaConfigManager.get().armorEnabled = !HisokaConfigManager.get().armorEnabled;
        saveAndReinit();
    }

    private void toggleAntiHit() {
        HisokaConfigManager.get().antiHitEnabled = !HisokaConfigManager.get().antiHitEnabled;
        saveAndReinit();
    }

    private void toggleSound() {
        HisokaConfigManager.get().antiHitSoundEnabled = !HisokaConfigManager.get().antiHitSoundEnabled;
        saveAndReinit();
    }

    private void toggleMode() {
        HisokaConfig config = HisokaConfigManager.get();
        // Alternates between GLOBAL and SERVER; any value other than GLOBAL becomes GLOBAL.
        config.whitelistMode = config.whitelistMode == WhitelistMode.GLOBAL ? WhitelistMode.SERVER : WhitelistMode.GLOBAL;
        saveAndReinit();
    }

    private void togglePart(String part) {
        HisokaConfig config = HisokaConfigManager.get();
        // An unknown part name changes nothing, but the config is still saved and the screen
        // rebuilt.
        switch (part) {
            case "helmet" -> config.armorParts.helmet = !config.armorParts.helmet;
            case "chestplate" -> config.armorParts.chestplate = !config.armorParts.chestplate;
            case "leggings" -> config.armorParts.leggings = !config.armorParts.leggings;
            case "boots" -> config.armorParts.boots = !config.armorParts.boots;
            default -> {
            }
        }
        saveAndReinit();
    }

    private void addName() {
        // The name is trimmed. Blank input skips the whitelist call, but the screen is still saved
        // and rebuilt.
        String name = nameField.method_1882().trim();
        if (!name.isEmpty()) {
            WhitelistService.add(name);
        }
        saveAndReinit();
    }

    private void removeTypedName() {
        String name = nameField.method_1882().trim();
        if (!name.isEmpty()) {
            WhitelistService.remove(name);
        }
        saveAndReinit();
    }

    private void removeName(String name) {
        WhitelistService.remove(name);
        saveAndReinit();
    }

    private void saveFields() {
        HisokaConfig config = HisokaConfigManager.get();
        // The null checks cover a call made before method_25426 has created the fields.
        if (colorField != null) {
            // The color text is passed through normalizeHex and written on every save.
            config.armorColorHex = ColorParser.normalizeHex(colorField.method_1882());
        }
        // Blank sound text keeps the previously stored sound, so clearing the field never erases
        // it.
        if (soundField != null && !soundField.method_1882().trim().isEmpty()) {
            config.antiHitSound = soundField.method_1882().trim();
        }
        HisokaConfigManager.save();
    }

    private void saveAndReinit() {
        saveFields();
        // Rebuilding after saving makes the fields reload the values just stored.
        method_25426();
    }
}
