/*
 * Runs the menu side of the game as a page state machine: setPage loads images, fonts and text for
 * a page, update reacts to the bits of Midlet.keysPressed once per tick, and paint draws whatever
 * page is current. Almost all state is static, so the page id, menu selection, scroll position,
 * high-score tables and name entry buffer are shared across every instance and can be read as
 * MenuPage fields from other classes. The intro runs from INTRO_LEVEL0 to INTRO_PAGE on a frame
 * count, then to MENU_PAGE on a key press. MENU_PAGE builds the glyph arrays that later pages pass
 * to Midlet.loadFont, so it must run before any page that loads font slot 2. The hall-of-fame page
 * starts a Worker from paint and switches to the score table once parseScores sets scoresReady.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Most fields are static, so a second MenuPage would share page, selection and text state with the
 * first; only midlet, waitTicks, nameBuffer, fontData and the two sound arrays belong to each
 * instance.
 */
public final class MenuPage {
	Midlet midlet;
	private static Worker worker;

	/**
	 * Page ids switched on by setPage, paint and update; paint draws nothing for GAME_PAGE, and
	 * setPage never leaves page equal to GAME_PAGE because that case ends in setPage(MENU_PAGE).
	 */
	final static int INTRO_LEVEL0 = 0;
	final static int INTRO_PAGE = 1;

	final static int MENU_PAGE = 2;
	final static int HELP_PAGE = 3;

	final static int SETTING_PAGE = 4;

	final static int HIGHSCORE_PAGE = 5;
	final static int HALL_OF_FAME_PAGE = 6;
	final static int CREDITS_PAGE = 7;

	final static int QUIT_PAGE = 8;

	final static int GAME_PAGE = 9;

	final static int LOSSSCORE_PAGE = 10;
	final static int WINSUBMITSCORE_PAGE = 11;

	/**
	 * Tick counter for the intro pages: on INTRO_LEVEL0 it grows to 17 and sets the loading bar
	 * width, and on INTRO_PAGE it cycles 0 to 10 to blink the prompt.
	 */
	static int frame = 0;
	static int page = 0;
	/**
	 * Read from the store when INTRO_PAGE is entered, copied into a new GameScreen, and written
	 * back on quit only if the game reached a higher level.
	 */
	static int level;

	/**
	 * Result of store.findRank in submitScore; -1 means the score did not place, and otherwise it
	 * is passed back to saveScore.
	 */
	static int rank;
	static Image loadingImage;
	static Image introImage;
	static Image pressJoystickImage;
	static Image arrowDownImage;
	static Image arrowUpImage;
	static Image topBarImage;
	static Image bottomBarImage;

	/**
	 * Ten parallel slots filled by parseScores, with index i holding the name for playerScores[i];
	 * parseScores resets them to these defaults before each parse.
	 */
	static String playerNames[] = { "empty", "empty", "empty", "empty",
			"empty", "empty", "empty", "empty", "empty", "empty" };
	static String playerScores[] = { "--", "--", "--", "--", "--", "--", "--",
			"--", "--", "--" };

	/**
	 * The index of each label equals the value of selected that update handles, 0 to 6; drawMenu
	 * overwrites element 0 in place once a game has started, so the new label persists.
	 */
	public static String menuItems[] = { "NOVAJ IGRA", "UPRAVLENIE", "ZVUK",
			"REKORDY", "ZAL SLAVY", "OB IGRE", "VYHOD" };

	/**
	 * Current scroll content, replaced by setLines and drawn by drawLines with 15 pixels per line.
	 */
	static Vector lines = new Vector();

	String[] soundFiles = { "/intro.wav", "/shoot.wav", "/fragger.wav" };

	String[] soundMimeTypes = { "audio/x-wav", "audio/x-wav", "audio/x-wav" };

	/**
	 * Index into menuItems; update wraps it, so going up from 0 gives 6 and going down from 6
	 * gives 0.
	 */
	static int selected;

	static Vector textLines;
	/**
	 * Both come from setLines: viewHeight is the h argument and contentHeight is the line count
	 * times 15.
	 */
	static int viewHeight, contentHeight;
	/**
	 * Zero or negative pixel shift added to every line's y; scrollLines keeps it between
	 * -maxScroll and 0.
	 */
	static int scrollOffset;
	static int maxScroll;
	/**
	 * The hall-of-fame flags work together: requesting is set by the confirm key, requestStarted
	 * stops a second Worker from being created, and scoresReady is set by parseScores; the back
	 * key clears all three.
	 */
	static boolean requesting;
	static boolean requestStarted;
	static boolean scoresReady;
	/**
	 * Counts paint calls after a hall-of-fame request so the waiting text is drawn five times
	 * before the Worker starts.
	 */
	int waitTicks;
	/**
	 * Score slot given to submitScore and passed with rank and enteredName to store.saveScore.
	 */
	static int slot;
	static String enteredName;
	/**
	 * Multi-tap timeout in paint calls: each digit key resets it to 20, and paint of the name
	 * entry page counts it down while the name is under eight characters.
	 */
	static int cursorTimer = 20;
	/**
	 * Digit 0 to 9 of the last key that appended a character; together with charIndex it tells
	 * whether a repeat press cycles the last character.
	 */
	static int lastKey;
	static int charIndex = 0;
	/**
	 * Created only in submitScore, so LOSSSCORE_PAGE must be entered through submitScore or paint
	 * and update will find it null.
	 */
	StringBuffer nameBuffer;

	public static final Font font = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);

	/**
	 * Body text encoded by font slot 2, and textOffsets holds the line breaks from wrap at 220
	 * pixels; both are rebuilt whenever a page with body text is entered and read by drawText in
	 * paint.
	 */
	static byte[] textData;
	static int[] textOffsets;
	/**
	 * 81 characters: 26 upper case, 26 lower case, 10 digits, then 19 punctuation marks; every
	 * per-glyph table passed to loadFont has one entry per character in this order.
	 */
	static byte[] charCodes = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I',
			'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V',
			'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i',
			'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v',
			'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8',
			'9', '!', '@', '$', '%', '&', '*', '(', ')', '+', '=', '-', ':',
			'"', ';', '\'', ',', '.', '?', '/' };

	short[][] fontData; // Font data per character:
	// short[][] {
	// {x,y,width,height}
	// }

	static byte[] glyphWidth;
	/**
	 * Built from fontData only in the MENU_PAGE case; glyphHeight[0] is also passed to loadFont as
	 * a byte argument, so these arrays must exist before font slot 2 is loaded.
	 */
	static byte[] glyphHeight;
	static int[] glyphX;
	static int[] glyphY;
	static Image selectorImage;
	/**
	 * Volume label shown on the settings page; it moves in steps of 10 with sound.volume and is
	 * forced to 0 when the volume drops to 3 or less.
	 */
	static byte percent = 100;

	/**
	 * Multi-tap tables for the name entry page: a first press gives element 0 and repeats step
	 * through the rest, with the digit itself last before wrapping.
	 */
	public static final char[] key0Chars = { '0' };
	public static final char[] key1Chars = { '1', '.', '-' };
	public static final char[] key2Chars = { 'a', 'b', 'c', '2' };
	public static final char[] key3Chars = { 'd', 'e', 'f', '3' };
	public static final char[] key4Chars = { 'g', 'h', 'i', '4' };
	public static final char[] key5Chars = { 'j', 'k', 'l', '5' };
	public static final char[] key6Chars = { 'm', 'n', 'o', '6' };
	public static final char[] key7Chars = { 'p', 'q', 'r', 's', '7' };
	public static final char[] key8Chars = { 't', 'u', 'v', '8' };
	public static final char[] key9Chars = { 'w', 'x', 'y', 'z', '9' };

	/**
	 * Starting in INTRO_LEVEL0 loads only the loading image; update moves on to INTRO_PAGE after
	 * 17 ticks.
	 */
	public MenuPage(Midlet midlet) {
		this.midlet = midlet;
		setPage(INTRO_LEVEL0);
	}

	/**
	 * Sets page and loads what that page needs; a failed image load is printed and leaves the
	 * field at its old value or null, which paint would then draw.
	 */
	public final void setPage(int p) {
		switch (p) {
		case INTRO_LEVEL0:
			page = INTRO_LEVEL0;
			try {
				loadingImage = Image.createImage("/loading.png");

			} catch (Exception ex) {
				System.out.println("Exception during creating loading img "
						+ ex);
			}

			break;
		case INTRO_PAGE:
			page = INTRO_PAGE;
			frame = 0;
			loadingImage = null;

			try {
				introImage = Image.createImage("/menu/intro.png");
				pressJoystickImage = Image.createImage("/pressjoystick_60.png");
				selectorImage = Image.createImage("/panalzombie.png");
			} catch (Exception ex) {
				System.out.println("Exception during creating imgs for "
						+ "INTRO_PAGE" + ex);
			}

			// The store is loaded before its level and sound flag are read.
			Midlet.store.load();
			Midlet.sound.enabled = Midlet.store.soundOn;
			level = Midlet.store.level;
			System.out.println("get level from rms " + Midlet.store.level);
			System.out.println("get sound from rms " + Midlet.store.soundOn);

			break;
		case MENU_PAGE:
			page = MENU_PAGE;
			try {
				topBarImage = Image.createImage("/menu/topbar.png");
				bottomBarImage = Image.createImage("/menu/bottombar.png");
				arrowUpImage = Image.createImage("/au.png");
				arrowDownImage = Image.createImage("/ad.png");

				// widthL, heightL, offx and offy each hold 81 entries, one per charCodes
				// character; for example index 0 ('A') is 13 by 12 at offx 0, offy 0, and index 1
				// ('B') sits at offx 13.
				byte widthL[] = { 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13,
						13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13,
						13, 13, 13, 13, 13, 13, 13, 13, 13, 3, 13, 13, 13, 3, 13,
						13, 13, 13, 13, 13, 13, 13, 13,
						13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13,
						13, 13, 13, 13, 13, 13, 13, 13, 13,
						3, 3, 13, 3, 13, 13, 13, 13, 3, 13, 13, 13, 13 };

				byte heightL[] = { 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12,
						12, 12, 12, 12, 12, 12, 12, 12, 12, 12,
						12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12,
						12, 12, 12, 12, 12, 12, 12, 12, 12,
						12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12,
						12, 12, 12, 12, 12, 12, 12, 12, 12,
						12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12 };

				int offx[] = { 0, 13, 26, 39, 52, 65, 78, 91, 104, 117, 130,
						143, 156, 169, 182, 195, 208, 221, 234,
						247, 260, 273, 286, 299, 312, 325, 338, 351, 364, 15, 20,
						25, 28, 33, 38, 40, 43, 48, 50,
						56, 61, 66, 71, 76, 80, 85, 89, 94, 99, 105, 110, 115, 0,
						5, 7, 12, 17, 22, 27, 32, 37, 42,
						47, 49, 54, 60, 69, 78, 83, 86, 89, 93, 97, 100, 102,
						107, 109, 112, 114, 118, 118 };

				int offy[] = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
						0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 12, 12,
						12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12,
						12, 12, 12, 12, 12, 12, 12, 12, 12,
						12, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24,
						24, 24, 24, 24, 24, 24, 24, 24, 24,
						24, 24, 24, 24, 24, 12, 24 };

				// Fills font slot 1, which draws the menu items and every page title, so paint for
				// any page after the menu needs this call to have succeeded.
				Midlet.loadFont(1, "/menu/menutypo.png", (byte) 12, (byte) 5,
						charCodes, widthL, heightL, offx, offy, (byte) 62,
						(byte) 0, 240, 320);

				// Each fontData row is {x, y, width, height}; the four loops split the columns
				// into parallel arrays, and the casts to byte keep only the low 8 bits of width
				// and height.
				fontData = FontLoader.load("/font.cpl");

				glyphWidth = new byte[fontData.length];
				for (int i = 0; i < fontData.length; i++) {
					glyphWidth[i] = (byte) fontData[i][2];
				}

				glyphHeight = new byte[fontData.length];
				for (int i = 0; i < fontData.length; i++) {
					glyphHeight[i] = (byte) fontData[i][3];
				}

				glyphX = new int[fontData.length];
				for (int i = 0; i < fontData.length; i++) {
					glyphX[i] = fontData[i][0];
				}

				glyphY = new int[fontData.length];
				for (int i = 0; i < fontData.length; i++) {
					glyphY[i] = fontData[i][1];
				}

			} catch (Exception ex) {
				System.out.println("Exception during creating imgs for "
						+ "MENU_PAGE " + ex);
			}
			break;
		case HELP_PAGE:
			page = HELP_PAGE;
			// paint on the help page draws textData, which update builds before setPage is called;
			// this call fills textLines and setLines sets the scroll limits from it.
			textLines = MenuPage
					.wrapText(
							"KHOVKA 4 / BaEBO -^ VPOTNB YACOBOG.^KHOVKA 6 / BVPABO -^VO YACOBOG CTPEaKE.^KHOVKA 5 / OFOHc - ^CTPEaceA.^KHOVKA 7 -^ePOCOK FPAHATQ.^CTPEaRG VO eOHUCAM YTOeQ LAVOaYNTc NX.",
							100);
			// With h = 300, 25 wrapped lines give contentHeight 375 and maxScroll 375 - 300 + 60 =
			// 135, so the offset can range from -135 to 0.
			setLines(textLines, 300);
			break;
		case SETTING_PAGE:
			page = SETTING_PAGE;
			
			break;

		case HIGHSCORE_PAGE:
			page = HIGHSCORE_PAGE;
			break;
		case HALL_OF_FAME_PAGE:
			page = HALL_OF_FAME_PAGE;
			textLines = MenuPage
					.wrapText(
							"List of top 10 players and their score. Downloading data may take some time. This functionality is available only with compatible handsets and operator networks.",
							160);
			break;
		case CREDITS_PAGE:
			page = CREDITS_PAGE;
			textLines = MenuPage
					.wrapText(
							"^^PALPAeOTYNKN?NFPQ ==================== MOeAGa2BNH www.gamestudio.example DBA?KBADPATA www.translator.example ============================== CREDITS ^^Creative Director ^Alex Turner ^^Concept ^Sam Porter ^^Art Director ^Nina Brooks ^^Graphics ^Leo Grant ^^Team Leader ^Mia Carter ^Programming ^Mia Carter ^^Testing ^Owen Hale",
							100);
			// Credits use a 280 pixel view; 30 lines give maxScroll 450 - 280 + 60 = 230.
			setLines(textLines, 280);
			break;

		case QUIT_PAGE:
			page = QUIT_PAGE;
			textLines = MenuPage.wrapText("HU YTO NCVUFAaCR ?", 100);
			break;

		// Switching back to MENU_PAGE first reloads the menu resources and leaves page on the
		// menu, so the menu is what shows when control returns here.
		case GAME_PAGE:
			setPage(MENU_PAGE);
			// The GameScreen is created once and reused; a reused game above level 5 restarts at
			// level 1, while a new one starts at the stored level.
			if (midlet.game == null) {
				try {
					System.out.println("***************");
					midlet.game = new GameScreen(midlet);
					System.out.println("%%%%%%%%%%%%%%%");

					midlet.game.level = (byte) level;
				} catch (Exception e) {
					System.out.println("error in creation game object"
							+ " menu class" + e);
				}
			} else {
				if (midlet.game.level > 5) {
					midlet.game.level = 1;
				}
			}
			Midlet.state = 1;

			break;
		case LOSSSCORE_PAGE:
			page = LOSSSCORE_PAGE;
			cursorTimer = 20;

			break;
		case WINSUBMITSCORE_PAGE:
			page = WINSUBMITSCORE_PAGE;
			textLines = MenuPage
					.wrapText(
							"Wanna compete with other gamers? ^Submit your score now ... ^^(Note: This function is available "
									+ " only with compatible handsets & operator networks.)",
							100);

			// Font slot 2 is loaded only if missing, using the glyph arrays built in the MENU_PAGE
			// case.
			if (Midlet.fonts[2] == null) {
				Midlet.loadFont(2, "/textypo.png", glyphHeight[0], (byte) 5,
						charCodes, glyphWidth, glyphHeight, glyphX, glyphY,
						(byte) 62, (byte) 1, 240, 320);
			}

			textData = Midlet.fonts[2]
					.encode("Wanna compete with other gamers? ^Submit your score now ... ^^(Note: This function is available "
							+ " only with compatible handsets & operator networks.)");
			textOffsets = Midlet.fonts[2].wrap(textData, 220);

			break;

		}
	}

	/**
	 * Every page except the loading and intro pages clears to black first; the menu draws its bars
	 * at the screen edges, while the other pages shift the top bar 20 pixels up and the bottom bar
	 * 20 pixels down.
	 */
	public final void paint(Graphics g) {
		switch (page) {
		case INTRO_LEVEL0:
			g.drawImage(loadingImage, 0, 0, Graphics.TOP | Graphics.LEFT);

			g.setColor(255, 255, 0);
			// The bar grows by 10 pixels per tick; at frame 16 it is 160 pixels wide, just before
			// update leaves this page.
			g.fillRect(38, 307, 10 * frame, 2);
			break;
		case INTRO_PAGE:
			g.drawImage(introImage, 0, 0, Graphics.TOP | Graphics.LEFT);

			// frame cycles 0 to 10, so the prompt is hidden on frames 0 and 7, two of every eleven
			// ticks, which makes it blink.
			if (frame % 7 != 0) {
				g.drawImage(pressJoystickImage, 120, 307, Graphics.HCENTER
						| Graphics.TOP);
			}
			break;
		case MENU_PAGE:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 240, 320);
			g.drawImage(topBarImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.drawImage(bottomBarImage, 0, 320, Graphics.LEFT | Graphics.BOTTOM);

			drawMenu(g, menuItems);
			break;
		case HELP_PAGE:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 240, 320);
			g.drawImage(topBarImage, 0, -20, Graphics.TOP | Graphics.LEFT);
			g.drawImage(bottomBarImage, 0, 340, Graphics.LEFT | Graphics.BOTTOM);

			Midlet.fonts[1].drawString(g, "UPRAVLENIE", 120, 32, Graphics.TOP
					| Graphics.HCENTER, true);

			Midlet.fonts[2].drawText(g, textData, textOffsets, 120, 55, 0, 12,
					Graphics.TOP | Graphics.HCENTER, true);

			drawRightSoftKey(g, "HALAD");

			break;

		case SETTING_PAGE:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 240, 320);

			g.drawImage(topBarImage, 0, -20, Graphics.TOP | Graphics.LEFT);
			g.drawImage(bottomBarImage, 0, 340, Graphics.LEFT | Graphics.BOTTOM);
			// Bar i is filled when i is at most volume / 10, so volume 50 fills bars 1 to 5; bar i
			// is 10 wide and 5i tall, with its bottom at y 140 and its left at x 40 + 12i (bar 10
			// is at x 160, y 90, 50 tall).
			for (int i = 1; i <= 10; i++) {
				if (i <= Midlet.sound.volume / 10) {
					g.setColor(255, 0, 0);
					g.fillRect(40 + i * 12, 140 - i * 5, 10, i * 5);
				}
				g.setColor(0, 0, 0);
				g.drawRect(40 + i * 12, 140 - i * 5, 10, i * 5);      
			}
			Midlet.fonts[2].drawString(g, "FPOMKOCTc (" + percent + "%)", 120, 155,
					Graphics.TOP | Graphics.HCENTER, true);

			g.setColor(255, 255, 0);
			// settingFocus 0 outlines the volume bars and 1 outlines the sound toggle label;
			// update changes it with the 0x400 and 0x800 masks.
			if (Midlet.settingFocus == 0) {
				g.drawRect(40, 80, 156, 90);
			} else if (Midlet.settingFocus == 1) {
				g.drawRect(80, 200, 80, 30);
			}
			g.setColor(255, 255, 0);
			if (Midlet.sound.enabled) {
				Midlet.fonts[2].drawString(g, "LBUK BQKa.", 120, 210, Graphics.TOP
						| Graphics.HCENTER, true);
			} else {
				Midlet.fonts[2].drawString(g, "LBUK BKa.", 120, 210, Graphics.TOP
						| Graphics.HCENTER, true);
			}

			Midlet.fonts[1].drawString(g, "NASTROQKI ZVUKA", 120, 32, Graphics.TOP
					| Graphics.HCENTER, true);

			drawRightSoftKey(g, "HALAD");

			break;
		case HIGHSCORE_PAGE:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 240, 320);
			g.drawImage(topBarImage, 0, -20, Graphics.TOP | Graphics.LEFT);
			g.drawImage(bottomBarImage, 0, 340, Graphics.LEFT | Graphics.BOTTOM);
			Midlet.fonts[1].drawString(g, "TABLICA REKORDOV", 120, 32, Graphics.TOP
					| Graphics.HCENTER, true);
			drawRightSoftKey(g, "HALAD");
			drawRecords(g);
			break;
		case HALL_OF_FAME_PAGE:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 240, 320);
			g.drawImage(topBarImage, 0, -20, Graphics.TOP | Graphics.LEFT);
			g.drawImage(bottomBarImage, 0, 340, Graphics.LEFT | Graphics.BOTTOM);

			Midlet.fonts[1].drawString(g, "ZAL SLAVY", 120, 32, Graphics.TOP
					| Graphics.HCENTER, true);

			// Three states: before a request the info text and OK are shown; while requesting, a
			// waiting text is shown and the Worker is started; once scoresReady is set the
			// downloaded table is drawn.
			if (!requesting && !scoresReady) {

				Midlet.fonts[2].drawText(g, textData, textOffsets,120, 60, 0, 10,
						Graphics.TOP | Graphics.HCENTER, true);

				drawLeftSoftKey(g, "OK");
			} else if (requesting && !scoresReady) {
				Midlet.fonts[2].drawString(g, "getting score ...", 120, 160,
						Graphics.VCENTER | Graphics.HCENTER, true);
				// The first five paints only count up; the sixth creates and starts Worker(0), and
				// requestStarted keeps later paints from starting another.
				if (waitTicks < 5) {
					waitTicks++;
				} else if (!requestStarted) {
					requestStarted = true;
					try {
						worker = new Worker(0);
						worker.start();
					} catch (Exception ex) {
						System.out.println("Exception in in");
					}
				}

			} else if (requesting && scoresReady) {
				drawHighScores(g);
			}
			drawRightSoftKey(g, "HALAD");

			break;

		case CREDITS_PAGE:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 240, 320);
			g.drawImage(topBarImage, 0, -20, Graphics.TOP | Graphics.LEFT);
			g.drawImage(bottomBarImage, 0, 340, Graphics.LEFT | Graphics.BOTTOM);
			Midlet.fonts[1].drawString(g, "ZAMKNUTYQ KRUG", 120, 32, Graphics.TOP
					| Graphics.HCENTER, true);
			drawRightSoftKey(g, "HALAD");

			drawLines(g, 50);

			break;

		case QUIT_PAGE:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 240, 320);
			g.drawImage(topBarImage, 0, -20, Graphics.TOP | Graphics.LEFT);
			g.drawImage(bottomBarImage, 0, 340, Graphics.LEFT | Graphics.BOTTOM);
			Midlet.fonts[2].drawText(g, textData, textOffsets, 120, 130, 0, 10,
					Graphics.TOP | Graphics.HCENTER, true);

			drawLeftSoftKey(g, "DA");
			drawRightSoftKey(g, "HET");

			break;
		case GAME_PAGE:
			break;

		case LOSSSCORE_PAGE:
			
			// Loaded here as well as on entry, because this page can be reached through
			// submitScore without passing through the menu.
			if (Midlet.fonts[2] == null) {

				Midlet.loadFont(2, "/textypo.png", glyphHeight[0], (byte) 5,
						charCodes, glyphWidth, glyphHeight, glyphX, glyphY,
						(byte) 62, (byte) 1, 240, 320);
			}

			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 240, 320);
			g.drawImage(topBarImage, 0, -20, Graphics.TOP | Graphics.LEFT);
			g.drawImage(bottomBarImage, 0, 340, Graphics.LEFT | Graphics.BOTTOM);

			// The timer stops once the name has eight characters, so after a key press it stays
			// above 0 and each further digit key replaces the last character instead of being
			// ignored.
			if (nameBuffer.length() < 8 && cursorTimer > 0) {
				cursorTimer--;
			}

			
			g.setColor(0, 0, 0);
			Midlet.fonts[2].drawString(g, "BQ UCTAHOBNaN PEKOPD...",
					120, 100, Graphics.TOP | Graphics.HCENTER, true);

			Midlet.fonts[2].drawString(g, "BBEDNTE BAZE NMR", 120, 140,
					Graphics.TOP | Graphics.HCENTER, true);

			Midlet.fonts[2].drawString(g, nameBuffer.toString(), 82, 162, Graphics.LEFT
					| Graphics.TOP, true);

			g.setClip(0, 0, 240, 320);

			g.setColor(0x61cbf8);
			g.drawRect(80, 160, 80, 20);

			Midlet.fonts[2].drawString(g, "HAWMN * YTOeQ CTEPETc", 120, 190,
					Graphics.TOP | Graphics.HCENTER, true);

			drawLeftSoftKey(g, "OK");
			drawRightSoftKey(g, "OTMEHA");

			break;

		case WINSUBMITSCORE_PAGE:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 240, 320);

			g.drawImage(topBarImage, 0, -20, Graphics.TOP | Graphics.LEFT);
			g.drawImage(bottomBarImage, 0, 340, Graphics.LEFT | Graphics.BOTTOM);
			drawLeftSoftKey(g, "OK");
			drawRightSoftKey(g, "OTMEHA");

			Midlet.fonts[2].drawText(g, textData, textOffsets,
					120, 55, 0, 12, Graphics.TOP | Graphics.HCENTER, true);

			break;

		}
	}

	/**
	 * Called once per tick; each branch tests bits of Midlet.keysPressed and may call setPage,
	 * which changes the page that paint draws next.
	 */
	public final void update() {
		switch (page) {
		case INTRO_LEVEL0:
			// After 17 ticks sound 0 is played and INTRO_PAGE is entered, which resets frame to 0.
			frame++;
			if (frame > 16) {
				Midlet.sound.play(0, 1);
				setPage(INTRO_PAGE);
			}

			break;
		case INTRO_PAGE:

			if ((Midlet.keysPressed & 0x4020) != 0) {
				setPage(MENU_PAGE);
			}

			frame++;

			if (frame > 10) {
				frame = 0;
			}
			break;
		case MENU_PAGE:
			// A press in mask 0x404 moves up and one in 0x900 moves down; if both are set, only
			// the up move happens.
			if ((Midlet.keysPressed & 0x404) != 0) {
				selected--;
				if (selected < 0) {
					selected = menuItems.length - 1;
				}
			} else if ((Midlet.keysPressed & 0x900) != 0) {
				selected++;
				if (selected > menuItems.length - 1) {
					selected = 0;
				}
			}
			// For items 1 to 6, font slot 2 is reloaded and the body text encoded before setPage,
			// because paint draws textData as soon as the page changes.
			if ((Midlet.keysPressed & 0x4020) != 0) {
				switch (selected) {
				case 0:
					page = GAME_PAGE;
					break;
				case 1:
					Midlet.loadFont(2, "/textypo.png", glyphHeight[0],
							(byte) 6, charCodes, glyphWidth, glyphHeight,
							glyphX, glyphY, (byte) 62, (byte) 1, 240, 320);

					
					textData = Midlet.fonts[2]
							.encode("KHOVKA 4 / BaEBO -^ VPOTNB YACOBOG.^KHOVKA 6 / BVPABO -^VO YACOBOG CTPEaKE.^KHOVKA 5 / OFOHc - ^CTPEaceA.^KHOVKA 7 -^ePOCOK FPAHATQ.^CTPEaRG VO eOHUCAM YTOeQ LAVOaYNTc NX.");
					textOffsets = Midlet.fonts[2].wrap(textData, 220);

					page = HELP_PAGE;
					break;

				case 2:
					Midlet.loadFont(2, "/textypo.png", (byte) 12,
							(byte) 5, charCodes, glyphWidth, glyphHeight,
							glyphX, glyphY, (byte) 62, (byte) 1, 240, 320);
					page = SETTING_PAGE;
					break;

				case 3:
					Midlet.loadFont(2, "/textypo.png", (byte) 12,
							(byte) 5, charCodes, glyphWidth, glyphHeight,
							glyphX, glyphY, (byte) 62, (byte) 1, 240, 320);
					page = HIGHSCORE_PAGE;
					break;

				case 4:
					Midlet.loadFont(2, "/textypo.png", (byte) 12,
							(byte) 5, charCodes, glyphWidth, glyphHeight,
							glyphX, glyphY, (byte) 62, (byte) 1, 240, 320);

					textData = Midlet.fonts[2]
							.encode("List of top 10 players and their score. Downloading data may take some time. This functionality is available only with compatible handsets and operator networks.");
					textOffsets = Midlet.fonts[2].wrap(textData, 220);
					page = HALL_OF_FAME_PAGE;
					break;

				case 5:
					Midlet.loadFont(2, "/textypo.png", (byte) 12,
							(byte) 5, charCodes, glyphWidth, glyphHeight,
							glyphX, glyphY, (byte) 62, (byte) 1, 240, 320);

					textData = Midlet.fonts[2]
							.encode("^^PALPAeOTYNKN?NFPQ ==================== MOeAGa2BNH www.gamestudio.example DBA?KBADPATA www.translator.example ============================== CREDITS ^^Creative Director ^Alex Turner ^^Concept ^Sam Porter ^^Art Director ^Nina Brooks ^^Graphics ^Leo Grant ^^Team Leader ^Mia Carter ^Programming ^Mia Carter ^^Testing ^Owen Hale");
					textOffsets = Midlet.fonts[2].wrap(textData, 220);

					page = CREDITS_PAGE;
					break;

				case 6:
					Midlet.loadFont(2, "/textypo.png", (byte) 12,
							(byte) 5, charCodes, glyphWidth, glyphHeight,
							glyphX, glyphY, (byte) 62, (byte) 1, 240, 320);
					textData = Midlet.fonts[2]
							.encode("HU YTO NCVUFAaCR ?");
					textOffsets = Midlet.fonts[2].wrap(textData, 220);

					page = QUIT_PAGE;
					break;
				}
				// Enters the page chosen above; for item 0 this is GAME_PAGE, which starts or
				// resumes the game.
				setPage(page);

			}

			break;
		case HELP_PAGE:
			if ((Midlet.keysPressed & 0x10000) != 0) {
				setPage(MENU_PAGE);
			}
			scrollLines();
			break;

		case SETTING_PAGE:

			// With focus on the volume, each 0x2000 press adds 10 up to 100; starting from the
			// clamped value 1 this gives volume 11 and percent 10, which fills one bar.
			if ((Midlet.keysPressed & 0x2000) != 0) {
				if (Midlet.settingFocus == 0) {
					if (Midlet.sound.volume < 100) {
						Midlet.sound.volume += 10;
						percent += 10;
					}
					Midlet.sound.update();
				}

				if (Midlet.sound.volume >= 3) {
					Midlet.sound.stop();
					Midlet.sound.enabled = true;
				}
			}
			// Each 0x1000 press removes 10; from volume 11 it would reach 1, which is 3 or less,
			// so volume is set to 1, percent to 0 and sound is disabled.
			if ((Midlet.keysPressed & 0x1000) != 0) {
				if (Midlet.settingFocus == 0) {
					if (Midlet.sound.volume > 1) {

						Midlet.sound.volume -= 10;
						percent -= 10;
						if (Midlet.sound.volume <= 3) {
							Midlet.sound.volume = 1;
							percent = 0;
						}
					}

					if (Midlet.sound.volume <= 3) {
						Midlet.sound.stop();
						Midlet.sound.enabled = false;
					}
					Midlet.sound.update();
				}
			}

			if ((Midlet.keysPressed & 0x400) != 0) {
				if (Midlet.settingFocus == 1) {
					Midlet.settingFocus = 0;
				}
			}

			if ((Midlet.keysPressed & 0x800) != 0) {
				if (Midlet.settingFocus == 0) {
					Midlet.settingFocus = 1;
				}
			}

			// The confirm key flips the sound flag only when the toggle has focus; in both cases
			// the player is then updated, and stopped first when sound is off.
			if ((Midlet.keysPressed & 0x4020) != 0) {

				if (Midlet.settingFocus == 1) {
					Midlet.sound.enabled = !(Midlet.sound.enabled);
				}
				if (Midlet.sound.enabled) {
					Midlet.sound.update();
				} else {
					Midlet.sound.stop();
					Midlet.sound.update();
				}
			}

			if ((Midlet.keysPressed & 0x10000) != 0) {
				setPage(MENU_PAGE);
			}
			break;

		case HIGHSCORE_PAGE:
			if ((Midlet.keysPressed & 0x10000) != 0) {
				setPage(MENU_PAGE);
			}
			break;
		case HALL_OF_FAME_PAGE:
			// Only sets the flag; paint sees it on the next frame and does the waiting and Worker
			// start.
			if ((Midlet.keysPressed & 0x8000) != 0) {
				if (!requesting) {
					requesting = true;
				}
			}
			// Cancelling and clearing every flag makes the next visit start again from the info
			// text.
			if ((Midlet.keysPressed & 0x10000) != 0) {
				Worker.cancel();
				worker = null;
				waitTicks = 0;
				scoresReady = false;
				requestStarted = false;
				requesting = false;
				setPage(MENU_PAGE);
			}

			break;

		case CREDITS_PAGE:
			if ((Midlet.keysPressed & 0x10000) != 0) {
				setPage(MENU_PAGE);
			}
			scrollLines();
			break;

		case QUIT_PAGE:
			if ((Midlet.keysPressed & 0x10000) != 0) {
				setPage(MENU_PAGE);
			}

			if ((Midlet.keysPressed & 0x8000) != 0) {
				// Quitting keeps the higher of the stored and reached level and copies the sound
				// flag into the store before exit.
				if (midlet.game != null && midlet.game.level > level) {
					level = midlet.game.level;
					Midlet.store.level = level;
				}
				Midlet.store.soundOn = Midlet.sound.enabled;
				midlet.exit();

			}
			break;

		case WINSUBMITSCORE_PAGE:
			// The finally block returns to the menu whether or not Worker(1) could be created and
			// started.
			if ((Midlet.keysPressed & 0x8000) != 0) {
				try {

					worker = new Worker(1);
					worker.start();
				} catch (Exception ex) {
					System.out.println("error in connection " + ex);
				} finally {
					setPage(MENU_PAGE);
				}

			}
			if ((Midlet.keysPressed & 0x10000) != 0) {
				setPage(MENU_PAGE);
			}
			scrollLines();

			break;

		case LOSSSCORE_PAGE:

			// If no name was typed, enteredName keeps the value set by submitScore, so saveScore
			// still gets a string.
			if ((Midlet.keysPressed & 0x8000) != 0) {
				// Save the entered name

				if (nameBuffer.length() > 0) {
					enteredName = nameBuffer.toString();
					nameBuffer.setLength(0);
				}

				Midlet.store.saveScore(rank, slot, enteredName);
				setPage(WINSUBMITSCORE_PAGE);

			}
			if ((Midlet.keysPressed & 0x10000) != 0) {
				setPage(MENU_PAGE);
			}
			// Mask 0x40000 deletes the last character; on an empty name it does nothing.
			if ((Midlet.keysPressed & 0x40000) != 0) {
				if (nameBuffer.length() > 0) {
					nameBuffer.setLength(nameBuffer.length() - 1);
				}
			}

			// Numeric Key Handling: a new key appends its first character,
			// the same key pressed again before the timer runs out cycles it
			if ((Midlet.keysPressed & 0x1) != 0) {
				// Multi-tap rule: a different key, the same key after cursorTimer has reached 0,
				// or any key on an empty name, appends that key's first character. The same key
				// pressed again before then replaces the last character with the next one in its
				// list, wrapping at the end.
				// key0Chars has one entry, so repeats on this key always give '0' again.
				if (nameBuffer.length() < 8
						&& (nameBuffer.length() == 0 || lastKey != 0 || (lastKey == 0 && cursorTimer == 0))) {
					lastKey = 0;
					charIndex = 0;
					nameBuffer.append(key0Chars[charIndex]);
				} else if (nameBuffer.length() < 8
						|| (nameBuffer.length() == 8 && cursorTimer > 0)) {
					if (charIndex < key0Chars.length - 1) {
						charIndex++;
					} else {
						charIndex = 0;
					}
					nameBuffer.setCharAt(nameBuffer.length() - 1,
							key0Chars[charIndex]);
				}
				cursorTimer = 20;
			}
			// Each digit key is checked separately in the order 0 to 9, so two digit bits in one
			// tick are both applied; lastKey and charIndex are shared by all keys.
			if ((Midlet.keysPressed & 0x2) != 0) {
				if (nameBuffer.length() < 8
						&& (nameBuffer.length() == 0 || lastKey != 1 || (lastKey == 1 && cursorTimer == 0))) {
					lastKey = 1;
					charIndex = 0;
					nameBuffer.append(key1Chars[charIndex]);
				} else if (nameBuffer.length() < 8
						|| (nameBuffer.length() == 8 && cursorTimer > 0)) {
					if (charIndex < key1Chars.length - 1) {
						charIndex++;
					} else {
						charIndex = 0;
					}
					nameBuffer.setCharAt(nameBuffer.length() - 1,
							key1Chars[charIndex]);
				}
				cursorTimer = 20;
			}
			// Only this key's handler catches exceptions; if one occurs, it is printed and
			// cursorTimer is not reset.
			if ((Midlet.keysPressed & 0x4) != 0) {

				try {

					if (nameBuffer.length() < 8
							&& (nameBuffer.length() == 0 || lastKey != 2 || (lastKey == 2 && cursorTimer == 0))) {
						lastKey = 2;
						charIndex = 0;
						nameBuffer.append(key2Chars[charIndex]);
					} else if (nameBuffer.length() < 8
							|| (nameBuffer.length() == 8 && cursorTimer > 0)) {
						if (charIndex < key2Chars.length - 1) {
							charIndex++;
						} else {
							charIndex = 0;
						}
						nameBuffer.setCharAt(nameBuffer.length() - 1,
								key2Chars[charIndex]);
					}
					cursorTimer = 20;

				} catch (Exception ex) {
					System.out.println("Exception " + ex);
				}
			}
			if ((Midlet.keysPressed & 0x8) != 0) {
				if (nameBuffer.length() < 8
						&& (nameBuffer.length() == 0 || lastKey != 3 || (lastKey == 3 && cursorTimer == 0))) {
					lastKey = 3;
					charIndex = 0;
					nameBuffer.append(key3Chars[charIndex]);
				} else if (nameBuffer.length() < 8
						|| (nameBuffer.length() == 8 && cursorTimer > 0)) {
					if (charIndex < key3Chars.length - 1) {
						charIndex++;
					} else {
						charIndex = 0;
					}
					nameBuffer.setCharAt(nameBuffer.length() - 1,
							key3Chars[charIndex]);
				}
				cursorTimer = 20;
			}
			if ((Midlet.keysPressed & 0x10) != 0) {
				if (nameBuffer.length() < 8
						&& (nameBuffer.length() == 0 || lastKey != 4 || (lastKey == 4 && cursorTimer == 0))) {
					lastKey = 4;
					charIndex = 0;
					nameBuffer.append(key4Chars[charIndex]);
				} else if (nameBuffer.length() < 8
						|| (nameBuffer.length() == 8 && cursorTimer > 0)) {
					if (charIndex < key4Chars.length - 1) {
						charIndex++;
					} else {
						charIndex = 0;
					}
					nameBuffer.setCharAt(nameBuffer.length() - 1,
							key4Chars[charIndex]);
				}
				cursorTimer = 20;
			}
			if ((Midlet.keysPressed & 0x20) != 0) {
				if (nameBuffer.length() < 8
						&& (nameBuffer.length() == 0 || lastKey != 5 || (lastKey == 5 && cursorTimer == 0))) {
					lastKey = 5;
					charIndex = 0;
					nameBuffer.append(key5Chars[charIndex]);
				} else if (nameBuffer.length() < 8
						|| (nameBuffer.length() == 8 && cursorTimer > 0)) {
					if (charIndex < key5Chars.length - 1) {
						charIndex++;
					} else {
						charIndex = 0;
					}
					nameBuffer.setCharAt(nameBuffer.length() - 1,
							key5Chars[charIndex]);
				}
				cursorTimer = 20;
			}
			if ((Midlet.keysPressed & 0x40) != 0) {
				if (nameBuffer.length() < 8
						&& (nameBuffer.length() == 0 || lastKey != 6 || (lastKey == 6 && cursorTimer == 0))) {
					lastKey = 6;
					charIndex = 0;
					nameBuffer.append(key6Chars[charIndex]);
				} else if (nameBuffer.length() < 8
						|| (nameBuffer.length() == 8 && cursorTimer > 0)) {
					if (charIndex < key6Chars.length - 1) {
						charIndex++;
					} else {
						charIndex = 0;
					}
					nameBuffer.setCharAt(nameBuffer.length() - 1,
							key6Chars[charIndex]);
				}
				cursorTimer = 20;
			}
			// Example: pressing 7 five times within the timeout gives 'p', 'q', 'r', 's' and then
			// '7' in the same position, and a sixth press wraps back to 'p'.
			if ((Midlet.keysPressed & 0x80) != 0) {
				if (nameBuffer.length() < 8
						&& (nameBuffer.length() == 0 || lastKey != 7 || (lastKey == 7 && cursorTimer == 0))) {
					lastKey = 7;
					charIndex = 0;
					nameBuffer.append(key7Chars[charIndex]);
				} else if (nameBuffer.length() < 8
						|| (nameBuffer.length() == 8 && cursorTimer > 0)) {
					if (charIndex < key7Chars.length - 1) {
						charIndex++;
					} else {
						charIndex = 0;
					}
					nameBuffer.setCharAt(nameBuffer.length() - 1,
							key7Chars[charIndex]);
				}
				cursorTimer = 20;
			}
			if ((Midlet.keysPressed & 0x100) != 0) {

				if (nameBuffer.length() < 8
						&& (nameBuffer.length() == 0 || lastKey != 8 || (lastKey == 8 && cursorTimer == 0))) {
					lastKey = 8;
					charIndex = 0;
					nameBuffer.append(key8Chars[charIndex]);
				} else if (nameBuffer.length() < 8
						|| (nameBuffer.length() == 8 && cursorTimer > 0)) {
					if (charIndex < key8Chars.length - 1) {
						charIndex++;
					} else {
						charIndex = 0;
					}
					nameBuffer.setCharAt(nameBuffer.length() - 1,
							key8Chars[charIndex]);
				}
				cursorTimer = 20;
			}
			// Key 9 has five characters like key 7, so its cycle also wraps after the digit.
			if ((Midlet.keysPressed & 0x200) != 0) {
				if (nameBuffer.length() < 8
						&& (nameBuffer.length() == 0 || lastKey != 9 || (lastKey == 9 && cursorTimer == 0))) {
					lastKey = 9;
					charIndex = 0;
					nameBuffer.append(key9Chars[charIndex]);
				} else if (nameBuffer.length() < 8
						|| (nameBuffer.length() == 8 && cursorTimer > 0)) {
					if (charIndex < key9Chars.length - 1) {
						charIndex++;
					} else {
						charIndex = 0;
					}
					nameBuffer.setCharAt(nameBuffer.length() - 1,
							key9Chars[charIndex]);
				}
				cursorTimer = 20;
			}

			break;

		}
	}

	/**
	 * Splits text into lines by pixel width in the small system font, breaking only at spaces; a
	 * line plus the next word must measure under viewWidth - 10, so under 90 pixels for a width of
	 * 100.
	 */
	public static final Vector wrapText(String text, int viewWidth) {
		Vector wrapped = new Vector(0);
		int len = text.length();
		int i = 0;
		StringBuffer line = new StringBuffer();
		StringBuffer word = new StringBuffer();

		while (i < len) {
			char c = text.charAt(i++);
			// '^' forces a line break. It emits only the words finished before the last space.
			// Characters read since that space stay in word and carry over to the next line.
			if (c != '^') {

				// A word, including its trailing space, is committed only when the space is read;
				// if it does not fit, the current line is emitted and the word starts the next
				// one, so a word longer than the limit is kept whole.
				if (c == ' ') {
					word.append(c);
					if (font.stringWidth(line.toString()
							+ word.toString()) < viewWidth - 10) {
						line.append(word);
						word.delete(0, word.length());

					} else {
						wrapped.addElement(line.toString());
						line.delete(0, line.length());
						line.append(word);
						word.delete(0, word.length());
					}
				} else {
					word.append(c);
				}
			} else {
				wrapped.addElement(line.toString());
				line.delete(0, line.length());

			}
		}
		// This reads word.charAt(0), so the text must be non-empty and must not end with a
		// space. Otherwise word is empty here and charAt throws.
		if (font.stringWidth(line.toString() + word.toString()) < viewWidth
				- 10) {
			if (word.charAt(0) == '^') {
				word.deleteCharAt(0);
			}
			line.append(word);
			wrapped.addElement(line.toString());
		} else {
			if (word.charAt(0) == '^') {
				word.deleteCharAt(0);
			}
			wrapped.addElement(line.toString());
			wrapped.addElement(word.toString());
		}
		return wrapped;
	}

	/**
	 * Each line counts 15 pixels, and the 60 added to maxScroll lets the last lines scroll up past
	 * the bottom of the view; the offset is reset so the content starts at the top.
	 */
	protected static final void setLines(Vector lines, int h) {
		viewHeight = h;
		contentHeight = lines.size() * 15;
		maxScroll = contentHeight - viewHeight + 60;
		scrollOffset = 0;
		MenuPage.lines = lines;
	}

	protected static final void drawLines(Graphics g, int top) {

		// Clip the line drawing to the area
		// in which we want the scrollable text
		// to be drawn so as not to stray into
		// other graphical elements
		if (page == CREDITS_PAGE) {
			// Credits clip through the bitmap font, from top + 25 with a height of 210; other
			// pages clip the Graphics object itself.
			Midlet.fonts[2].setClip(0, top + 25, 240, 210);

			for (int i = 0; i < lines.size(); i++) {
				int y = i * 15 + scrollOffset + top;

				if (y < top - 15) {
					continue;
				}

				if (y > top + viewHeight + 100) {
					break;
				}

				// Draw only lines inside the visible area
				if (y > top - 12 && y < top + viewHeight) {
					Midlet.fonts[2].drawString(g, (String) lines.elementAt(i), 120, y,
							Graphics.TOP | Graphics.HCENTER, false);
				}

			}
		} else {

			g.clipRect(0, top, 240, viewHeight - 20);

			for (int i = 0; i < lines.size(); i++) {
				int y = i * 15 + scrollOffset + top;

				if (y < top - 15) {
					continue;
				}

				if (y > top + viewHeight + 100) {
					break;
				}

				g.setFont(font);
				g.setColor(0, 0, 0);
				// Draw only lines inside the visible area
				if (y > top - 12 && y < top + viewHeight) {
					g.drawString(lines.elementAt(i) + "", 120, y, Graphics.TOP
							| Graphics.HCENTER);
				}

			}
		}

		// Reset clipping so we don't affect the screen
		// outside of the area used to draw the text
		g.setClip(0, 0, 240, 320);

		// The up arrow shows once the text has moved from the start, and the down arrow shows
		// until the offset reaches -maxScroll.
		if (scrollOffset != 0) {
			g.drawImage(arrowUpImage, 120, top, Graphics.HCENTER
					| Graphics.TOP);
		}

		if (scrollOffset > -maxScroll) {
			g.drawImage(arrowDownImage, 120, viewHeight + 10, Graphics.HCENTER
					| Graphics.TOP);
		}
	}

	/**
	 * Both tests in each pair check the same mask, so a held key moves the text 6 pixels per tick,
	 * down mask 0x900 toward negative offsets and up mask 0x404 toward 0.
	 */
	protected static final void scrollLines() {
		if ((Midlet.keysHeld & 0x900) != 0) {

			scrollOffset -= 2;
		}
		if ((Midlet.keysHeld & 0x900) != 0) {

			scrollOffset -= 4;
		}
		if ((Midlet.keysHeld & 0x404) != 0) {

			scrollOffset += 2;
		}

		if ((Midlet.keysHeld & 0x404) != 0) {

			scrollOffset += 4;
		}

		if (scrollOffset > 0) {
			scrollOffset = 0;
		}

		// If we have scrolled off
		// the bottom we will need to
		// set the top as the last part of
		// the content
		if (scrollOffset < -maxScroll) {
			scrollOffset = -maxScroll;
		}

	}

	/**
	 * The label change writes into the array passed in, which paint gives as the public menuItems,
	 * so it stays in place for later frames.
	 */
	public static final void drawMenu(Graphics g, String menuItems[]) {
		if (Midlet.gameStarted) {
			if (GameScreen.gameActive) {
				menuItems[0] = "IGRATX SNOVA";
			} else {
				menuItems[0] = "PRODOLWITX";
			}
		}

		for (int item = 0; item < menuItems.length; item++) {
			if (item == selected) {
				// The selector image is drawn before the text so the label sits on top; image rows
				// step 21 pixels and text rows 22, starting at y 77 and 80.
				g.drawImage(selectorImage, 27, 77 + item * 21,
						Graphics.LEFT | Graphics.TOP);

				Midlet.fonts[1].drawString(g, menuItems[item], 120, 80 + item * 22,
						Graphics.TOP | Graphics.HCENTER, true);

			} else {
				Midlet.fonts[1].drawString(g, menuItems[item], 120, 80 + item * 22,
						Graphics.TOP | Graphics.HCENTER, true);
			}
		}
	}

	/**
	 * Both soft-key labels use font slot 2 anchored at their bottom at y 298, in the left and
	 * right corners, so that font must already be loaded.
	 */
	public static final void drawLeftSoftKey(Graphics g, String softkeyTxt) {
		Midlet.fonts[2].drawString(g, softkeyTxt, 2 , 298, Graphics.BOTTOM | Graphics.LEFT, true);
	}

	public static final void drawRightSoftKey(Graphics g, String softkeyTxt) {
		Midlet.fonts[2].drawString(g, softkeyTxt, 238 , 298, Graphics.BOTTOM | Graphics.RIGHT, true);
	}

	/**
	 * Draws one row per entry of store.names, at x 80 for names and 140 for scores, 20 pixels
	 * apart starting at y 80.
	 */
	private static final void drawRecords(Graphics g) {

		Midlet.fonts[2].drawString(g, "NMR",
				80, (60), Graphics.TOP | Graphics.HCENTER, true);
		Midlet.fonts[2].drawString(g, "PEKOPD",
				140, (60), Graphics.TOP | Graphics.HCENTER, true);


		for (int i = 0, l = Midlet.store.names.length; i < l; i++) {
			Midlet.fonts[2].drawString(g, Midlet.store.names[i],
					80, (80 + (i * 20)), Graphics.TOP | Graphics.HCENTER, true);
			Midlet.fonts[2].drawString(g, Midlet.store.scores[i] + "",
					140, (80 + (i * 20)), Graphics.TOP | Graphics.HCENTER, true);

		}
	}

	/**
	 * The debug print reads store entries 0 to 4, so the store arrays must have at least five
	 * entries when a rank is found.
	 */
	protected final void submitScore(int slot) {
		MenuPage.slot = slot;
		enteredName = "";
		// A rank of -1 skips name entry and returns to the menu with the first item selected.
		rank = Midlet.store.findRank(slot);

		if (rank != -1) {
			for (int i = 0; i < 5; i++) {
				System.out.println("" + Midlet.store.names[i] + "   " + Midlet.store.scores[i]);
			}

			nameBuffer = new StringBuffer();

			setPage(LOSSSCORE_PAGE);
		} else {
			selected = 0;
			setPage(MENU_PAGE);
		}
	}

	/**
	 * Rows are 15 pixels apart from y 70; a null entry is skipped, but numbering still uses the
	 * index, so the gap stays visible.
	 */
	public static final void drawHighScores(Graphics g) {
		Midlet.fonts[2].drawString(g, "No.", 15, 55, Graphics.TOP
				| Graphics.LEFT, true);
		Midlet.fonts[2].drawString(g, "Name", 50, 55, Graphics.TOP | Graphics.LEFT,
				true);

		Midlet.fonts[2].drawString(g, "Score", 120, 55, Graphics.TOP | Graphics.LEFT,
				true);

		for (int i = 0; i < playerNames.length; i++) {
			if (playerNames[i] == null || playerScores[i] == null)
				continue;
			Midlet.fonts[2].drawString(g, "" + (i + 1) + ".", 15,
					(70 + (i * 15)), Graphics.TOP | Graphics.LEFT,
					true);
			Midlet.fonts[2].drawString(g, playerNames[i], 50, (70 + (i * 15)),
					Graphics.TOP | Graphics.LEFT, true);
			Midlet.fonts[2].drawString(g, playerScores[i], 120, (70 + (i * 15)),
					Graphics.TOP | Graphics.LEFT, true);
		}

	}

	/**
	 * Parses a "name~~score~~..." response into the high score table.
	 */
	final static void parseScores(String str) {
		// The reset makes entries missing from a short response show the defaults instead of data
		// from an earlier request.
		for (int i = 0; i < 10; i++) {
			playerNames[i] = "empty";
			playerScores[i] = "--";
		}
		String part;
		str = str.trim();
		int count = 0;
		if (!str.equals("null~~null")) {
			// Each pass takes the text before the first '~' and skips it plus two characters; for
			// "ann~~120~~bob~~90~~", pass one reads "ann" and "120", pass two reads "bob" and
			// "90", and the empty remainder ends the loop.
			while (str.length() > 2) {
				// Every field, the last one included, must be followed by '~~', and there can be
				// at most ten pairs, because count indexes the ten-slot tables.
				part = str.substring(0, str.indexOf('~'));
				playerNames[count] = part;
				str = str.substring(part.length() + 2, str.length());
				part = str.substring(0, str.indexOf('~'));
				playerScores[count] = part;
				str = str.substring(part.length() + 2, str.length());
				count++;
			}
		}
		// This is set even when the response was "null~~null". Setting it is what moves the
		// hall of fame page from the waiting text to drawHighScores.
		scoresReady = true;

	}

}
