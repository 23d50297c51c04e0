package stl.tcip;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stl.tcip.canvas.PlayCanvas;
import stl.tcip.canvas.ScoreCanvas;
import stl.tcip.engine.Ship;

public class GameOverTest
{
	@Rule
	public TemporaryFolder home = new TemporaryFolder();
	
	// the last life lost to a bomb, after the given score
	private static ScoreCanvas gameOver(PlayCanvas play, int score)
	{
		Ship ship = (Ship) Game.get(play, "ship");
		ship.setScore(score);
		// With one life left, a single bomb ends the game.
		ship.setLives(1);
		Game.bomb(play);
		return Game.await(ScoreCanvas.class, 5000);
	}
	
	@Test
	public void aBeatenHiscoreIsSavedShownAndKeptAfterARestart()
	{
		// file record stores, in a home of this test's own
		System.setProperty("user.home", home.getRoot().getPath());
		// 1230 beats the empty store's 0, so it becomes the hiscore.
		assertEquals(1230, Game.get(gameOver(Game.play("file"), 1230), "hiscore"));
		
		// A new MIDlet on the same file store reads 1230 back.
		assertEquals(1230, Game.start("file").getHiscore());
		PlayCanvas play = Game.toPlay();
		// A lower score of 1000 leaves 1230 as the hiscore.
		assertEquals(1230, Game.get(gameOver(play, 1000), "hiscore"));
	}
}
