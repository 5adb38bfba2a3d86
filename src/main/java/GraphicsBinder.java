/*
 * Hands out one shared Painter after pointing it at the given Graphics.
 */
import javax.microedition.lcdui.Graphics;

public class GraphicsBinder {
	private static Painter painter = new Painter();
	public static Painter bindGraphics (Graphics graphics) {
		// The field is static in Painter, so rebinding here changes it for every caller holding
		// this shared Painter.
		painter.graphics = graphics;
		return painter;
	}


}
