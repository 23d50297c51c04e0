/*
 * A background star at an x position that moves down by its speed on each move(). A star that has
 * stopped shining is reset to y -1, above the top row.
 */
package stl.tcip.engine;

public class Star
{
	private int		x		= 0;
	private int		y		= -1;
	private int		speed	= 0;
	private boolean	shining	= false;
	
	public Star()
	{
		shining = false;
	}
	
	public void shine(int _x, int _y, int _speed)
	{
		x = _x;
		y = _y;
		speed = _speed;
		
		shining = true;
	}
	
	public void move()
	{
		// A speed of 3 takes y from 10 to 13.
		y += speed;
	}
	
	public int getX()
	{
		return x;
	}
	
	public int getY()
	{
		return y;
	}
	
	public boolean isShining()
	{
		return shining;
	}
	
	public void stopShining()
	{
		shining = false;
		y = -1;
	}
}
