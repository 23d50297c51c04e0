/*
 * Plants a hiscore in a MIDlet on in-memory record stores, fires the splash's exit command as the
 * display would, and checks that the MIDlet ended and the score was stored as text.
 */
package stl.tcip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import org.microemu.MIDletBridge;

import stl.tcip.canvas.SplashCanvas;

public class ExitTest
{
	@Test
	public void exitWritesTheHiscoreAndEndsTheMIDlet() throws Exception
	{
		TCIPMIDlet midlet = Game.start("memory");
		SplashCanvas shown = Game.await(SplashCanvas.class, 2000);
		Game.set(midlet, "hiscore", 4560);
		
		// getCommands is not public, so reflection reaches it; EXIT must be the first command.
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		Command exit = (Command) ((Vector<?>) commands.invoke(shown)).firstElement();
		assertEquals(Command.EXIT, exit.getCommandType());
		Game.display().commandAction(exit, shown);
		
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
		// With false no store is created, so a missing one throws.
		RecordStore rs = RecordStore.openRecordStore("tciphi", false);
		assertEquals("4560", new String(rs.getRecord(1)));
	}
}
