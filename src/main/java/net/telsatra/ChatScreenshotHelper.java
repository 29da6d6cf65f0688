/*
 * Saves a screenshot named after a player and the chat line under the mouse, reaching every game
 * class and member only through reflection by name. captureBeforeMenu reads the hovered chat text,
 * cleans both name parts with safe, and hands a file name to captureNamedNow. That method first
 * tries a save overload that takes a file name. If none matches, it saves under the default name
 * and starts a background thread that renames the newest new PNG. Each step swallows its own
 * failures, so a missing member only degrades the name or skips the shot.
 */
package net.telsatra;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Consumer;

public final class ChatScreenshotHelper {
    /**
     * Timestamp for file names; it joins date and time with an underscore and separates fields
     * with hyphens, so it holds no colon for safe or the file system to reject.
     */
    private static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm-ss");

    private ChatScreenshotHelper() {
    }

    /**
     * The file name has the form player__line__timestamp.png. A null or blank player gives
     * "unknown", and an undetectable line gives "chat". Every Throwable is caught so that a failed
     * capture never reaches the caller.
     */
    public static void captureBeforeMenu(Object screen, String playerName) {
        try {
            if (screen == null) return;
            String prefix = getHoveredChatLine(screen);
            captureNamedNow(screen, safe(playerName, "unknown") + "__" + safe(prefix, "chat") + "__" + TS.format(LocalDateTime.now()) + ".png");
        } catch (Throwable ignored) {
            // Скриншот не должен ломать меню.
        }
    }

    /**
     * Возвращает строку чата, которая находится под мышью.
     */
    private static String getHoveredChatLine(Object screen) {
        // Every failure (missing member, wrong cast, null) ends in the fallback "chat" rather than
        // an exception.
        try {
            Object chatHud = getField(screen, "field_1705");
            if (chatHud == null) return "chat";

            Object lines = invoke(chatHud, "method_1743");
            if (lines == null) return "chat";

            // These are looked up with getMethod, so they must be public on the runtime class of
            // lines; if either is absent, the catch returns "chat".
            Method getVisible = lines.getClass().getMethod("telsatra$getVisibleMessages");
            Method getScrolled = lines.getClass().getMethod("telsatra$getScrolledLines");
            List<?> visible = (List<?>) getVisible.invoke(lines);
            int scrolled = ((Number) getScrolled.invoke(lines)).intValue();
            if (visible == null || visible.isEmpty()) return "chat";

            Object mouse = getField(screen, "field_1729");
            Object window = invoke(screen, "method_22683");
            if (mouse == null || window == null) return "chat";

            double mouseX = ((Number) invoke(mouse, "method_1603")).doubleValue();
            double mouseY = ((Number) invoke(mouse, "method_1604")).doubleValue();
            int windowWidth = ((Number) invoke(window, "method_4486")).intValue();
            int scaledWidth = ((Number) invoke(window, "method_4480")).intValue();
            int windowHeight = ((Number) invoke(window, "method_4502")).intValue();
            int scaledHeight = ((Number) invoke(window, "method_4507")).intValue();
            // Rescales the mouse position by the ratio of the two width and height values. For
            // example, mouseX 100 with windowWidth 427 and scaledWidth 854 gives x = 50. Math.max
            // guards against division by zero.
            double x = mouseX * windowWidth / Math.max(scaledWidth, 1);
            double y = mouseY * windowHeight / Math.max(scaledHeight, 1);

            // The layout is fixed here rather than read from the game: rows 9 units tall, a strip
            // from x 2 to 322, and the bottom row ending 40 units above windowHeight.
            int lineHeight = 9;
            int left = 2;
            int bottom = windowHeight - 40;
            if (x < left || x > left + 320) return "chat";
            int yFromBottom = (int) (bottom - y);
            if (yFromBottom < 0) return "chat";

            // Row 0 is the lowest visible row, and scrolled shifts into older entries. For
            // example, windowHeight 240 gives bottom 200; y 155 gives yFromBottom 45, so row 45/9
            // = 5, and with scrolled 2 the index is 7.
            int index = yFromBottom / lineHeight + scrolled;
            if (index < 0 || index >= visible.size()) return "chat";

            Object ordered = invoke(visible.get(index), "comp_896");
            if (ordered == null) return "chat";
            Class<?> orderedClass = Class.forName("net.minecraft.class_5481");
            // The converter is looked up as a declared static method and made accessible, so it
            // works even if it is not public; a non-String or blank result falls through to
            // "chat".
            Method function = Class.forName("net.telsatra.ChatSelectionHelper")
                    .getDeclaredMethod("orderedTextToString", orderedClass);
            function.setAccessible(true);
            Object converted = function.invoke(null, ordered);
            if (converted instanceof String text && !text.isBlank()) return text;
        } catch (Throwable ignored) {
            // Если строку не удалось определить, скриншот всё равно будет назван по нику.
        }
        return "chat";
    }

    private static void captureNamedNow(Object screen, String fileName) {
        try {
            Object framebuffer = getFramebuffer(screen);
            if (framebuffer == null) return;
            File gameDir = getGameDir(screen);
            File screenshots = new File(gameDir, "screenshots");
            if (!screenshots.exists()) screenshots.mkdirs();

            // Both the time and the set of existing PNG names are recorded before saving, so the
            // rename thread can tell the new file from older ones.
            long since = System.currentTimeMillis();
            Set<String> before = snapshotPngNames(screenshots);

            if (!trySaveNamed(gameDir, fileName, framebuffer)) {
                saveDefault(gameDir, framebuffer);
                renameNewestAsync(screenshots, before, since, fileName);
            }
        } catch (Throwable ignored) {
            // Если не получилось, работа продолжается без скриншота.
        }
    }

    private static Object getFramebuffer(Object screen) {
        try {
            return invoke(screen, "method_1522"); // MinecraftClient#getFramebuffer
        } catch (Throwable ignored) {
            try {
                // Fallback scan: it returns the first public no-argument method whose return type
                // has this exact name. getMethods has no defined order, so with several matches
                // the choice is arbitrary.
                for (Method m : screen.getClass().getMethods()) {
                    if (m.getParameterCount() != 0) continue;
                    Class<?> rt = m.getReturnType();
                    if (rt == null) continue;
                    if ("net.minecraft.class_276".equals(rt.getName())) {
                        m.setAccessible(true);
                        return m.invoke(screen);
                    }
                }
            } catch (Throwable ignored2) {
            }
            return null;
        }
    }

    private static File getGameDir(Object screen) {
        try {
            Object directory = getField(screen, "field_1697"); // MinecraftClient#runDirectory
            if (directory instanceof File f) return f;
        } catch (Throwable ignored) {
        }
        // Used when the directory field is missing or not a File; this is the process working
        // directory, or "." if the property is unset.
        return new File(System.getProperty("user.dir", "."));
    }

    private static boolean trySaveNamed(File gameDir, String fileName, Object framebuffer) {
        try {
            Class<?> shooter = Class.forName("net.minecraft.class_318");
            // Discards every message the save method reports.
            Consumer<Object> messageConsumer = message -> {
            };
            Class<?> framebufferClass = framebuffer.getClass();

            // Tries both names with exact parameter types first. The int variant receives 1.
            for (String name : new String[] {"method_1661", "method_22690"}) {
                if (invokeStaticIfExists(shooter, name, new Class<?>[] {File.class, String.class, framebufferClass, Consumer.class}, new Object[] {gameDir, fileName, framebuffer, messageConsumer})) return true;
                if (invokeStaticIfExists(shooter, name, new Class<?>[] {File.class, String.class, framebufferClass, int.class, Consumer.class}, new Object[] {gameDir, fileName, framebuffer, 1, messageConsumer})) return true;
            }

            // getMethod needs exact parameter types, so a parameter declared as a supertype of the
            // runtime framebuffer class would miss above. This scan instead accepts assignability
            // in either direction, requires File first, String second and Consumer last, and for
            // five parameters also requires int in the fourth slot.
            for (Method m : shooter.getDeclaredMethods()) {
                if (!Modifier.isStatic(m.getModifiers())) continue;
                Class<?>[] p = m.getParameterTypes();
                if (p.length < 4 || p.length > 5) continue;
                if (!File.class.isAssignableFrom(p[0])) continue;
                if (p[1] != String.class) continue;
                if (!(p[2].isAssignableFrom(framebufferClass) || framebufferClass.isAssignableFrom(p[2]))) continue;
                if (!Consumer.class.isAssignableFrom(p[p.length - 1])) continue;
                m.setAccessible(true);
                if (p.length == 4) {
                    m.invoke(null, gameDir, fileName, framebuffer, messageConsumer);
                    return true;
                }
                if (p[3] == int.class) {
                    m.invoke(null, gameDir, fileName, framebuffer, 1, messageConsumer);
                    return true;
                }
            }
        } catch (Throwable ignored) {
        }
        // False covers both "no matching method" and "the matching method threw", so the caller
        // falls back to the default save in either case.
        return false;
    }

    private static void saveDefault(File gameDir, Object framebuffer) {
        try {
            Class<?> shooter = Class.forName("net.minecraft.class_318");
            Consumer<Object> messageConsumer = message -> {
            };
            Class<?> framebufferClass = framebuffer.getClass();

            for (String name : new String[] {"method_1661", "method_22690"}) {
                // Same lookup as trySaveNamed, but for the three-argument form without a file
                // name; the game picks the name, which is why a rename follows.
                if (invokeStaticIfExists(shooter, name, new Class<?>[] {File.class, framebufferClass, Consumer.class}, new Object[] {gameDir, framebuffer, messageConsumer})) return;
            }

            for (Method m : shooter.getDeclaredMethods()) {
                if (!Modifier.isStatic(m.getModifiers())) continue;
                Class<?>[] p = m.getParameterTypes();
                if (p.length != 3) continue;
                if (!File.class.isAssignableFrom(p[0])) continue;
                if (!(p[1].isAssignableFrom(framebufferClass) || framebufferClass.isAssignableFrom(p[1]))) continue;
                if (!Consumer.class.isAssignableFrom(p[2])) continue;
                m.setAccessible(true);
                m.invoke(null, gameDir, framebuffer, messageConsumer);
                return;
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * A missing method and an exception from the invoked method both return false.
     */
    private static boolean invokeStaticIfExists(Class<?> owner, String methodName, Class<?>[] parameterTypes, Object[] args) {
        try {
            Method method = owner.getMethod(methodName, parameterTypes);
            method.invoke(null, args);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static Set<String> snapshotPngNames(File directory) {
        Set<String> result = new HashSet<>();
        // The match is case-insensitive, so ".PNG" counts. A null listing, as for an unreadable
        // directory, yields an empty set.
        File[] files = directory.listFiles((dir, name) -> name.toLowerCase(Locale.ROOT).endsWith(".png"));
        if (files != null) {
            for (File file : files) result.add(file.getName());
        }
        return result;
    }

    private static void renameNewestAsync(File screenshots, Set<String> before, long since, String targetName) {
        Thread thread = new Thread(() -> {
            // Polls up to 40 times at 100 ms, so it gives up after about four seconds if no new
            // file appears.
            for (int i = 0; i < 40; i++) {
                try {
                    Thread.sleep(100L);
                    File newest = null;
                    File[] files = screenshots.listFiles((dir, name) -> name.toLowerCase(Locale.ROOT).endsWith(".png"));
                    if (files == null) continue;
                    for (File file : files) {
                        if (before.contains(file.getName())) continue;
                        // Skips files last modified more than 500 ms before the save started; a
                        // file stamped up to 500 ms earlier still qualifies.
                        if (file.lastModified() + 500L < since) continue;
                        if (newest == null || file.lastModified() > newest.lastModified()) newest = file;
                    }
                    if (newest == null) continue;
                    File target = uniqueFile(screenshots, targetName);
                    // The result of renameTo is not checked; the thread ends after its first
                    // rename attempt, whether or not it succeeded.
                    if (!newest.equals(target)) newest.renameTo(target);
                    return;
                } catch (Throwable ignored) {
                    // Продолжаем попытки в фоновом потоке.
                }
            }
        }, "telsatra-chat-screenshot-rename");
        // As a daemon thread it does not keep the JVM alive at shutdown.
        thread.setDaemon(true);
        thread.start();
    }

    private static File uniqueFile(File directory, String fileName) {
        File file = new File(directory, fileName);
        if (!file.exists()) return file;
        String base = fileName;
        String extension = "";
        // The extension starts at the last dot, and only when that dot is not the first character.
        // "a.png" tries "a_1.png", then "a_2.png"; ".png" becomes ".png_1".
        int dot = fileName.lastIndexOf('.');
        if (dot > 0) {
            base = fileName.substring(0, dot);
            extension = fileName.substring(dot);
        }
        int i = 1;
        while (file.exists()) {
            file = new File(directory, base + "_" + i + extension);
            i++;
        }
        return file;
    }

    /**
     * getMethod and getField see only public members, including inherited ones.
     */
    private static Object invoke(Object target, String methodName) throws Exception {
        return target.getClass().getMethod(methodName).invoke(target);
    }

    private static Object getField(Object target, String fieldName) throws Exception {
        return target.getClass().getField(fieldName).get(target);
    }

    private static String safe(String value, String fallback) {
        // Blank or null input takes the fallback before cleaning.
        String clean = value == null ? "" : value.trim();
        if (clean.isEmpty()) clean = fallback;
        // Drops "§" with the character after it. "§aHello World!" becomes "Hello World!", then
        // "Hello_World_", and the trailing underscore is trimmed to "Hello_World".
        clean = clean.replaceAll("§.", "");
        clean = clean.replaceAll("[\\r\\n\\t]+", " ");
        clean = clean.replace(' ', '_');
        clean = clean.replace('/', '_').replace('\\', '_').replace(':', '_').replace('*', '_');
        clean = clean.replace('?', '_').replace('"', '_').replace('<', '_').replace('>', '_').replace('|', '_');
        // Keeps only letters, digits, underscore, hyphen and dot; any other run becomes one
        // underscore.
        clean = clean.replaceAll("[^\\p{L}\\p{N}_\\-.]+", "_");
        clean = clean.replaceAll("_+", "_").replaceAll("^[._-]+|[._-]+$", "");
        if (clean.isEmpty()) clean = fallback;
        // Caps each part at 90 characters; the fallback is applied again if cleaning left nothing.
        if (clean.length() > 90) clean = clean.substring(0, 90);
        return clean;
    }
}
