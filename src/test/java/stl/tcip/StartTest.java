/*
 * Walks from splash to title, checks that a fresh in-memory store gives a zero hiscore, and that
 * FIRE starts a countdown that opens play no sooner than about two seconds later.
 */
package stl.tcip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import stl.tcip.canvas.PlayCanvas;
import stl.tcip.canvas.ScoreCanvas;

public class StartTest
{
	@Test
	public void splashThenTitleThenFireOpensPlayTwoSecondsLater()
	{
		Game.start("memory"); // on its splash
		ScoreCanvas title = Game.await(ScoreCanvas.class, 10000);
		assertEquals(0, Game.get(title, "hiscore"));
		
		long fire = System.currentTimeMillis();
		Game.press(Canvas.FIRE, 100);
		assertEquals(true, Game.get(title, "countdown"));
		Game.await(PlayCanvas.class, 5000);
		assertTrue(System.currentTimeMillis() - fire >= 1900);
	}
}
