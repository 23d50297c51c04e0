/*
 * Loses a life to a planted bomb and checks that the ship reappears at its start about two seconds
 * later, then that scoring past a 2000-point mark adds a life, except at nine.
 */
package stl.tcip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import stl.tcip.canvas.PlayCanvas;
import stl.tcip.engine.Ship;

public class LivesTest
{
	@Test
	public void bombsCostLivesAndEvery2000PointsGiveOneUpToNine()
	{
		PlayCanvas play = Game.play("memory");
		Ship ship = (Ship) Game.get(play, "ship");
		
		Game.bomb(play);
		Game.waitUntil(() -> ship.getLives() == 2, 2000);
		long lost = System.currentTimeMillis();
		Game.waitUntil(ship::isVisible, 3000);
		assertTrue(System.currentTimeMillis() - lost >= 1900);
		assertEquals(18, ship.getX());
		
		Game.press(Canvas.RIGHT, 1500);
		// 1990 puts the tracker 10 short of 2000, so a hit worth 10 or more crosses it.
		Game.set(play, "extraLifeTracker", 1990);
		Game.shoot(play);
		assertEquals(3, ship.getLives());
		
		ship.setLives(9);
		Game.set(play, "extraLifeTracker", 1990);
		Game.shoot(play);
		assertEquals(9, ship.getLives());
	}
}
