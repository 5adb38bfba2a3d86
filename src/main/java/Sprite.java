/*
 * Draws rectangular regions of shared images onto a Graphics by clipping. The first constructor
 * loads a static table of 70 images once, and the name-based constructor relies on that table
 * already existing. Painting shifts x and y by the anchor flags, sets a clip to the sprite's
 * rectangle, then draws the whole source image offset so that only the region at originX/originY
 * or posX/posY shows. paintClippedRepeat can tile that region horizontally.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite {
	public int width;
	public int height;
	public int offsetX;
	public int offsetY;
	public int anchorX;
	public int anchorY;
	public static Image[] frames;
	private int frameIndex;
	private int originX;
	private int originY;
	/**
	 * Stays -1 unless the name-based constructor sets it from maxRepeats; values above 1 tile that
	 * many copies side by side.
	 */
	private int repeatCount = -1;
	public static int counter = 0;
	public int posX;
	public int posY;
	
	
	public Sprite (int width, int height, int originX, int originY, int anchorX, int anchorY, int frameIndex) {
		if (frames == null) {
			frames = new Image[70];
			for (int i = 0; i < frames.length; i++)
				if (i != 11 && i != 35 && i != 69)
					frames[i] = loadImage("i" + ((i < 10) ? ("0" + (i % 10)) : String.valueOf(i)));
		}
		
		this.width = width;
		this.height = height;
		this.anchorX = anchorX;
		this.anchorY = anchorY;
		this.frameIndex = frameIndex;
		this.originX = originX;
		this.originY = originY;
		this.posX = originX;
		this.posY = originY;
	}
	
	public Sprite(int width, int height, int x, int y, boolean unlimited, int maxRepeats, String name) {
		this.width = width;
		this.height = height;
		// Reads the index from the characters after the first, so "i07" gives 7 and "i42" gives
		// 42.
		if (name.charAt(1) == '0') this.frameIndex = Integer.parseInt(name.substring(2,3));
		else this.frameIndex = Integer.parseInt(name.substring(1,3));
		this.originX = x;
		this.originY = y;
		this.posX = x;
		this.posY = y;
		repeatCount = maxRepeats;
	}
		
	public void paintAt (Graphics g, int x, int y, int anchor) {
		paintClipped(g, x, y, anchor, 0);
	}
	
	public void paintFrame (Graphics g, int x, int y, int anchor) {
		paintAligned(g, 0, x, y, anchor);
	}
	
	public void paintAligned (Graphics g, int frame, int x, int y, int anchor) {
		try {
			// Centre wins over right: width 20 with HCENTER moves x left by 10.
			if ((anchor & Graphics.HCENTER) != 0) x -= (width >> 1);
			else if ((anchor & Graphics.RIGHT) != 0) x -= width;
			
			if ((anchor & Graphics.VCENTER) != 0) y -= (height >> 1);
			else if ((anchor & Graphics.BOTTOM) != 0) y -= height;
			
			int offset = 0;
			// frame picks equal-width cells to the right of posX, so frame 2 with width 16 reads
			// from posX + 32.
			if (frame != 0) offset = frame * width;
			drawImageClipped (frames[frameIndex], posX + offset, posY, width, height, g, x, y);
		} catch (Exception e) { 
			}
	}
	
	public static void drawImageClipped (Image image, int imageX, int imageY, int imageW, int imageH, Graphics g, int posx, int posy) {
		int clipX = posx;
		int clipY = posy;
		
		// Returns when the rectangle lies wholly outside the 0 to 176 area, and trims width and
		// height so it ends at 176.
		if (clipX + imageW < 0) return;
		if (clipY + imageH < 0) return;
		if (clipX > 176) return;
		if (clipY > 176) return;
		
		if (clipX + imageW > 176) imageW = 176 - clipX;
		if (clipY + imageH > 176) imageH = 176 - clipY;
		
		g.setClip(0,0, 176, 176);
		g.clipRect(clipX, clipY, imageW, imageH);
		// Drawing at the destination minus the source corner puts pixel (imageX, imageY) at (posx,
		// posy), and the clip hides the rest of the image.
		g.drawImage(image, posx - imageX, posy - imageY, Graphics.TOP|Graphics.LEFT);
		g.setClip(0,0, 176, 176);
	}
	
	public void paintClipped (Graphics g, int x, int y, int anchor, int direction) {
		paintClippedRepeat(g, x, y, anchor, direction, false);
	} 
		
	public void paintClippedRepeat (Graphics g, int x, int y, int anchor, int direction, boolean preserveClip) { try {
		if ((anchor & Graphics.HCENTER) != 0) x -= (width >> 1);
		else if ((anchor & Graphics.RIGHT) != 0) x -= width;
		
		if ((anchor & Graphics.VCENTER) != 0) y -= (height >> 1);
		else if ((anchor & Graphics.BOTTOM) != 0) y -= height;
		
		// Negating the anchor makes the sprite's anchor pixel land on x, y.
		offsetX = -anchorX;
		offsetY = -anchorY;
		
		// The caller's clip is saved so it can be restored after either branch.
		int x0 = g.getClipX();
		int y0 = g.getClipY();
		int width0 = g.getClipWidth();
		int height0 = g.getClipHeight();
		
		
		if (repeatCount > 1) {
			for (int i = 0; i < repeatCount; i++) {
				g.setClip(x + offsetX + (i * width), y + offsetY, width, height);
				g.drawImage(frames[frameIndex], x + offsetX - originX + (i * width), y + offsetY - originY, Graphics.TOP|Graphics.LEFT);
			}
		}
		else {
			// Only the left and top edges are clamped to the current clip. For example, a clip
			// starting at x 10 and a sprite at x 4 of width 20 gives x 10 and width 14.
			if (!preserveClip) g.setClip(	(x + offsetX < x0 ? x0 : x + offsetX), 
											(y + offsetY < y0 ? y0 : y + offsetY), 
											(width - (x + offsetX < x0 ? x0 - (x + offsetX) : 0)), 
											(height - (y + offsetY < y0 ? y0 - (y + offsetY) : 0)));
			
			g.drawImage(frames[frameIndex], x + offsetX - originX, y + offsetY - originY, Graphics.TOP|Graphics.LEFT);
		}
		
		g.setClip(x0, y0, width0, height0);
	
	} catch (Exception e) { 
	} }
	
	public static Image loadImage (String path) {
		try {
			return Image.createImage("/" + path);
			
		} catch (Exception e) { 
			}
		return null;
	}

}
