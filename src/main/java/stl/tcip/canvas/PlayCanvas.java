/*
 * Plays one game. start loads the sprites into a layer manager, parks the ship, lays out the alien
 * grid and schedules the saucer, then starts the game thread. Each frame of run reads ship input,
 * moves the saucer, resolves collisions and renders, and every alienDelay frames it steps the
 * aliens. Timer tasks running on other threads change shared fields: they enable the ship after 2
 * s, relaunch the saucer after 60 s and end the closing pause. When gameOver is set, run saves a
 * higher score, waits 2 s and opens the score screen.
 */
package stl.tcip.canvas;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

import stl.tcip.TCIPMIDlet;
import stl.tcip.engine.Alien;
import stl.tcip.engine.Saucer;
import stl.tcip.engine.Ship;
import stl.tcip.engine.Star;

// PlayCanvas
// Simple "They Came in Peace" clone.

public class PlayCanvas extends AbstractCanvas

  {
  private LayerManager  layerMgr = null;
  private Ship          ship = null;
  private Sprite        missile = null;
  private Timer         shipLaunchTimer = null;
  private boolean       shipLaunched = false;
  private Sprite        shipEngine = null;
  /**
   * Points earned since the last extra life was granted.
   */
  private int           extraLifeTracker = 0;
  private Alien[][]     aliens = null;
  private Sprite        bomb = null;
  /**
   * Frames between alien steps; a lower value makes the aliens faster.
   */
  private int           alienDelay = ALIEN_MOVE_DELAY;
  /**
   * Column of the alien whose bomb is in flight, or -1 when no bomb is active.
   */
  private int           alienFiring = -1;
  private Saucer        saucer = null;
  private Timer         saucerLaunchTimer = null;
  /**
   * Starts at -1 so the first resetAliens makes it 0 and places the grid at ALIEN_START_Y.
   */
  private int           wave = -1;
  private int	        numAliens = 0;
  private Random        rnd = null;
  /**
   * Volatile because the Terminate timer thread sets it while run spins waiting for it.
   */
  private volatile boolean gameOver = false;
  private Timer         timer = null;
  private int           hiscore = 0; 
  private Star[]        stars = null;


    public PlayCanvas (Display display, TCIPMIDlet midlet)
      {
      super(display, midlet);
      }

    public void start ()
      {
      super.display.setCurrent(this);

      this.rnd = new Random();

      try
        {
        // A load failure is only printed; the code below still uses the sprites.
        init();
	}
      catch (Exception e) 
        {
	e.printStackTrace();
	}

      // LayerManager paints index 0 on top, so the ship and its engine sit above the aliens, bomb
      // and saucer.
      layerMgr = new LayerManager();
      layerMgr.setViewWindow(0, 0, GAME_WIDTH, GAME_HEIGHT);
      layerMgr.append(ship);
      layerMgr.append(shipEngine);
      layerMgr.append(missile);
      for (int row=0; row<ALIEN_ROWS; row++)
        {
        for (int col=0; col<ALIEN_COLS; col++)
	  {
	  layerMgr.append(aliens[row][col]);
	  }
	}
      layerMgr.append(bomb);
      layerMgr.append(saucer);

      // launchShip also schedules the 2-second delay before input is accepted.
      launchShip();
      resetAliens();
      resetSaucer();

      // The game loop runs on its own thread, so start returns to the caller.
      Thread t = new Thread(this);
      t.start();
      }

    private void init () 
      throws Exception
      {
      // The best score is captured now and compared with the ship's score when the game ends.
      this.hiscore = super.midlet.getHiscore();
      Image img = Image.createImage("/ship.png");
      this.ship = new Ship(img);

      img = Image.createImage("/engine.png");
      this.shipEngine = new Sprite(img, 13, 4);
      this.shipEngine.setFrameSequence(new int[] { 0, 1 });
      this.shipEngine.setVisible(false);

      img = Image.createImage("/missile.png"); 
      this.missile = new Sprite(img);
      this.missile.setVisible(false);

      img = Image.createImage("/aliens.png");
      this.aliens = new Alien[ALIEN_ROWS][ALIEN_COLS]; 
      for (int row=0; row<ALIEN_ROWS; row++)
        {
        for (int col=0; col<ALIEN_COLS; col++)
	  {
	  aliens[row][col] = new Alien(img);
	  }
	}
      this.alienFiring = -1;

      img = Image.createImage("/bomb.png"); 
      this.bomb = new Sprite(img, BOMB_WIDTH, BOMB_HEIGHT);
      this.bomb.setVisible(false);
      this.bomb.setPosition(aliens[0][0].getX() + 6, aliens[0][0].getY());

      img = Image.createImage("/saucer.png");
      this.saucer = new Saucer(img);
      saucer.setPosition(SAUCER_MIN_X, SAUCER_Y);
      saucer.setSpeed(SAUCER_SPEED);
      // The saucer begins hidden; resetSaucer in start schedules its first appearance.
      saucer.destroy();

      this.stars = new Star[MAX_STARS];
      for (int i=0; i<MAX_STARS; i++)
        {
        stars[i] = new Star();
        // About half the stars begin shining, with x in 10..213 and speed 2..4.
        int s = rnd.nextInt(2);
        if (s == 1)
	  {
	  int x = rnd.nextInt(204) + 10;
	  int sp = rnd.nextInt(3) + 2;
	  stars[i].shine(x, 0, sp);
	  }
	}
      }

    public void run ()
      {
      int i = 0;
      while (!sleeping && !gameOver)
        {
        controlShip();
        controlSaucer();
        checkCollisions();
        render();
	i++;
        try
          {
          Thread.sleep(super.frameDelay);
          }
        catch (InterruptedException e) {}

        // With alienDelay 12, the aliens step once every 12 frames, about 0.4 s at 33 ms per
        // frame; with 0 they step every frame.
        if (i >= alienDelay)
	  {
          controlAliens();
	  i = 0;
          }
        }

      if (ship.getScore() > hiscore)
        {
        super.midlet.setHiscore(ship.getScore());
        }

      // gameOver is reused as the signal for the 2-second Terminate timer, which the busy wait
      // below watches.
      gameOver = false;

      timer = new Timer();
      timer.schedule(new Terminate(this), 2000);
      while (!gameOver);
      super.midlet.openCanvas(SCORE_CANVAS);
      }

    public void stop () {}

    private void controlShip ()
      {
      // Input is ignored until ShipLaunchTask sets shipLaunched.
      if (shipLaunched)
        {
        int keyState = this.getKeyStates();

        // Right takes precedence over left; the engine sprite moves by the same step so it stays
        // under the ship.
        if ((keyState & GameCanvas.RIGHT_PRESSED) != 0)
	  {
	  if ((ship.getX() + SHIP_WIDTH) < SHIP_MAX_X)
	    { 
	    ship.move(SHIP_SPEED, 0);
	    shipEngine.move(SHIP_SPEED, 0);
            }
	  }

        else if ((keyState & GameCanvas.LEFT_PRESSED) != 0)
	  {
	  if (ship.getX() > SHIP_MIN_X)
	    { 
	    ship.move(-SHIP_SPEED, 0);
	    shipEngine.move(-SHIP_SPEED, 0);
            }
	  }
      
        if ((keyState & GameCanvas.FIRE_PRESSED) != 0)
          {
          // Only one missile at a time; it starts 7 px right of the ship's x.
          if (!ship.isFiring())
	    {
	    missile.setPosition(ship.getX()+7, ship.getY()); 
	    missile.setVisible(true);
	    ship.fire();
	    }
	  }
        shipEngine.nextFrame();
        }
      }

    private void checkCollisions ()
      {
      // Objects marked by hit() later in this method are destroyed or respawned here on the next
      // call.
      if (ship.isHit())
	{
	ship.destroy();
	launchShip();
	}

      for (int row=0; row<ALIEN_ROWS; row++)
        {
        for (int col=0; col<ALIEN_COLS; col++)
	  {
	  if (aliens[row][col].isHit())
	    {
            aliens[row][col].destroy();
	    // When the count reaches 0, the next wave is placed one step lower.
	    numAliens--;
	    if (numAliens == 0)
	      {
	      resetAliens();
	      }
	    }
	  }
	}

      if (saucer.isHit())
        {
        saucer.destroy();
	// Parks the saucer at the side it is heading toward, then reverses it so its next run starts
	// from there.
	if (saucer.getSpeed() > 0)
	  {
	  saucer.setPosition(230, SAUCER_Y); 
	  }
	else
	  {
	  saucer.setPosition(SAUCER_MIN_X, SAUCER_Y); 
	  }
	saucer.setSpeed(-saucer.getSpeed());
	resetSaucer();
	}

      for (int row=0; row<ALIEN_ROWS; row++)
        {
        for (int col=0; col<ALIEN_COLS; col++)
	  {
	  // Aliens that are destroyed or already hit are skipped, so each kill is counted once.
	  if (!aliens[row][col].isDestroyed() && !aliens[row][col].isHit())
	    {
	    if (missile.collidesWith(aliens[row][col], true))
	      {
	      missile.setVisible(false);
	      aliens[row][col].hit();
	      // numAliens still includes the alien just hit, because the decrement happens on the next
	      // call. With numAliens at 4, the delay becomes 4.
	      if (numAliens == 1) alienDelay = 0;
	      else if (numAliens <= 3) alienDelay = 1;
	      else if (numAliens <= 5) alienDelay = 4;
	      else if (numAliens <= 10) alienDelay = 8;
	      else if (numAliens <= 20) alienDelay = 12;
	      else alienDelay = ALIEN_MOVE_DELAY;
	      ship.addScore(aliens[row][col].getPoints());
	      handleExtraLives(aliens[row][col].getPoints());
	      ship.ceaseFiring();
	      }
	    }
	  }
	}

      if (missile.collidesWith(saucer, true))
        {
        missile.setVisible(false);
	saucer.hit();
	ship.addScore(saucer.getPoints());
        handleExtraLives(saucer.getPoints());
	}
 
        // A bomb ends the game only when the ship has no lives left; clearing alienFiring lets a
        // new shooter be chosen.
        if (bomb.collidesWith(ship, true))
          {
	  bomb.setVisible(false);
	  ship.hit();
	  shipEngine.setVisible(false);
	  if (ship.isDead()) gameOver = true;
	  alienFiring = -1;
	  }

      for (int row=0; row<ALIEN_ROWS; row++)
        {
        for (int col=0; col<ALIEN_COLS; col++)
	  {
	  if (!aliens[row][col].isDestroyed())
	    {
	    // Any living alien touching the ship ends the game at once, whatever lives remain.
	    if (aliens[row][col].collidesWith(ship, true))
	      {
	      ship.hit();
	      shipEngine.setVisible(false);
	      gameOver = true;
	      }
	    }
	  }
	}

      // Once the missile is above y 36 it is removed, so the ship can fire again.
      if ((ship.isFiring()) && (missile.getY() < 36)) 
        {
	missile.setVisible(false);
	ship.ceaseFiring();
	}

      // Once the bomb passes top + 239 it is removed, and a new shooter can be picked.
      if ((alienFiring != -1) && (bomb.getY() > (super.top + 239)))
        {
	bomb.setVisible(false);
	alienFiring = -1;
        }
      }

    private void controlAliens ()
      {
      // Set when any living alien reaches the bound in its direction of travel.
      boolean edge = false;

      for (int row=ALIEN_ROWS-1; row>=0; row--)
        {
        for (int col=0; col<ALIEN_COLS; col++)
	  {
	  // Destroyed aliens still move, which keeps the grid spacing intact.
	  aliens[row][col].move();
	  if (!aliens[row][col].isDestroyed())
	    {
	    if (aliens[row][col].getSpeed() > 0)
	      {
	      if ((aliens[row][col].getX() + ALIEN_WIDTH) >= ALIEN_MAX_X)
	        {  
	        edge = true;
	        }
	      }
	    else
	      {
	      if (aliens[row][col].getX() <= ALIEN_MIN_X)
	        {
	        edge = true;
	        }
	      }
	    }
	  }
	}

      if (alienFiring == -1)
        {
	bomb.setVisible(false);
        // With no bomb active, there is a 50% chance each step of firing.
        int returnFire = rnd.nextInt(2);
 	if (returnFire == 1)
	  {
	  int sx = ship.getX();
	  // Picks the last column in row 0 whose x lies within 2 px of the ship's x, then a random
	  // choice among that column and its neighbours. A match in column 3 gives a start of 2 and a
	  // result of 2..4, capped at ALIEN_COLS-1.
	  for (int col=0; col<ALIEN_COLS; col++)
	    {
	    int ax = aliens[0][col].getX();
	    if (sx >= (ax-2) && sx <= (ax+2+ALIEN_WIDTH))
	      {
	      alienFiring = col;
	      }
	    }
	  if (alienFiring != -1)
	    {
	    int col = alienFiring - 1;
	    if (col < 0) col = 0;
	    alienFiring = rnd.nextInt(3) + col;
	    if (alienFiring >= ALIEN_COLS) alienFiring = ALIEN_COLS-1;
	    }
	  else
	    {
            alienFiring = rnd.nextInt(ALIEN_COLS); 
            }
	  int r = -1;
	  // The lowest living alien in that column fires; if the column is empty, no bomb is launched.
	  for (int row=ALIEN_ROWS-1; row>=0; row--)
	    {
	    if (!aliens[row][alienFiring].isDestroyed())
	      {
	      r = row;
	      break;
	      }
	    }
	  if (r != -1)
	    {
	    aliens[r][alienFiring].fire();
            bomb.setPosition(aliens[r][alienFiring].getX()+6,
	                     aliens[r][alienFiring].getY()+4);
	    bomb.setVisible(true);
	    }
	  else
	    {
	    alienFiring = -1;
	    }
	  }
	}

      if (edge)
	{
        // On an edge, every alien drops and reverses, destroyed ones included, and any alien below
        // top + 239 ends the game.
        for (int row=ALIEN_ROWS-1; row>=0; row--)
          {
          for (int col=0; col<ALIEN_COLS; col++)
	    {
	    aliens[row][col].drop();
	    aliens[row][col].setSpeed(-aliens[row][col].getSpeed());
	    if (aliens[row][col].getY() > (super.top + 239))
	      {
	      gameOver = true;
	      }
	    }
	  }
	}
      }

    private void controlSaucer ()
      {
      // Once the saucer is fully past the far side, it is parked just off that edge, reversed and
      // hidden until the next 60-second relaunch.
      if (!saucer.isDestroyed())
        {
	saucer.move();
	if (saucer.getSpeed() > 0)
	  {
	  if (saucer.getX() > GAME_WIDTH)
	    {
	    saucer.destroy();
	    saucer.setPosition(GAME_WIDTH, SAUCER_Y);
	    saucer.setSpeed(-saucer.getSpeed());
	    resetSaucer();
            }
	  }
	else
	  {
	  if (saucer.getX() + SAUCER_WIDTH < 0)
	    {
	    saucer.destroy();
	    saucer.setPosition(-SAUCER_WIDTH, SAUCER_Y);
	    saucer.setSpeed(-saucer.getSpeed());
	    resetSaucer();
            }
	  }
	}
      }

    /**
     * Each shining star is drawn as one grey pixel and then moved, and it stops once past
     * GAME_HEIGHT. An idle star has a 50% chance each frame to restart at the top.
     */
    private void controlStars()
     {
     for (int i=0; i<MAX_STARS; i++)
       {
       if (stars[i].isShining())
         {
	 int x = stars[i].getX();
	 int y = stars[i].getY();
	 super.g.setColor(100, 100, 100);
	 super.g.drawLine(super.left+x, super.top+y, super.left+x,
	 super.top+y);
	 stars[i].move();
	 if (y > GAME_HEIGHT) stars[i].stopShining();
       	 }
       else
         {
         int s = rnd.nextInt(2);
         if (s == 1)
	   {
	   int x = rnd.nextInt(204) + 10;
	   int sp = rnd.nextInt(3) + 2;
	   stars[i].shine(x, 0, sp);
	   }
	 }
       }
     }

    private void render ()
      {
      // Grey fills the margins and black fills the play area; the layers are painted before the
      // missile and bomb advance, so their moves show on the next frame.
      super.g.setColor(50, 50, 50);
      super.g.fillRect(0, 0, super.width, super.height);
      super.g.setColor(0, 0, 0);
      super.g.fillRect(super.left, super.top, GAME_WIDTH, GAME_HEIGHT);
      layerMgr.paint(super.g, super.left, super.top); 

      if (ship.isFiring()) missile.move(0,-MISSILE_SPEED);

      if (alienFiring != -1)
        {
        bomb.move(0, BOMB_SPEED);
	bomb.nextFrame();
	}

      drawText("Score " + ship.getScore(), 1, 1);
      drawText("Lives " + ship.getLives(), 1, 27);

      // Stars are drawn after the layers, so they appear over the sprites.
      controlStars();

      this.flushGraphics();
      }

    /**
     * Puts the ship back at its start, hides the missile and blocks input. With lives left it
     * re-enables the ship after 2 s; a pending launch timer is cancelled so only one is ever
     * waiting.
     */
    private void launchShip ()
      {
      ship.setPosition(SHIP_MIN_X, SHIP_START_Y);
      shipEngine.setPosition(SHIP_MIN_X, SHIP_START_Y + SHIP_HEIGHT);
      ship.ceaseFiring();
      missile.setVisible(false);
      shipLaunched = false;

      if (ship.getLives() == 0)
        {
	gameOver = true;
	}
      else
        {
        // wait 2 seconds then activate the ship
        if (shipLaunchTimer != null)
          {
          shipLaunchTimer.cancel();
          shipLaunchTimer = null;
          }

        shipLaunchTimer = new Timer();
        shipLaunchTimer.schedule(new ShipLaunchTask(this), 2000);
        }
      }

    /**
     * Each EXTRA_LIVE_SCORE points earned grants a life, up to MAX_LIVES. The tracker resets to 0,
     * so any excess is dropped: with a threshold of 1000, a tracker of 950 plus 100 goes to 0 and
     * the extra 50 is lost.
     */
    public void handleExtraLives (int pts)
      {
      extraLifeTracker += pts;
      if (extraLifeTracker >= EXTRA_LIVE_SCORE)
        {
	extraLifeTracker = 0;
        if (ship.getLives() < MAX_LIVES)
	  {
	  ship.addLife();
	  }
	}
      }


    private void resetAliens ()
      {
      wave++;
      int type;
      for (int row=0; row<ALIEN_ROWS; row++)
        {
	// Row 0 gets type 4, rows 1 and 2 get type 2 and the remaining rows get type 0.
	if (row == 0) type = 4; 
	else if (row == 1 || row == 2) type = 2; 
	else type = 0;
        for (int col=0; col<ALIEN_COLS; col++)
	  {
	  // arrange the aliens in a grid:
	  aliens[row][col].setType(type);
	  // Tiles are 16 px apart and each wave starts 8 px lower; in wave 2, row 1 sits at
	  // ALIEN_START_Y + 32.
	  aliens[row][col].setPosition(ALIEN_START_X + col*16,
	                               ALIEN_START_Y + wave*8 + row*16);
	  aliens[row][col].setSpeed(ALIEN_SPEED);
	  aliens[row][col].rebuild();
	  }
        }
      alienDelay = ALIEN_MOVE_DELAY;
      // checkCollisions counts this down by one per destroyed alien.
      numAliens = MAX_ALIENS;
      }

    /**
     * Hides the saucer and reschedules its relaunch 60 s later, replacing any pending timer.
     */
    private void resetSaucer ()
      {
      saucer.destroy();

       // wait 60 seconds then relaunch the saucer
       if (saucerLaunchTimer != null)
         {
         saucerLaunchTimer.cancel();
         saucerLaunchTimer = null;
          }

       saucerLaunchTimer = new Timer();
       saucerLaunchTimer.schedule(new SaucerLaunchTask(this), 60000);
      }

    static class ShipLaunchTask extends TimerTask
      {
      final PlayCanvas playCanvas;

      ShipLaunchTask(PlayCanvas canvas)
        {
	playCanvas = canvas;
	}

      /**
       * Runs on the timer thread: it restores the ship and allows input.
       */
      public void run () 
        {
	playCanvas.ship.rebuild();
	playCanvas.shipEngine.setVisible(true);
	playCanvas.shipLaunched = true;
	}
      }

    static class SaucerLaunchTask extends TimerTask
      {
      final PlayCanvas playCanvas;

      SaucerLaunchTask(PlayCanvas canvas)
        {
	playCanvas = canvas;
	}

      /**
       * Brings the saucer back at the position and speed set before it was hidden; controlSaucer
       * moves it from there.
       */
      public void run () 
        {
	playCanvas.saucer.rebuild();
	}
      }

    static class Terminate extends TimerTask
      {
      final PlayCanvas playCanvas;

      Terminate(PlayCanvas canvas)
        {
	playCanvas = canvas;
	}

      /**
       * Releases the wait loop at the end of run.
       */
      public void run () 
        {
	playCanvas.gameOver = true;
	}
     } 
  }
