package stl.tcip.canvas;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

import stl.tcip.TCIPMIDlet;

// AbstractCanvas
// Simple "They Came in Peace" clone.

public abstract class AbstractCanvas extends GameCanvas implements Runnable, CommandListener

  {
  private Image imgFont = null; 
  public TCIPMIDlet   midlet = null;
  public Display      display = null;
  public Graphics     g = null;
  public int          width = 0;
  public int          height = 0;
  public int          top = 0;
  public int          left = 0;
  public boolean      sleeping = false;
  public int          frameDelay = 33;    // (30 Hz)

  
   public AbstractCanvas (Display display, TCIPMIDlet midlet)
     {
     super(false);

     this.setFullScreenMode(true);
     this.midlet = midlet;
     this.display = display;
     this.g = this.getGraphics();
     this.width = this.getWidth();
     this.height = this.getHeight();
     this.top = (this.height - 260) / 2;
     this.left = (this.width - 224) / 2;
     this.addCommand(new Command("Exit", Command.EXIT, 1));
     this.setCommandListener(this);

     try
       { 
       imgFont = Image.createImage("/font.png");
       } 
     catch (Exception e)
       {
       System.out.println(e.toString());
       }
     }

   public abstract void start();

   public abstract void run();

   public abstract void stop();

   public void commandAction (Command c, Displayable d)
     {
     midlet.terminate();
     }

   public void drawText (String text, int col, int row)
     {
     int len = text.length();
     if (len > 36) len = 36;
     col *= 6;
     row *= 9;
     for (int i=0; i<len; i++)
       {
       char ch = text.charAt(i);
       int factor = getFontTileFactor(ch);
       int tileRow = getFontTileRow(factor);
       int xPos = text.charAt(i) - factor;
       g.drawRegion(imgFont, xPos*6, tileRow*9, 6, 9,
                    Sprite.TRANS_NONE, left+(i*6)+col, top+row, 
		    Graphics.TOP | Graphics.LEFT);
       }
     }

   private int getFontTileFactor (char ch)
     {
     int factor = 0x61;
     if ((int)ch < 0x61)
       {
       factor = 0x41;
       if ((int)ch < 0x41)
         {
	 factor = 0x3a;
         if ((int) ch < 0x3a)
	   {
	   factor = 0x30;
           if ((int)ch < 0x30)
	 factor = 0x20;
	   }
	 }
       }
     return factor;
     }

   private int getFontTileRow (int factor)
     {
     int row = 0;
     if (factor == 0x20) row = 2;
     else if (factor == 0x30) row = 1;
     else if (factor == 0x3a) row = 3;
     else if (factor == 0x61) row = 4;
     return row;
     }  
   }
