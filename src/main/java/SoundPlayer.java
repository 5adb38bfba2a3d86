/*
 * Loads MIDI tracks into a fixed player table and plays one track at a time. loadSounds fills
 * slots 0, 1 and 16 of a 17-slot array and leaves the rest null. playTrack loads lazily on first
 * use and plays only when GameCanvas.settings[0] is 1 and GameCanvas.hidden is false. It stops
 * every player before starting the requested one. Loading errors are kept as text in lastError
 * rather than thrown.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public final class SoundPlayer {	
	public static String lastError = "no message";
	private static Player[] players;
	private static VolumeControl volumeControl;
	private static PlayerListener playerListener = new PlayerListener() {
		public void playerUpdate (Player p, String event, Object eventData) {
		}		
	};

	
	public static void loadSounds() {
		try {
			players = new Player [17];
			InputStream is;
			
			is = players.getClass().getResourceAsStream("/title.mid");
			players[0] = Manager.createPlayer(is, "audio/midi");
			players[0].prefetch();
			players[0].addPlayerListener(playerListener);
			// volumeControl only ever refers to the most recently loaded player's control, and
			// each player's level is set to 50 right after prefetch.
			volumeControl = (VolumeControl) players[0].getControl("VolumeControl");
			volumeControl.setLevel(50);
			
			is = players.getClass().getResourceAsStream("/fanfare.mid");
			players[1] = Manager.createPlayer(is, "audio/midi");
			players[1].prefetch();
			players[1].addPlayerListener(playerListener);
			volumeControl = (VolumeControl) players[1].getControl("VolumeControl");
			volumeControl.setLevel(50);
			
			is = players.getClass().getResourceAsStream("/event.mid");
			players[16] = Manager.createPlayer(is, "audio/midi");
			players[16].prefetch();
			players[16].addPlayerListener(playerListener);
			volumeControl = (VolumeControl) players[16].getControl("VolumeControl");
			volumeControl.setLevel(50);
		} catch (Exception e) { 
			lastError = e.toString();
			if (lastError.length() >= 30) lastError = lastError.substring(30);
		}
		
		System.gc();
	}
	
	public static void playTrack (int trackIndex) {
		if (GameCanvas.settings[0] == 1) {
			if (players == null) loadSounds();
			if (!GameCanvas.hidden) {
				// Only slots that loadSounds fills are accepted; for example, index 5 is ignored
				// because slot 5 is never loaded.
				if (trackIndex <= 1 || trackIndex == 16) {
					try { 
						stopAll();
						players[trackIndex].start();
					} catch (Exception e) {
					}
				}
			}
		}
		
	}
	
	public static void stopAll() { try {
		
		// Null slots are skipped, so this can run before loading and past the unfilled indices 2
		// to 15.
		if (players != null) {
			for (int i = 0; i < players.length; i++) {
				if (players[i] != null) players[i].stop();
			}
		}
	} catch (Exception e) {
	} }

}
