/*
 * Opens the punishment-type menu for a named player after first asking ChatScreenshotHelper to
 * capture the chat. The capture runs on the caller's thread; a daemon thread then waits 650 ms and
 * hands the menu opening back to the client through a Runnable-taking method found by reflection.
 * Every client and screen method is located and invoked by reflection, and each failure along the
 * way is swallowed, so a method that cannot be found simply means no menu appears.
 */
package net.telsatra;

import java.lang.reflect.Method;

public final class ClickMenuOpener {
    private ClickMenuOpener() {
    }

    public static void captureChatThenOpen(Object minecraftClient, Object parentScreen, String playerName) {
        // A null client or a blank name stops here, before any capture or thread starts;
        // parentScreen may be null and is passed through unchanged.
        if (minecraftClient == null || playerName == null || playerName.isBlank()) {
            return;
        }

        try {
            // Capture errors are ignored so the menu still opens.
            ChatScreenshotHelper.captureBeforeMenu(minecraftClient, playerName);
        } catch (Throwable ignored) {
        }

        Runnable openMenu = () -> openMenuNow(minecraftClient, parentScreen, playerName);

        // Wait briefly so the screenshot is taken before the menu covers the chat.
        Thread wait = new Thread(() -> {
            try {
                Thread.sleep(650L);
            } catch (InterruptedException interruptedException) {
                // Restores the interrupt flag; the menu is still opened even if the wait was cut
                // short.
                Thread.currentThread().interrupt();
            }
            runOnClientThread(minecraftClient, openMenu);
        }, "telsatra-open-menu-after-screenshot");
        // As a daemon, this waiting thread does not keep the JVM alive on exit.
        wait.setDaemon(true);
        wait.start();
    }

    /**
     * Tries "execute" and then "method_18859", each taking a Runnable; if neither is found or both
     * calls throw, the action runs directly on the current thread.
     */
    private static void runOnClientThread(Object minecraftClient, Runnable action) {
        try {
            Method execute = findMethod(minecraftClient.getClass(), "execute", Runnable.class);
            if (execute != null) {
                execute.setAccessible(true);
                execute.invoke(minecraftClient, action);
                return;
            }
        } catch (Throwable ignored) {
        }

        try {
            Method obfuscatedExecute = findMethod(minecraftClient.getClass(), "method_18859", Runnable.class);
            if (obfuscatedExecute != null) {
                obfuscatedExecute.setAccessible(true);
                obfuscatedExecute.invoke(minecraftClient, action);
                return;
            }
        } catch (Throwable ignored) {
        }

        try {
            action.run();
        } catch (Throwable ignored) {
        }
    }

    private static void openMenuNow(Object minecraftClient, Object parentScreen, String playerName) {
        try {
            // Both classes are looked up by name, and because getConstructor sees only public
            // constructors, PunishmentTypeScreen needs a public (screen, String) one.
            Class<?> screenClass = Class.forName("net.minecraft.class_437");
            Class<?> typeScreenClass = Class.forName("net.telsatra.PunishmentTypeScreen");
            Object menu = typeScreenClass.getConstructor(screenClass, String.class).newInstance(parentScreen, playerName);

            // "method_1507" is tried first and "setScreen" second; if neither exists, the menu
            // object is built but never shown.
            Method openScreen = findMethod(minecraftClient.getClass(), "method_1507", screenClass);
            if (openScreen == null) {
                openScreen = findMethod(minecraftClient.getClass(), "setScreen", screenClass);
            }
            if (openScreen != null) {
                openScreen.setAccessible(true);
                openScreen.invoke(minecraftClient, menu);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * First walks up the superclass chain looking for a declared method with exactly these
     * parameter types, which also finds non-public ones. Failing that, it scans public methods for
     * a match on name and arity where each parameter type is assignable in either direction.
     * Returns null when nothing matches.
     */
    private static Method findMethod(Class<?> type, String name, Class<?>... parameters) {
        Class<?> current = type;
        while (current != null) {
            try {
                return current.getDeclaredMethod(name, parameters);
            } catch (NoSuchMethodException ignored) {
                current = current.getSuperclass();
            }
        }
        for (Method method : type.getMethods()) {
            if (!method.getName().equals(name) || method.getParameterTypes().length != parameters.length) {
                continue;
            }
            boolean matches = true;
            Class<?>[] actual = method.getParameterTypes();
            for (int i = 0; i < actual.length; i++) {
                if (!actual[i].isAssignableFrom(parameters[i]) && !parameters[i].isAssignableFrom(actual[i])) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                return method;
            }
        }
        return null;
    }
}
