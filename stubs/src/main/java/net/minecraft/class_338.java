package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.telsatra.mixin.ChatHudAccessor;

/**
 * Stand-in for Minecraft's chat HUD, not the game. Mixin does not run here, so the accessor
 * methods stand in this class itself, and the HUD holds a Mixed one: this class implementing
 * ChatHudAccessor, as Fabric's Mixin makes it do in the game.
 */
public class class_338 {
    /**
     * The visible lines, newest first.
     */
    private final List<class_303.class_7590> field_2064 = new CopyOnWriteArrayList<>();
    private int field_2066;

    public List<class_303.class_7590> telsatra$getVisibleMessages() {
        return field_2064;
    }

    public int telsatra$getScrolledLines() {
        return field_2066;
    }

    /**
     * A chat line from the server: it becomes the newest visible line.
     */
    public void addMessage(String text) {
        field_2064.add(0, new class_303.class_7590(visitor -> {
            for (int i = 0; i < text.length(); i += Character.charCount(text.codePointAt(i))) {
                if (!visitor.accept(i, class_2583.EMPTY, text.codePointAt(i))) {
                    return false;
                }
            }
            return true;
        }));
    }

    public static final class Mixed extends class_338 implements ChatHudAccessor {
    }
}
