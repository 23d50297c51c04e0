package stl.tcip;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import stl.tcip.canvas.PlayCanvas;
import stl.tcip.canvas.ScoreCanvas;
import stl.tcip.canvas.SplashCanvas;
import stl.tcip.engine.Ship;

// Runs the MIDlet in MicroEmulator, headless and in this JVM, and plays it
// through the display as the phone's keys would.
public class Game
{
	// A new MIDlet on the given record stores, once it shows its splash.
	public static TCIPMIDlet start(String rms)
	{
		// The earlier MIDlet is kept so the wait below does not accept one left over from an
		// earlier test in this JVM.
		final MIDlet before = MIDletBridge.getCurrentMIDlet();
		// The system class loader makes the MIDlet's classes the same ones these tests cast to.
		Headless.main(new String[] { "--usesystemclassloader", "--rms", rms, "--device",
				"org/microemu/device/large/device.xml", "stl.tcip.TCIPMIDlet" });
		// Play may only begin once a new TCIPMIDlet is current and its splash is on the display.
		waitUntil(() -> MIDletBridge.getCurrentMIDlet() instanceof TCIPMIDlet
				&& MIDletBridge.getCurrentMIDlet() != before && display() != null
				&& display().getCurrent() instanceof SplashCanvas, 5000);
		return (TCIPMIDlet) MIDletBridge.getCurrentMIDlet();
	}
	
	// From the title to a launched ship, with aliens that hold their fire.
	public static PlayCanvas toPlay()
	{
		await(ScoreCanvas.class, 10000);
		press(Canvas.FIRE, 100);
		PlayCanvas play = await(PlayCanvas.class, 5000);
		// start() shows the canvas before init() makes its sprites
		waitUntil(() -> get(play, "saucer") != null, 1000);
		set(play, "rnd", new Random()
		{
			public int nextInt(int bound)
			{
				return 0;
			}
		});
		Ship ship = (Ship) get(play, "ship");
		// An alienFiring of -1 means no bomb is in flight, so play starts with a clear sky.
		waitUntil(() -> ship.isVisible() && (Integer) get(play, "alienFiring") == -1, 5000);
		return play;
	}
	
	public static PlayCanvas play(String rms)
	{
		start(rms);
		return toPlay();
	}
	
	public static DisplayAccess display()
	{
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}
	
	public static <T> T await(Class<T> type, long ms)
	{
		waitUntil(() -> type.isInstance(display().getCurrent()), ms);
		return type.cast(display().getCurrent());
	}
	
	public static void press(int gameAction, long ms)
	{
		// The key code comes from the current canvas's own mapping of the game action.
		int key = ((Canvas) display().getCurrent()).getKeyCode(gameAction);
		display().keyPressed(key);
		// The key stays held for ms, so longer presses move the ship further.
		pause(ms);
		display().keyReleased(key);
	}
	
	// FIRE until a missile scores, the ship's shots being one at a time.
	public static void shoot(PlayCanvas play)
	{
		Ship ship = (Ship) get(play, "ship");
		int score = ship.getScore();
		long end = System.currentTimeMillis() + 10000;
		// Misses are retried for up to 10 seconds before the assertion fails.
		while (ship.getScore() == score && System.currentTimeMillis() < end)
		{
			press(Canvas.FIRE, 100);
			// The missile must end before the next press, or the press would be ignored.
			waitUntil(() -> !ship.isFiring(), 2000);
		}
		assertTrue("no hit", ship.getScore() > score);
	}
	
	// An alien bomb just above the ship.
	public static void bomb(PlayCanvas play)
	{
		Ship ship = (Ship) get(play, "ship");
		Sprite bomb = (Sprite) get(play, "bomb");
		bomb.setPosition(ship.getX() + 6, ship.getY() - 8);
		set(play, "alienFiring", 0);
		bomb.setVisible(true);
	}
	
	public static Object get(Object o, String name)
	{
		try
		{
			return field(o, name).get(o);
		}
		catch(IllegalAccessException e)
		{
			throw new AssertionError(e);
		}
	}
	
	public static void set(Object o, String name, Object value)
	{
		try
		{
			field(o, name).set(o, value);
		}
		catch(IllegalAccessException e)
		{
			throw new AssertionError(e);
		}
	}
	
	private static Field field(Object o, String name)
	{
		try
		{
			// Only fields declared on the object's own class are found, not inherited ones.
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f;
		}
		catch(NoSuchFieldException e)
		{
			throw new AssertionError(e);
		}
	}
	
	public static void waitUntil(BooleanSupplier done, long ms)
	{
		long end = System.currentTimeMillis() + ms;
		while (!done.getAsBoolean())
		{
			// The condition is tested first, so a condition that already holds returns even with
			// ms at 0.
			assertTrue("timed out", System.currentTimeMillis() < end);
			pause(5);
		}
	}
	
	public static void pause(long ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch(InterruptedException e)
		{
			// An interrupt fails the test rather than cutting the wait short.
			throw new AssertionError(e);
		}
	}
}
