package stl.tcip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import stl.tcip.canvas.PlayCanvas;
import stl.tcip.engine.Alien;
import stl.tcip.engine.Saucer;
import stl.tcip.engine.Ship;

public class SaucerTest
{
	@Test
	public void theSaucerCrossesAfterAMinuteAndIsWorth150()
	{
		long start = System.currentTimeMillis();
		PlayCanvas play = Game.play("memory");
		Ship ship = (Ship) Game.get(play, "ship");
		Saucer saucer = (Saucer) Game.get(play, "saucer");
		Game.press(Canvas.RIGHT, 1500);
		
		Game.waitUntil(saucer::isVisible, 65000);
		// The start time is taken before play opens, so a full minute must pass.
		assertTrue(System.currentTimeMillis() - start >= 60000);
		// a clear sky, and FIRE as the saucer comes 25 frames (50 pixels) from the missile's line
		for (Alien[] row : (Alien[][]) Game.get(play, "aliens"))
			for (Alien alien : row)
				alien.destroy();
		// The missile rises along x + 7 of the ship.
		int x = ship.getX() + 7;
		Game.waitUntil(() -> saucer.getX() >= x - 60, 3000);
		Game.press(Canvas.FIRE, 100);
		Game.waitUntil(() -> ship.getScore() > 0, 2000);
		assertEquals(150, ship.getScore());
		
		// gone until its next launch, which comes from the other side
		Game.waitUntil(saucer::isDestroyed, 1000);
		// The saucer waits off the right side, at 230, with speed -2, to cross leftward next time.
		assertEquals(230, saucer.getX());
		assertEquals(-2, saucer.getSpeed());
	}
}
