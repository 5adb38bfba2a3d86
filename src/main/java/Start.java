/*
 * A MIDlet that builds the GameCanvas once in its constructor and shows it on start. destroyApp
 * records results via scene.setResultFlags(-1,-1) during a non-practice game, then clears the
 * display. quit runs destroyApp and then notifies the platform.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class Start extends MIDlet
{
    public static Display display;
    public static Canvas canvas;
    public static MIDlet midlet;

    public Start()
    {
		midlet = this;
		display = Display.getDisplay(this);
		try
        {
			canvas = new GameCanvas(this);
		}
        catch (Exception e) {}
    }

    public void startApp()
    {
        display.setCurrent(canvas);
    }

    public void pauseApp() {}

    public void destroyApp(boolean unconditional)
    {
        if (GameCanvas.inGame && !GameCanvas.scene.practiceMode) GameCanvas.scene.setResultFlags(-1,-1);
        display.setCurrent(null);
    }
    
    public void quit()
    {
    	// The platform does not call destroyApp after notifyDestroyed, so cleanup must run first.
    	destroyApp(false);
    	notifyDestroyed();
    }
}
