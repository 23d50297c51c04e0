/*
 * Shows the title and high-score screen. start makes it current and starts a thread that polls
 * input and redraws every frame. The first fire press changes the prompt to loading text and
 * starts a 2-second timer. When the timer sets scoreOver, the loop ends and the thread opens the
 * game screen.
 */
package stl.tcip.canvas;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.game.GameCanvas;

import stl.tcip.TCIPMIDlet;

// ScoreCanvas
// Simple "They Came in Peace" clone.

public class ScoreCanvas extends AbstractCanvas

  {
  private boolean scoreOver = false;
  private Timer   timer = null;
  private boolean countdown = false;
  private int     hiscore = 0;


    public ScoreCanvas (Display display, TCIPMIDlet midlet)
      {
      super(display, midlet);
      }

    public void start ()
      {
      super.display.setCurrent(this);
      // Read once, so the screen shows the score saved when it opened.
      this.hiscore = super.midlet.getHiscore();
      super.sleeping = false;
      Thread t = new Thread(this);
      t.start();
      }

    public void stop () {}

    public void run ()
      {
      while (!sleeping && !scoreOver)
        {
        update();
	draw();
        try 
          {
          Thread.sleep(super.frameDelay);
          } 
        catch (InterruptedException e) {} 
        }
      // The game screen is opened from this screen's thread once the loop exits.
      super.midlet.openCanvas(PLAY_CANVAS);
      }

   public void update ()
     {
     // After the first press, input is ignored, so only one timer is ever started.
     if (!countdown)
       { 
       int keyState = this.getKeyStates();

       if ((keyState & GameCanvas.FIRE_PRESSED) != 0)
         {
       	 countdown = true;

	 if (timer != null)
	   {
	   timer.cancel();
	   timer = null;
	   }

	 timer = new Timer();
	 timer.schedule(new Terminate(this), 2000);
	 }
     }
   }

   public void draw()
     {
     super.g.setColor(0, 0, 0);
     super.g.fillRect(0, 0, super.width, super.height);

     drawText("THEY CAME IN PEACE!", 8, 1);
     drawText("-------------------", 8, 2);
     drawText("Aliens are invading our planet to", 1, 5);
     drawText("steal all our precious natural", 1, 6);
     drawText("resources.", 1, 7);

     drawText("You are our last hope!", 1, 9);
     drawText("Climb aboard the XT2100 Gun Turret", 1, 11);
     drawText("and blow these mothers back where", 1, 12);
     drawText("they came from!", 1, 13);

     drawText("HI-SCORE " + hiscore, 13, 18);

     // The prompt tells the player whether the 2-second countdown is running.
     if (!countdown)
       {
       drawText("< FIRE TO START >", 9, 27);
       }
     else
       {
       drawText("...loading...", 11, 27);
       }

     this.flushGraphics();
     }

    static class Terminate extends TimerTask
      {
      final ScoreCanvas scoreCanvas;

      Terminate(ScoreCanvas canvas)
        {
	scoreCanvas = canvas;
	}

      public void run () 
        {
	// Runs on the timer thread and ends run's loop on its next check.
	scoreCanvas.scoreOver = true;
	}
      } 
  }
