/*
 * The bonus saucer sprite, which cycles frames 0 to 2 while it moves and shows frame 3 when hit.
 * As with the aliens, being invisible marks it as destroyed.
 */
package stl.tcip.engine;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import stl.tcip.constants.TCIPConstants;

public class Saucer extends Sprite implements TCIPConstants
{
	private int		speed	= 0;
	private boolean	hit		= false;
	
	public Saucer(Image img) throws Exception
	{
		super(img, SAUCER_WIDTH, SAUCER_HEIGHT);
		
		this.setFrameSequence(new int[] { 0, 1, 2 });
	}
	
	public int getPoints()
	{
		// Could make this Random?
		return 150;
	}
	
	public void destroy()
	{
		setVisible(false);
		// Resets the flying cycle so a rebuilt saucer does not keep the hit frame.
		setFrameSequence(new int[] { 0, 1, 2 });
		hit = false;
	}
	
	public void hit()
	{
		hit = true;
		setFrameSequence(new int[] { 3 });
	}
	
	public boolean isHit()
	{
		return hit;
	}
	
	public void rebuild()
	{
		setVisible(true);
	}
	
	public boolean isDestroyed()
	{
		return !isVisible();
	}
	
	public void setSpeed(int _speed)
	{
		speed = _speed;
	}
	
	public int getSpeed()
	{
		return speed;
	}
	
	public void move()
	{
		// Positive speed moves it right, negative speed moves it left.
		move(speed, 0);
		nextFrame();
	}
}
