package stl.tcip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import stl.tcip.canvas.PlayCanvas;
import stl.tcip.engine.Alien;
import stl.tcip.engine.Ship;

public class AlienTest
{
	@Test
	public void aliensTurnAtTheEdgeScoreWhenHitAndAClearedWaveComesBackLower()
	{
		PlayCanvas play = Game.play("memory");
		Ship ship = (Ship) Game.get(play, "ship");
		Alien[][] aliens = (Alien[][]) Game.get(play, "aliens");
		
		// the grid marches right, drops and turns where its last standing column meets the edge
		for (Alien[] row : aliens)
			row[10].destroy();
		int y = aliens[0][0].getY();
		Game.press(Canvas.RIGHT, 1500);
		// The grid turns by reversing its speed, so a negative speed marks the turn.
		Game.waitUntil(() -> aliens[0][0].getSpeed() < 0, 15000);
		// Column 9 is now the rightmost standing column, and its right side (x + 12) has to reach
		// 214 before the grid turns.
		assertTrue(aliens[4][9].getX() + 12 >= 214);
		// The turn drops the grid by 8 pixels.
		assertEquals(y + 8, aliens[0][0].getY());
		
		// a wave down to its last two: a hit takes one, scores and speeds the grid
		Game.set(play, "numAliens", 2);
		Game.shoot(play);
		Game.waitUntil(() -> (Integer) Game.get(play, "numAliens") == 1, 1000);
		// Column 10 is left out because it was destroyed before the march.
		int hit = 0;
		for (Alien[] row : aliens)
			for (int col = 0; col < 10; col++)
				if (row[col].isDestroyed())
				{
					hit++;
					assertEquals(row[col].getPoints(), ship.getScore());
				}
		assertEquals(1, hit);
		// A bottom-row alien is worth 10.
		assertEquals(10, ship.getScore());
		// With one alien left, the delay between grid moves falls to 1.
		assertEquals(1, Game.get(play, "alienDelay"));
		
		// the last one hit: the whole wave comes back, 8 pixels lower
		Game.shoot(play);
		Game.waitUntil(() -> (Integer) Game.get(play, "numAliens") == 55, 1000);
		assertEquals(72, aliens[0][0].getY());
		// A full wave of 55 moves with a delay of 16 again.
		assertEquals(16, Game.get(play, "alienDelay"));
		
		// the wave's rows are worth 50, 30, 30, 10 and 10, from the top
		int[] points = { 50, 30, 30, 10, 10 };
		for (int row = 0; row < 5; row++)
			assertEquals(points[row], aliens[row][0].getPoints());
	}
}
