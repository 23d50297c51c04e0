/*
 * The player's sprite, which also holds the lives count and score. It starts hidden with
 * SHIP_LIVES lives. Frame 0 is the normal look and frame 1 is the hit look. Each destroy() hides
 * the ship and takes one life, and rebuild() must be called to show it again.
 */
package stl.tcip.engine;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import stl.tcip.constants.TCIPConstants;

public class Ship extends Sprite implements TCIPConstants
{
	private int		lives	= 0;
	private int		score	= 0;
	private boolean	firing	= false;
	private boolean	hit		= false;
	
	public Ship(Image img) throws Exception
	{
		super(img, SHIP_WIDTH, SHIP_HEIGHT);
		
		lives = SHIP_LIVES;
		score = 0;
		firing = false;
		
		// The ship stays hidden until rebuild() is called.
		setVisible(false);
	}
	
	public void setScore(int _score)
	{
		score = _score;
	}
	
	public int getScore()
	{
		return score;
	}
	
	public void addScore(int pts)
	{
		score += pts;
	}
	
	public void setLives(int _lives)
	{
		lives = _lives;
	}
	
	public int getLives()
	{
		return lives;
	}
	
	public void addLife()
	{
		lives++;
	}
	
	public void fire()
	{
		firing = true;
	}
	
	public void ceaseFiring()
	{
		firing = false;
	}
	
	public boolean isFiring()
	{
		return firing;
	}
	
	public void hit()
	{
		hit = true;
		setFrameSequence(new int[] { 1 });
	}
	
	public boolean isHit()
	{
		return hit;
	}
	
	public void destroy()
	{
		setVisible(false);
		setFrameSequence(new int[] { 0 });
		// Losing a life happens here and nowhere else, so each hit should lead to exactly one
		// destroy().
		lives--;
		hit = false;
	}
	
	public void rebuild()
	{
		setVisible(true);
	}
	
	public boolean isDead()
	{
		// Only an exact zero counts as dead; after a further destroy() the count would be -1 and
		// this returns false.
		if(lives == 0)
			return true;
		else
			return false;
	}
}
