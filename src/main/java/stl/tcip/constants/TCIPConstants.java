/*
 * Shared numeric settings: canvas identifiers, the 224 by 260 game area, and sprite sizes, speeds
 * and movement bounds for the aliens, saucer, player ship and shots. The sprite classes take their
 * frame sizes from here by implementing the interface.
 */
package stl.tcip.constants;

public interface TCIPConstants
{
	// Constant Canvas Identifiers
	public static final int	SPLASH_CANVAS	= 0;
	/**
	 * The splash canvas opens this identifier when its animation is done.
	 */
	public static final int	SCORE_CANVAS	= 1;
	public static final int	PLAY_CANVAS		= 2;
	
	// Screen Dimensions
	public static final int	GAME_WIDTH		= 224;
	public static final int	GAME_HEIGHT		= 260;
	
	/**
	 * Size of each frame in the splash logo image.
	 */
	public static final int	LOGO_WIDTH		= 61;
	public static final int	LOGO_HEIGHT		= 28;
	
	// UFO
	public static final int	ALIEN_WIDTH			= 12;
	public static final int	ALIEN_HEIGHT		= 8;
	public static final int	ALIEN_SPEED			= 2;
	/**
	 * ALIEN_SPEED and ALIEN_MOVE_DELAY are given only as numbers here; the code using them is
	 * elsewhere.
	 */
	public static final int	ALIEN_MOVE_DELAY	= 16;
	
	public static final int	ALIEN_START_X		= 26;
	public static final int	ALIEN_START_Y		= 64;
	public static final int	ALIEN_MIN_X			= 8;
	/**
	 * With GAME_WIDTH 224 this is 214; SAUCER_MAX_X matches it.
	 */
	public static final int	ALIEN_MAX_X			= GAME_WIDTH - 10;
	
	public static final int	ALIEN_COLS			= 11;
	public static final int	ALIEN_ROWS			= 5;
	
	/**
	 * Equals ALIEN_COLS times ALIEN_ROWS, 11 by 5.
	 */
	public static final int	MAX_ALIENS			= 55;
	
	public static final int	BOMB_WIDTH			= 2;
	public static final int	BOMB_HEIGHT			= 6;
	public static final int	BOMB_SPEED			= 4;
	
	// UFO Saucer
	public static final int	SAUCER_WIDTH		= 16;
	public static final int	SAUCER_HEIGHT		= 7;
	public static final int	SAUCER_SPEED		= 2;
	
	public static final int	SAUCER_MIN_X		= 8;
	public static final int	SAUCER_MAX_X		= GAME_WIDTH - 10;
	public static final int	SAUCER_Y			= 41;
	
	// Player Ship
	public static final int	SHIP_WIDTH			= 13;
	public static final int	SHIP_HEIGHT			= 8;
	public static final int	SHIP_LIVES			= 3;
	
	public static final int	SHIP_MIN_X			= 18;
	/**
	 * With GAME_WIDTH 224 this is 199.
	 */
	public static final int	SHIP_MAX_X			= GAME_WIDTH - 25;
	public static final int	SHIP_START_Y		= 216;
	public static final int	SHIP_SPEED			= 2;
	
	public static final int	MISSILE_WIDTH		= 1;
	public static final int	MISSILE_HEIGHT		= 4;
	public static final int	MISSILE_SPEED		= 7;
	
	// Level
	public static final int	EXTRA_LIVE_SCORE	= 2000;
	public static final int	MAX_LIVES			= 9;
	
	// Text Sprite
	public static final int	FONT_TILE_WIDTH		= 6;
	public static final int	FONT_TILE_HEIGHT	= 9;
	/**
	 * At 6 by 9 pixels per tile, 36 columns span 216 pixels and 28 rows span 252, both inside the
	 * game area.
	 */
	public static final int	TEXT_ROWS			= 28;
	public static final int	TEXT_COLS			= 36;
	
	// Star Field
	public static final int	MAX_STARS			= 10;
}
