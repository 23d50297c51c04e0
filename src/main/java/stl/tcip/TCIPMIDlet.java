/*
 * Runs the game's lifecycle and owns its high score. On start it loads the saved score, then opens
 * the splash screen. Each screen hands control to the next by calling openCanvas. Screens persist
 * a new best score through setHiscore and end the application through terminate. The score is kept
 * as decimal text in the single record of the "tciphi" record store, which is deleted and
 * recreated on each write.
 */
package stl.tcip;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import stl.tcip.canvas.AbstractCanvas;
import stl.tcip.canvas.PlayCanvas;
import stl.tcip.canvas.ScoreCanvas;
import stl.tcip.canvas.SplashCanvas;
import stl.tcip.constants.TCIPConstants;

// TCIPMIDlet
// Simple "They Came in Peace" clone.
// The RMS record store is used for hiscore persistence.

public class TCIPMIDlet extends MIDlet implements TCIPConstants

  {
  private AbstractCanvas canvas = null;
  private int hiscore = 0;
  
  
    public TCIPMIDlet () {}

    public void startApp() 
      {
      // The score is loaded before any canvas opens, so screens that call getHiscore see the
      // stored value.
      this.hiscore = readHiscore();
      openCanvas(SPLASH_CANVAS);
      }

    public void pauseApp() {}

    public void destroyApp (boolean unconditional) {} 

    public void terminate ()
      {
      writeHiscore();
      closeCanvas();
      destroyApp(true);
      notifyDestroyed();
      }

    private int readHiscore ()
      {
      // Stays 0 if anything fails: a missing store on first run, a missing record or text that
      // does not parse.
      int hs = 0;
      RecordStore rs = null;
      try
        {
        rs = RecordStore.openRecordStore("tciphi", false);
        rs.getNumRecords();
        // the store is recreated on every write, so its only record has id 1
        byte [] rec = new byte[rs.getRecordSize(1)];
        int len = rs.getRecord(1, rec, 0);
        rs.closeRecordStore();
        hs = Integer.parseInt(new String(rec, 0, len));
        }
      catch (Exception e) {}
      return hs;
      }

    private void writeHiscore ()
      {
      RecordStore rs = null;
      try
        {
	// The old store is dropped first so the new one holds exactly one record; the exception thrown
	// when no store exists yet is ignored.
	RecordStore.deleteRecordStore("tciphi");
        }
      catch (Exception e) {}
      try
        {
        rs = RecordStore.openRecordStore("tciphi", true);
	// Stored as decimal text, so a score of 1250 becomes the bytes of "1250", which readHiscore
	// parses back.
	byte [] rec = Integer.toString(hiscore).getBytes();
	rs.addRecord(rec, 0, rec.length);
        rs.closeRecordStore();
	}
      catch (Exception e) {}
      }

    public void openCanvas (int type)
      {
      Display display = Display.getDisplay(this);
      switch(type)
        {
	case SPLASH_CANVAS:
	  canvas = new SplashCanvas(display, this);
	  break;

	case SCORE_CANVAS:
	  canvas = new ScoreCanvas(display, this);
	  break;

	// Any type other than SPLASH_CANVAS or SCORE_CANVAS opens a game screen.
	default:
	  canvas = new PlayCanvas(display, this);
	} 
      canvas.start();
      }

    private void closeCanvas ()
      {
      if (canvas != null) canvas.stop();
      canvas = null;
      }

    public int getHiscore ()
      {
      return hiscore;
      }

    public void setHiscore (int score)
      {
      // Written at once, so the score is kept even if terminate is never reached.
      this.hiscore = score;
      writeHiscore();
      }
   }
