/*
 * Forwards colour changes to a Graphics kept in a static field, which must be set, as
 * GraphicsBinder does, before setColor is called.
 */
import javax.microedition.lcdui.Graphics;

public class Painter {
	public static Graphics graphics;

	// Intentionally does nothing.
	public void drawPixels (int[] pixels, int offset, int[] target, int targetOffset, int width, int height) {
		
	}
	
	public void setColor (int color) {
		graphics.setColor(color);
	}
}
