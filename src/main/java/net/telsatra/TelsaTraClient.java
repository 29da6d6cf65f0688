/*
 * At the end of each client tick, watches the middle mouse button while a class_408 screen is
 * open. On each new press it reads the player name under the cursor through ChatSelectionHelper. A
 * name found is handed to ClickMenuOpener with the current screen as parent; otherwise a notice
 * goes to field_1724.
 */
package net.telsatra;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_408;

import org.lwjgl.glfw.GLFW;

public class TelsaTraClient implements ClientModInitializer {
    /**
     * Button state from the previous tick; without it a held button would trigger again on every
     * tick.
     */
    private boolean middleWasPressed = false;

    @Override
    public void onInitializeClient() {
        ClientTickEvents.END_CLIENT_TICK.register(this::onClientTick);
    }

    private void onClientTick(class_310 client) {
        if (!(client.field_1755 instanceof class_408)) {
            // Reset while no class_408 screen is open, so a button already held when the screen
            // opens counts as a new press.
            middleWasPressed = false;
            return;
        }

        long handle = client.method_22683().method_4490();
        boolean middlePressed = GLFW.glfwGetMouseButton(handle, GLFW.GLFW_MOUSE_BUTTON_MIDDLE) == GLFW.GLFW_PRESS;

        // React only on the press edge of the middle mouse button
        if (middlePressed && !middleWasPressed) {
            String playerName = ChatSelectionHelper.getHoveredPlayerName(client);
            // Null and blank names both take the notice branch.
            if (playerName != null && !playerName.isBlank()) {
                // The screenshot is taken while the chat is still shown; the chat screen becomes
                // the menu's parent.
                ClickMenuOpener.captureChatThenOpen(client, client.field_1755, playerName);
            } else if (client.field_1724 != null) {
                client.field_1724.method_7353(class_2561.method_43470("TelsaTra: не удалось определить ник из строки под курсором."), true);
            }
        }

        middleWasPressed = middlePressed;
    }
}
