/*
 * Base for every screen: a full-screen GameCanvas that centres a GAME_WIDTH by GAME_HEIGHT play
 * area on the display and sends the Exit command to the MIDlet's terminate. It also draws text
 * tile by tile from a font strip image. Subclasses show themselves in start and run their loop in
 * run, which keeps going while sleeping is false.
 */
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
import stl.tcip.constants.TCIPConstants;

// AbstractCanvas
// Simple "They Came in Peace" clone.

public abstract class AbstractCanvas extends GameCanvas implements Runnable, CommandListener, TCIPConstants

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
     // Margins that centre the play area; for example, a 320-pixel-high screen with a 280-pixel
     // area gives top = 20.
     this.top = (this.height - GAME_HEIGHT) / 2;
     this.left = (this.width - GAME_WIDTH) / 2;
     this.addCommand(new Command("Exit", Command.EXIT, 1));
     this.setCommandListener(this);

     try
       { 
       // On failure only the error is printed, and construction carries on.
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

   /**
    * col and row are in tile units and are turned into pixels here; text longer than TEXT_COLS
    * characters is cut off. For 'c', the font row starts at 'a', which is tile row 4, and the
    * tile's x index is 'c' - 'a' = 2.
    */
   public void drawText (String text, int col, int row)
     {
     int len = text.length();
     if (len > TEXT_COLS) len = TEXT_COLS;
     col *= FONT_TILE_WIDTH;
     row *= FONT_TILE_HEIGHT;
     for (int i=0; i<len; i++)
       {
       char ch = text.charAt(i);
       int firstChar = getFontRowFirstChar(ch);
       int tileRow = getFontTileRow(firstChar);
       int xPos = ch - firstChar;
       g.drawRegion(imgFont, xPos*FONT_TILE_WIDTH, tileRow*FONT_TILE_HEIGHT,
                    FONT_TILE_WIDTH, FONT_TILE_HEIGHT, Sprite.TRANS_NONE,
                    left+(i*FONT_TILE_WIDTH)+col, top+row,
		    Graphics.TOP | Graphics.LEFT);
       }
     }

   /**
    * Finds the first character of the font row holding ch by testing thresholds from the top down:
    * 'a' and above, 'A' up to '`', ':' up to '@', '0' to '9', and anything below '0' maps to ' '.
    */
   private int getFontRowFirstChar (char ch)
     {
     int firstChar = 'a';
     if (ch < 'a')
       {
       firstChar = 'A';
       if (ch < 'A')
         {
	 firstChar = ':';
         if (ch < ':')
	   {
	   firstChar = '0';
           if (ch < '0')
	     firstChar = ' ';
	   }
	 }
       }
     return firstChar;
     }

   private int getFontTileRow (int firstChar)
     {
     int row = 0;
     // Rows starting at 'A' fall through to row 0.
     if (firstChar == ' ') row = 2;
     else if (firstChar == '0') row = 1;
     else if (firstChar == ':') row = 3;
     else if (firstChar == 'a') row = 4;
     return row;
     }  
   }
