/*
 * Shows a centred logo animation on a black screen, then hands control to the score canvas.
 * start() builds a 100-step frame sequence and starts a thread running run(), which alternates
 * update() and draw() every frameDelay milliseconds. Once update() has stepped through the whole
 * sequence it removes the logo and schedules a Terminate task for two seconds later. That task
 * sets splashOver, which ends the loop, so the final two seconds show only the black background.
 */
package stl.tcip.canvas;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

import stl.tcip.TCIPMIDlet;

public class SplashCanvas extends AbstractCanvas
{
	// Layer Manager
	private LayerManager	layerMgr		= null;
	// STL Logo Animation
	private Sprite			stlAnim			= null;
	/**
	 * Number of sequence steps already shown; the splash is finished once it reaches the sequence
	 * length.
	 */
	private int				frameCt			= 0;
	// Splash running flag
	private boolean			splashOver		= false;
	/**
	 * Stays null until the animation ends, so the delayed Terminate task is scheduled once only.
	 */
	private Timer			timer			= null;
	
	public SplashCanvas(Display _display, TCIPMIDlet _midlet)
	{
		super(_display, _midlet);
	}
	
	////////////////////////////////////////////////////////////////////////////
	// Canvas lifecycle methods
	public void start()
	{
		super.display.setCurrent(this);
		
		// Initialize logo animation
		try
		{
			Image imgSTLAnim = Image.createImage("/stlanim.png");
			stlAnim = new Sprite(imgSTLAnim, LOGO_WIDTH, LOGO_HEIGHT);
			// The steps are frames 0 to 9, then frame 9 held for 75 steps, then frames 10 to 24,
			// so the image needs at least 25 logo-sized frames.
			int[] sequence = new int[100];
			
			// Frames 0-9, hold on frame 9, then frames 10-24
			for(int i = 0; i < 10; i++)
				sequence[i] = i;
			
			for(int i = 10; i < 85; i++)
				sequence[i] = 9;
			
			// Fills the last 15 steps, indices 85 to 99.
			for(int i = 10; i < 25; i++)
				sequence[i + 75] = i;
			
			stlAnim.setFrameSequence(sequence);
			stlAnim.setPosition((super.width - stlAnim.getWidth()) / 2,
					(super.height - stlAnim.getHeight()) / 2);
		}
		catch(Exception e)
		{
			System.out.println(e.toString());
		}
		
		layerMgr = new LayerManager();
		layerMgr.setViewWindow(0, 0, super.width, super.height);
		layerMgr.append(stlAnim);
		
		super.sleeping = false;
		Thread t = new Thread(this);
		t.start();
	}
	
	public void stop()
	{
	}
	
	public void run()
	{
		while(!super.sleeping && !splashOver)
		{
			update();
			draw();
			
			try
			{
				Thread.sleep(super.frameDelay);
			}
			catch(InterruptedException e)
			{
			}
		}
		
		// Transition to the score canvas
		super.midlet.openCanvas(SCORE_CANVAS);
	}
	
	////////////////////////////////////////////////////////////////////////////
	// Game loop methods
	public void update()
	{
		// frameCt runs 0 to 100, so nextFrame is called 100 times and ends on frame 24.
		if(frameCt < stlAnim.getFrameSequenceLength())
		{
			stlAnim.nextFrame();
			frameCt++;
		}
		if(frameCt >= stlAnim.getFrameSequenceLength())
		{
			layerMgr.remove(stlAnim);
			
			if(timer == null)
			{
				timer = new Timer();
				timer.schedule(new Terminate(this), 2000);
			}
		}
	}
	
	public void draw()
	{
		super.g.setColor(0, 0, 0);
		super.g.fillRect(0, 0, super.width, super.height);
		
		layerMgr.paint(super.g, 0, 0);
		
		flushGraphics();
	}
	
	/**
	 * Runs on the Timer's thread and only raises the flag; the canvas thread itself leaves the
	 * loop and opens the next canvas.
	 */
	static class Terminate extends TimerTask
	{
		final SplashCanvas	owner;
		
		Terminate(SplashCanvas canvas)
		{
			owner = canvas;
		}
		
		public void run()
		{
			owner.splashOver = true;
		}
	}
}
