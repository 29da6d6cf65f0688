package net.telsatra;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Adds the reasons kept by CustomReasonsStore to the ban and mute screens, as a column of buttons
 * beside the screen's own, and a button that saves the typed reason there. The screens' private
 * members and the protected method_37063 are reached by reflection.
 */
public final class ScreenEnhancer {
    private static final int COLUMN_OFFSET = 125;
    private static final int COLUMN_WIDTH = 85;

    private ScreenEnhancer() {
    }

    public static void patchBanScreen(class_437 screen) {
        // The ban screen's reason buttons start two rows below its top at centre - 140.
        patch(screen, "ban", screen.field_22790 / 2 - 140 + 44);
    }

    public static void patchMuteScreen(class_437 screen) {
        // The mute screen's reason buttons start two rows below its top at centre - 118.
        patch(screen, "mute", screen.field_22790 / 2 - 118 + 44);
    }

    /**
     * Each stored reason takes the screen's own custom-reason path (openTime) and gets the tooltip
     * that buildTooltip gives a reason with no description.
     */
    @SuppressWarnings("unchecked")
    private static void patch(class_437 screen, String type, int y) {
        int x = screen.field_22789 / 2 + COLUMN_OFFSET;
        Method openTime = method(screen.getClass(), "openTime");
        Method buildTooltip = method(screen.getClass(), "buildTooltip");
        Method addWidget = method(class_437.class, "method_37063");
        Map<class_4185, List<class_2561>> tooltips = (Map<class_4185, List<class_2561>>) field(screen, "buttonTooltips");

        for (String reason : CustomReasonsStore.load(type)) {
            class_4185 button = class_4185.method_46430(class_2561.method_43470(reason), b -> invoke(openTime, screen, reason))
                    .method_46434(x, y, COLUMN_WIDTH, 20)
                    .method_46431();
            invoke(addWidget, screen, button);
            // buildTooltip's other parameters are the duration (none) and, on the ban screen, the
            // permanent flag (false).
            Object[] arguments = new Object[buildTooltip.getParameterCount()];
            arguments[0] = reason;
            if (arguments.length > 2) {
                arguments[2] = false;
            }
            tooltips.put(button, (List<class_2561>) invoke(buildTooltip, screen, arguments));
            y += 22;
        }

        // Both screens put their custom-reason field at centre + 216.
        class_342 customReasonField = (class_342) field(screen, "customReasonField");
        invoke(addWidget, screen, class_4185.method_46430(class_2561.method_43470("Сохранить причину"), b -> {
            if (CustomReasonsStore.add(type, customReasonField.method_1882())) {
                // Opening the screen again builds its widgets anew, the saved reason among them.
                class_310.method_1551().method_1507(screen);
            }
        }).method_46434(x, screen.field_22790 / 2 + 216, COLUMN_WIDTH, 20).method_46431());
    }

    private static Method method(Class<?> owner, String name) {
        for (Method method : owner.getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                return method;
            }
        }
        throw new IllegalStateException("No method " + name + " in " + owner.getName());
    }

    private static Object field(Object target, String name) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object invoke(Method method, Object target, Object... arguments) {
        try {
            return method.invoke(target, arguments);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
