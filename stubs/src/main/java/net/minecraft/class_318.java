package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

/**
 * Stand-in for Minecraft's screenshot recorder, not the game: it writes a PNG of the
 * framebuffer's size (blank, as nothing is drawn here) to screenshots/ in the run directory.
 */
public final class class_318 {
    private class_318() {
    }

    public static void method_1661(File gameDir, String fileName, class_276 framebuffer, Consumer<class_2561> messageReceiver) {
        File file = new File(new File(gameDir, "screenshots"), fileName);
        try {
            file.getParentFile().mkdirs();
            ImageIO.write(new BufferedImage(framebuffer.width, framebuffer.height, BufferedImage.TYPE_INT_RGB), "png", file);
            System.out.println("screenshot: screenshots/" + fileName);
            messageReceiver.accept(class_2561.method_43470("Saved screenshot as " + fileName));
        } catch (IOException e) {
            messageReceiver.accept(class_2561.method_43470("Couldn't save screenshot: " + e.getMessage()));
        }
    }
}
