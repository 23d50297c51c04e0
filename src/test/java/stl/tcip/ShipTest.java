/*
 * Checks that one missile flies at a time, relaunching only after the last has gone, and that the
 * ship stops at x 18 on the left and 186 on the right.
 */
package stl.tcip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

import stl.tcip.canvas.PlayCanvas;
import stl.tcip.engine.Ship;

public class ShipTest
{
	@Test
	public void shipMovesWithinItsBoundsAndFiresOneMissileAtATime()
	{
		PlayCanvas play = Game.play("memory");
		Ship ship = (Ship) Game.get(play, "ship");
		Sprite missile = (Sprite) Game.get(play, "missile");
		
		// launched at the left, where the missile passes beside the grid
		Game.press(Canvas.FIRE, 100);
		assertTrue(missile.isVisible());
		int y = missile.getY();
		Game.press(Canvas.FIRE, 100);
		assertTrue(missile.getY() < y);
		y = missile.getY();
		Game.waitUntil(() -> !missile.isVisible() && !ship.isFiring(), 2000);
		// Only once the missile is gone and firing has ended does FIRE launch a new one from the
		// ship, below the old one's last position.
		Game.press(Canvas.FIRE, 100);
		assertTrue(missile.isVisible() && missile.getY() > y);
		
		Game.press(Canvas.LEFT, 300);
		assertEquals(18, ship.getX());
		Game.press(Canvas.RIGHT, 4000);
		assertEquals(186, ship.getX());
	}
}
