/*
 * A grid alien sprite that cycles between two frames chosen by its type and shows frame 6 once
 * hit. Its visibility doubles as its destroyed state, so destroy() hides it and rebuild() shows it
 * again.
 */
package stl.tcip.engine;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import stl.tcip.constants.TCIPConstants;

public class Alien extends Sprite implements TCIPConstants
{
	private int		type	= 0;
	private boolean	firing	= false;
	private boolean	hit		= false;
	private int		speed	= 0;
	
	public Alien(Image img) throws Exception
	{
		super(img, ALIEN_WIDTH, ALIEN_HEIGHT);
		
		firing = false;
	}
	
	public void setType(int _type)
	{
		type = _type;
		// Frames type and type+1 alternate on every move() call, so types are expected to sit two
		// frames apart.
		setFrameSequence(new int[] { type, type + 1 });
	}
	
	public int getPoints()
	{
		// Type 0 scores 10 and type 2 scores 30.
		return (type + 1) * 10;
	}
	
	public void fire()
	{
		firing = true;
	}
	
	public void ceaseFire()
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
		setFrameSequence(new int[] { 6 });
	}
	
	public boolean isHit()
	{
		return hit;
	}
	
	public void destroy()
	{
		setVisible(false);
		// Restores the normal two-frame cycle so the alien looks right after a rebuild.
		setFrameSequence(new int[] { type, type + 1 });
		hit = false;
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
		move(speed, 0);
		nextFrame();
	}
	
	public void drop()
	{
		// Moves down 8 pixels, the same as ALIEN_HEIGHT.
		move(0, 8);
	}
}
