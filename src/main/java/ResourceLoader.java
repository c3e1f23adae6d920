/*
 * Holds the game's shared static state and the routines that fill it: coordinate and cell tables,
 * a built-in string table, cached Image slots, and helpers for drawing, random numbers, text
 * lookup and settings storage. Images come from resource packages that start with the header
 * "PKG0". readPackageEntry pulls one entry per call and backs loadImage, while readPackageEntries
 * pulls several in one pass for loadMenuImages and loadMainImages. The load methods decode an
 * image only into a slot that is still null, except the menuIconImages slots, which
 * loadGameMenuImages puts in a new array each time. getText and getTexts reload texts from a .lng
 * resource whenever langCurrent differs from languageIndex. loadSettings and saveSettings keep
 * sound and language as a two-byte record in the "setup" store through accessRecord.
 */
import com.nokia.mid.ui.DirectGraphics;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Every member is static, so the class is used without an instance. The public fields are shared,
 * mutable state that any class can read or reassign, and the methods keep no state of their own
 * beyond these fields.
 */
public class ResourceLoader {

	/**
	 * None of this class's methods read the scalar byte, short and int fields from here down to
	 * keyFt. Each byte field must stay within -128 to 127, because a larger literal does not
	 * compile without a cast.
	 */
	public static byte spriteSizeA = 2;
	public static byte spriteSizeB = 33;
	public static byte rowCount = 26;
	/**
	 * Five rows of two ints, with 58 as the second value in every row. The first values 42, 106,
	 * 250, 378 and 442 have gaps of 64, 144, 128 and 64. topIconPositions and the three figure
	 * tables below repeat these gaps, each shifted by its own offset.
	 */
	public static int[][] sideIconPositions = {{42, 58}, {106, 58}, {250, 58}, {378, 58}, {442, 58}};
	/**
	 * Three rows of two ints. The second values rise by 64 per row (256, 320, 384), and the first
	 * two rows share 32 as their first value.
	 */
	public static int[][] huntingGroundTreePositions = {{32, 256}, {32, 320}, {16, 384}};
	/**
	 * Each first value is 10 less than the matching row of sideIconPositions, and the second value
	 * is 32 instead of 58. The two tables are separate arrays, so a change to one is not carried
	 * to the other.
	 */
	public static int[][] topIconPositions = {{32, 32}, {96, 32}, {240, 32}, {368, 32}, {432, 32}};
	/**
	 * Six pairs stored as bytes, so every value must fit in -128 to 127. The current values lie
	 * between 1 and 29.
	 */
	public static byte[][] mapSpots = {{21, 12}, {5, 17}, {21, 20}, {11, 29}, {13, 1}, {8, 21}};
	/**
	 * Nine rows of two ints. Rows 0 and 1 share the second value 29, and rows 7 and 8 share 397,
	 * counting from 0.
	 */
	public static int[][] mapAreas = {{133, 29}, {373, 29}, {181, 77}, {197, 173}, {245, 221}, {341, 269},
			{197, 317}, {133, 397}, {309, 397}};
	/**
	 * Six rows forming a three-by-two grid in row-major order. The first values 336, 400 and 464,
	 * 64 apart, repeat for the second value 176 and then for 240. Index i therefore sits in column
	 * i % 3 and row i / 3; for example, index 4 is (400, 240).
	 */
	public static int[][] farmPlotPositions = {{336, 176}, {400, 176}, {464, 176}, {336, 240}, {400, 240}, {464, 240}};
	/**
	 * Three-level table: the outer array holds groups, each group holds rows, and each row holds
	 * exactly three shorts whose first value is 0, 1 or 2. Group 2 is a zero-length array rather
	 * than null, so code that walks a group must cope with zero rows; the other groups hold 1 to
	 * 28 rows. Several groups repeat an earlier group's rows, such as {{1, 110, 8}, {1, 111, 8}}.
	 * Each copy is a separate array, so editing one does not change the other.
	 */
	public static short[][][] dialogues = {{{0, 29, 1}, {0, 30, 1}, {0, 31, 1}, {0, 32, 1}, {0, 33, 1}, {0, 34, 1},
			{0, 35, 1}, {1, 229, 1}, {1, 206, 1}, {0, 207, 1}, {0, 208, 1}, {0, 209, 1}, {0, 210, 1}, {1, 211, 2},
			{1, 212, 2}, {0, 213, 1}, {0, 214, 1}, {0, 215, 1}, {1, 216, 5}, {1, 217, 5}, {0, 218, 1}, {0, 219, 1},
			{0, 220, 1}, {0, 221, 1}, {0, 222, 1}, {0, 223, 1}, {0, 224, 1}, {0, 225, 1}}, {{1, 134, 4}},
			new short[0][],
			{{0, 36, 1}, {0, 37, 1}, {0, 38, 1}, {0, 39, 1}, {0, 40, 1}, {0, 41, 1}, {0, 42, 1}, {0, 322, 1},
					{0, 295, 1}, {1, 323, 1}, {1, 324, 1}, {1, 325, 1}, {0, 326, 2}, {0, 327, 2}, {0, 328, 2},
					{0, 329, 1}, {0, 330, 1}, {0, 331, 1}, {0, 332, 1}, {0, 333, 1}, {0, 334, 1}, {0, 335, 1}},
			{{1, 132, 1}}, {{1, 133, 7}}, {{0, 114, 0}, {0, 115, 0}}, {{0, 90, 0}, {0, 91, 0}},
			{{0, 96, 2}, {0, 97, 2}}, {{0, 116, 0}, {0, 117, 0}}, {{0, 118, 0}, {0, 119, 0}}, {{1, 146, 5}},
			{{2, 92, 2}}, {{1, 147, 5}}, {{1, 148, 5}}, {{1, 66, 0}}, {{2, 102, 2}, {2, 103, 2}}, {{1, 104, 1}},
			{{1, 108, 3}, {1, 109, 3}}, {{1, 105, 8}, {1, 106, 8}, {1, 107, 8}}, {{1, 101, 0}}, {{2, 102, 0}},
			{{0, 48, 0}, {0, 49, 0}, {0, 50, 0}}, {{0, 51, 0}, {0, 52, 0}, {0, 53, 0}}, {{2, 135, 0}},
			{{0, 150, 2}, {0, 151, 2}}, {{0, 152, 2}, {0, 153, 2}, {0, 154, 2}}, {{1, 149, 1}}, {{1, 290, 2}},
			{{1, 145, 3}},
			{{1, 136, 3}, {1, 239, 3}, {0, 137, 2}, {0, 138, 2}, {1, 139, 9}, {0, 140, 2}, {0, 141, 2},
					{0, 142, 2}, {0, 143, 2}, {0, 144, 2}},
			{{1, 136, 3}, {1, 239, 3}}, {{0, 120, 0}, {0, 121, 0}},
			{{0, 122, 0}, {0, 123, 0}}, {{0, 124, 0}, {0, 125, 0}}, {{0, 126, 0}, {0, 127, 0}},
			{{1, 110, 8}, {1, 111, 8}}, {{1, 112, 3}, {1, 113, 3}}, {{0, 54, 0}, {0, 55, 0}, {0, 56, 0}},
			{{0, 57, 0}, {0, 58, 0}, {0, 59, 0}}, {{0, 60, 0}, {0, 61, 0}, {0, 62, 0}},
			{{0, 63, 0}, {0, 64, 0}, {0, 65, 0}}, {{0, 152, 0}}, {{1, 159, 2}}, {{1, 160, 2}}, {{1, 161, 2}},
			{{1, 162, 2}}, {{1, 163, 2}}, {{1, 164, 2}}, {{1, 165, 2}}, {{1, 166, 2}}, {{1, 167, 2}},
			{{1, 168, 2}}, {{1, 169, 2}}, {{1, 170, 2}}, {{1, 171, 2}}, {{1, 172, 2}}, {{1, 173, 2}},
			{{0, 180, 0}, {0, 181, 0}, {0, 182, 0}}, {{0, 183, 0}, {0, 184, 0}, {0, 185, 0}}, {{1, 186, 2}},
			{{0, 189, 2}, {0, 291, 2}, {0, 292, 2}}, {{1, 293, 1}, {1, 190, 1}}, {{1, 191, 6}}, {{1, 192, 7}},
			{{1, 130, 6}}, {{1, 194, 9}}, {{2, 195, 0}}, {{1, 110, 8}, {1, 111, 8}}, {{1, 112, 3}, {1, 113, 3}},
			{{1, 198, 2}}, {{2, 199, 0}}, {{0, 201, 2}, {0, 202, 2}}, {{1, 203, 6}, {1, 204, 6}, {1, 205, 6}},
			{{0, 43, 0}, {0, 44, 0}, {0, 45, 0}, {1, 46, 7}, {1, 47, 7}},
			{{0, 230, 0}, {0, 231, 0}, {0, 232, 0}, {0, 233, 0}, {0, 234, 0}, {0, 235, 0}, {0, 236, 0},
					{0, 237, 0}, {0, 238, 0}, {1, 296, 5}, {0, 297, 2}, {0, 298, 2}, {0, 299, 2}, {0, 336, 2},
					{0, 337, 2}, {1, 338, 7}, {1, 339, 7}, {1, 340, 7}},
			{{0, 98, 2}, {0, 99, 2}}, {{0, 100, 2}, {0, 101, 2}},
			{{0, 92, 0}, {0, 93, 0}}, {{0, 94, 0}, {0, 95, 0}}, {{0, 240, 0}}, {{1, 241, 1}},
			{{0, 242, 0}, {0, 243, 0}, {0, 244, 0}, {0, 245, 0}, {0, 246, 0}, {0, 247, 0}},
			{{0, 281, 0}, {0, 282, 0}, {0, 283, 0}, {0, 284, 0}},
			{{0, 270, 0}, {0, 271, 0}, {0, 272, 0}, {1, 273, 8}, {1, 274, 8}, {1, 275, 8}, {0, 276, 0},
					{0, 277, 0}, {0, 278, 0}, {0, 279, 0}, {1, 280, 0}},
			{{0, 248, 0}, {0, 249, 0}, {0, 250, 0}},
			{{0, 251, 1}, {0, 252, 1}, {0, 253, 1}, {1, 256, 8}, {0, 260, 0}, {0, 261, 0}, {0, 262, 0},
					{1, 264, 5}, {1, 265, 5}, {0, 266, 2}, {0, 267, 2}, {0, 268, 2}, {0, 269, 2}},
			{{0, 54, 0}, {0, 55, 0}, {0, 56, 0}},
			{{0, 57, 0}, {0, 58, 0}, {0, 59, 0}}, {{0, 60, 0}, {0, 61, 0}, {0, 62, 0}},
			{{0, 63, 2}, {0, 64, 2}, {0, 65, 2}}, {{0, 303, 1}, {0, 304, 1}, {0, 305, 1}},
			{{0, 341, 1}, {0, 342, 1}, {0, 343, 1}}, {{0, 344, 1}, {0, 345, 1}}, {{1, 346, 5}},
			{{0, 347, 2}, {0, 348, 2}, {0, 349, 2}}, {{1, 350, 0}, {1, 351, 0}, {1, 352, 0}},
			{{0, 353, 1}, {0, 354, 1}, {0, 355, 1}}, {{0, 356, 1}, {0, 357, 1}}, {{1, 358, 7}, {1, 359, 7}},
			{{0, 360, 1}, {0, 361, 1}, {0, 362, 1}}, {{0, 363, 1}, {0, 364, 1}, {0, 365, 1}},
			{{0, 367, 0}, {0, 368, 0}, {0, 369, 0}, {0, 370, 0}}, {{1, 395, 8}, {1, 396, 8}},
			{{1, 397, 5}, {1, 398, 5}, {1, 399, 5}}, {{0, 400, 0}, {0, 401, 0}, {0, 402, 0}}, {{0, 403, 0}},
			{{0, 404, 0}, {0, 405, 0}, {0, 406, 0}}, {{0, 407, 0}, {0, 408, 0}, {0, 409, 0}}, {{0, 410, 0}},
			{{0, 411, 0}, {0, 412, 0}}};
	public static int hudTop = 49;
	public static int zeroIndex = 0;
	public static int panelHeight = 148;
	public static byte padTop = 4;
	public static byte padLeft = 4;
	public static byte textStep = 38;
	public static byte iconGap = 5;
	public static byte barHeight = 25;
	public static byte cellMarginA = 15;
	public static byte cellMarginB = 7;
	public static byte cellMarginC = 30;
	public static byte cellMarginD = 30;
	/**
	 * Six rows of three ints, with a third value between 1 and 4 in each row.
	 */
	public static int[][] doorRects = {{32, 52, 1}, {40, 72, 2}, {120, 52, 4}, {24, 240, 1}, {160, 72, 2},
			{200, 52, 3}};
	/**
	 * flagA to flagAj and the short runs that follow are independent byte fields. Fields with
	 * equal values, such as the several 30s and 0s, are still separate, so reassigning one leaves
	 * the others unchanged.
	 */
	public static byte flagA = 0;
	public static byte flagB = 30;
	public static byte flagC = 0;
	public static byte flagD = 24;
	public static byte flagE = 4;
	public static byte flagF = 30;
	public static byte flagG = 30;
	public static byte flagH = 30;
	public static byte flagI = 24;
	public static byte flagJ = 0;
	public static byte flagK = 2;
	public static byte flagL = 7;
	public static byte flagM = 4;
	public static byte flagN = 3;
	public static byte flagO = 1;
	public static byte flagP = 4;
	public static byte flagQ = 20;
	public static byte flagR = 2;
	public static byte flagS = 4;
	public static byte flagT = 0;
	public static byte flagU = 3;
	public static byte flagV = 1;
	public static byte flagW = 45;
	public static byte flagX = 4;
	public static byte flagY = 12;
	public static byte flagZ = 27;
	public static byte flagAa = 16;
	public static byte flagAb = 15;
	public static byte flagAc = 1;
	public static byte flagAd = 0;
	public static byte flagAe = 2;
	public static byte flagAf = 0;
	public static byte flagAg = 5;
	public static byte flagAh = 4;
	public static byte flagAi = 1;
	public static byte flagAj = 3;
	public static int screenWidthA = 236;
	public static int screenWidthB = 192;
	public static int screenHeightA = 168;
	public static int screenHeightB = 109;
	public static byte flagAk = 1;
	public static byte flagAl = 1;
	public static byte flagAm = 2;
	public static int hudWidth = 180;
	public static byte flagAn = 3;
	public static byte flagAo = 2;
	public static byte charFlag = 0;
	public static byte flagAp = 1;
	public static byte flagAq = 2;
	public static int sampleRate = 8000;
	/**
	 * Forty-six rows of three bytes. The first four rows are all -1, and every other row has its
	 * third value in -1, 1, 2 or 6. Nine rows with third value 2 sit directly under a row with
	 * third value 1 that has the same first value and a second value one lower, as (7, 2, 1) pairs
	 * with (7, 3, 2). Two more rows, (18, 6) and (24, 28), also carry 2.
	 */
	public static byte[][] huntingGroundObjectCells = {{-1, -1, -1}, {-1, -1, -1}, {-1, -1, -1}, {-1, -1, -1}, {11, 1, 6},
			{10, 8, 6}, {3, 19, 6}, {5, 30, 6}, {19, 19, 6}, {24, 25, 6}, {9, 2, -1}, {24, 2, -1}, {12, 5, -1},
			{13, 11, -1}, {16, 14, -1}, {22, 17, -1}, {13, 20, -1}, {9, 25, -1}, {20, 25, -1}, {3, 20, -1},
			{2, 24, -1}, {4, 17, -1}, {4, 21, -1}, {3, 25, -1}, {7, 2, 1}, {6, 6, 1}, {5, 8, 1}, {7, 8, 1},
			{6, 10, 1}, {3, 22, 1}, {2, 26, 1}, {2, 29, 1}, {14, 17, 1}, {7, 3, 2}, {6, 7, 2}, {5, 9, 2}, {7, 9, 2},
			{6, 11, 2}, {3, 23, 2}, {2, 27, 2}, {2, 30, 2}, {14, 18, 2}, {18, 6, 2}, {24, 28, 2}, {6, 4, -1},
			{6, 5, -1}};
	/**
	 * Sixty rows of three bytes. Fifteen rows are (-1, -1, k), three for each k from 106 to 110,
	 * and two more are (-1, -1, 10). The rows with third values 100 to 105 form six two-by-two
	 * blocks, such as (11, 21), (11, 22), (12, 21) and (12, 22) for 100; 111 forms one more block.
	 * The first four rows share their first two values with the four pairs in decorationCells.
	 */
	public static byte[][] villageObjectCells = {{0, 10, -1}, {18, 2, -1}, {18, 14, -1}, {20, 30, -1}, {9, 3, -1},
			{22, 2, -1}, {19, 3, 111}, {19, 4, 111}, {18, 3, 111}, {18, 4, 111}, {20, 11, -1}, {18, 10, -1},
			{19, 9, -1}, {5, 3, 106}, {5, 7, 107}, {5, 16, 108}, {5, 24, 109}, {5, 28, 110}, {-1, -1, 106},
			{-1, -1, 106}, {-1, -1, 106}, {-1, -1, 107}, {-1, -1, 107}, {-1, -1, 107}, {-1, -1, 108},
			{-1, -1, 108}, {-1, -1, 108}, {-1, -1, 109}, {-1, -1, 109}, {-1, -1, 109}, {-1, -1, 110},
			{-1, -1, 110}, {-1, -1, 110}, {-1, -1, 10}, {-1, -1, 10}, {12, 0, 10}, {11, 21, 100}, {11, 22, 100},
			{12, 21, 100}, {12, 22, 100}, {11, 25, 101}, {11, 26, 101}, {12, 25, 101}, {12, 26, 101},
			{11, 29, 102}, {11, 30, 102}, {12, 29, 102}, {12, 30, 102}, {15, 21, 103}, {15, 22, 103},
			{16, 21, 103}, {16, 22, 103}, {15, 25, 104}, {15, 26, 104}, {16, 25, 104}, {16, 26, 104},
			{15, 29, 105}, {15, 30, 105}, {16, 29, 105}, {16, 30, 105}};
	/**
	 * Thirty rows of three bytes with a third value of 0, 1 or 2. No two rows share the same first
	 * two values.
	 */
	public static byte[][] villageBlinkCells = {{3, 0, 0}, {4, 0, 1}, {13, 0, 0}, {14, 0, 1}, {18, 0, 2}, {11, 7, 1},
			{12, 8, 1}, {12, 11, 0}, {13, 11, 1}, {13, 12, 0}, {15, 12, 1}, {14, 14, 2}, {13, 20, 0}, {14, 20, 1},
			{10, 23, 1}, {15, 23, 1}, {15, 24, 2}, {16, 25, 2}, {12, 26, 2}, {13, 26, 0}, {13, 27, 0}, {13, 29, 2},
			{14, 30, 0}, {15, 32, 2}, {9, 32, 1}, {8, 32, 1}, {2, 32, 1}, {19, 19, 1}, {19, 20, 0}, {13, 19, 1}};
	/**
	 * tileA to tileH hold 5, 1, 6, 2, 3, 7, 4 and 0, so each value from 0 to 7 appears exactly
	 * once.
	 */
	public static byte tileA = 5;
	public static byte tileB = 1;
	public static byte tileC = 6;
	public static byte tileD = 2;
	public static byte tileE = 3;
	public static byte tileF = 7;
	public static byte tileG = 4;
	public static byte tileH = 0;
	public static int timeoutA = 333;
	public static int timeoutB = 140;
	public static byte timeoutC = 20;
	public static byte timeoutD = 6;
	public static byte timeoutE = 3;
	public static byte timeoutF = 15;
	public static byte timeoutG = 5;
	public static byte timeoutH = 5;
	public static byte timeoutI = 100;
	public static byte timeoutJ = 70;
	public static byte timeoutK = 60;
	public static byte timeoutL = 10;
	public static byte timeoutM = 20;
	public static byte timeoutN = 10;
	public static int panelX = 220;
	public static int panelY = 140;
	public static int panelW = 178;
	public static int panelH = 360;
	public static int viewWidth = 320;
	public static int viewHeight = 360;
	public static int maxScore = 250;
	public static int minScore = 140;
	/**
	 * markerA and markerB list the same first two values in the same row order. Their third values
	 * are complementary: 1, 0, 0 here and 0, 1, 1 in markerB.
	 */
	public static int[][] markerA = {{368, 72, 1}, {152, 112, 0}, {40, 140, 0}};
	public static int[][] markerB = {{368, 72, 0}, {152, 112, 1}, {40, 140, 1}};
	public static int offsetA = 180;
	public static int offsetB = -16;
	public static int offsetC = 0;
	public static int offsetD = 132;
	public static int offsetE = 324;
	public static int offsetF = -16;
	/**
	 * modeA to modeF hold 0, 3, 1, 5, 2 and 4, so each value from 0 to 5 appears once.
	 */
	public static byte modeA = 0;
	public static byte modeB = 3;
	public static byte modeC = 1;
	public static byte modeD = 5;
	public static byte modeE = 2;
	public static byte modeF = 4;
	public static byte modeG = 10;
	public static byte modeH = 42;
	public static byte modeI = 4;
	public static byte modeJ = 10;
	public static byte modeK = 35;
	public static byte[] pickupRows = {33, 34};
	/**
	 * Thirteen byte pairs sorted in ascending order by first value and then by second value, from
	 * (3, 20) to (21, 8). An added pair breaks this order unless it is inserted in place.
	 */
	public static byte[][] spawnPoints = {{3, 20}, {7, 11}, {9, 4}, {10, 5}, {12, 3}, {18, 10}, {18, 19}, {19, 11},
			{19, 13}, {19, 17}, {19, 23}, {19, 28}, {21, 8}};
	public static byte modeL = 42;
	public static byte modeM = 40;
	public static byte modeN = 4;
	public static byte modeO = 22;
	public static byte modeP = 3;
	public static byte modeQ = 2;
	public static byte modeR = 15;
	public static byte modeS = 10;
	public static byte modeT = 52;
	public static byte modeU = 51;
	public static byte modeV = 16;
	public static byte keyA = 91;
	public static byte keyB = 92;
	public static byte keyC = 94;
	public static byte keyD = 93;
	public static byte keyE = 6;
	public static byte keyF = 13;
	public static byte keyG = -3;
	public static byte keyH = 4;
	public static byte keyI = 22;
	public static byte keyJ = 19;
	public static byte keyK = 23;
	public static byte keyL = -2;
	public static byte keyM = -1;
	public static byte keyN = 18;
	public static byte keyO = 100;
	public static byte keyP = 102;
	public static byte keyQ = 101;
	public static byte keyR = 20;
	public static byte keyS = 21;
	public static byte keyT = 7;
	public static byte keyU = 5;
	public static byte keyV = 17;
	public static byte keyW = 32;
	public static byte keyX = 31;
	public static byte keyY = 33;
	public static byte keyZ = 127;
	public static byte keyAa = 8;
	public static byte keyAb = 1;
	public static byte keyAc = 0;
	public static byte keyAd = 24;
	public static byte keyAe = 11;
	public static byte keyAf = 61;
	public static byte keyAg = 62;
	public static byte keyAh = 63;
	public static byte keyAi = 14;
	public static byte keyAj = 84;
	public static byte keyAk = 83;
	public static byte keyAl = 86;
	public static byte keyAm = 85;
	public static byte keyAn = 81;
	public static byte keyAo = 82;
	public static byte keyAp = 87;
	public static byte keyAq = 89;
	public static byte keyAr = 88;
	public static byte keyAs = 9;
	public static byte keyAt = 12;
	public static byte keyAu = 72;
	public static byte keyAv = 71;
	public static byte keyAw = 80;
	public static byte keyAx = 75;
	public static byte keyAy = 77;
	public static byte keyAz = 74;
	public static byte keyBa = 73;
	public static byte keyBb = 76;
	public static byte keyBc = 78;
	public static byte keyBd = 79;
	public static byte keyBe = 113;
	public static byte keyBf = 110;
	public static byte keyBg = 112;
	public static byte keyBh = 111;
	public static byte keyBi = 36;
	public static byte keyBj = 37;
	public static byte keyBk = 34;
	public static byte keyBl = 35;
	public static byte keyBm = -13;
	public static byte keyBn = -11;
	public static byte keyBo = -12;
	public static int areaA = 416;
	public static int areaB = 528;
	public static byte keyBp = 16;
	public static byte keyBq = 16;
	public static int areaC = 368;
	public static int areaD = 336;
	public static int areaE = 416;
	public static int areaF = 528;
	/**
	 * keyBr to keyBx hold 2, 4, 1, 0, 6, 3 and 5, so each value from 0 to 6 appears once.
	 */
	public static byte keyBr = 2;
	public static byte keyBs = 4;
	public static byte keyBt = 1;
	public static byte keyBu = 0;
	public static byte keyBv = 6;
	public static byte keyBw = 3;
	public static byte keyBx = 5;
	public static byte keyBy = -111;
	public static int areaG = 161;
	public static int areaH = 184;
	public static byte keyBz = 5;
	public static byte keyCa = 1;
	public static byte keyCb = 1;
	public static byte keyCc = 3;
	public static byte keyCd = 1;
	public static byte keyCe = 1;
	public static byte keyCf = 1;
	public static byte keyCg = 1;
	public static byte keyCh = 1;
	public static byte keyCi = 3;
	public static byte keyCj = 2;
	public static byte keyCk = 3;
	public static byte keyCl = 2;
	public static byte keyCm = 1;
	public static byte keyCn = 5;
	public static int nullCount = 18;
	public static int countA = 25;
	public static int countB = 10;
	public static int countC = 10;
	public static int countD = 5;
	public static int countE = 12;
	public static int countF = 10;
	public static byte keyCo = 1;
	public static byte keyCp = 48;
	public static byte keyCq = 20;
	public static byte keyCr = 34;
	public static byte keyCs = 42;
	public static byte keyCt = 52;
	public static byte keyCu = 18;
	public static byte keyCv = 42;
	public static byte keyCw = 18;
	public static byte keyCx = 34;
	public static byte keyCy = 36;
	public static byte keyCz = 42;
	public static byte keyDa = 36;
	public static byte keyDb = 34;
	public static byte keyDc = 30;
	public static byte keyDd = 1;
	public static byte keyDe = 2;
	/**
	 * Ten rows with the same three-byte shape as villageBlinkCells, again with a third value of 0,
	 * 1 or 2. The second values never fall down the list, running from 4 to 19.
	 */
	public static byte[][] ranchBlinkCells = {{10, 4, 0}, {11, 5, 0}, {11, 8, 1}, {12, 8, 2}, {12, 9, 0}, {14, 11, 2},
			{15, 14, 1}, {12, 16, 0}, {13, 18, 2}, {10, 19, 0}};
	public static byte keyDf = 0;
	public static byte keyDg = 0;
	public static byte keyDh = 1;
	public static byte keyDi = 50;
	public static byte keyDj = 8;
	public static byte keyDk = 2;
	/**
	 * Eleven rows of five bytes. The last four rows hold only their first value and zeros. In each
	 * of the first seven rows, the fourth value is larger than the fifth, as with 70 and 60 in the
	 * first row. Every value must stay at or below 127, so a value such as 110 has little room to
	 * grow.
	 */
	public static byte[][] itemData = {{6, 2, 3, 70, 60}, {9, 4, 1, 110, 60}, {10, 9, 5, 40, 30},
			{32, 6, 10, 40, 30}, {33, 0, 4, 30, 20}, {34, 7, 3, 60, 50}, {35, 10, 8, 90, 60}, {63, 0, 0, 0, 0},
			{64, 0, 0, 0, 0}, {65, 0, 0, 0, 0}, {80, 0, 0, 0, 0}};
	public static byte keyDl = 11;
	public static byte keyDm = 31;
	public static byte keyDn = 42;
	public static byte keyDo = 12;
	public static byte keyDp = 31;
	public static byte keyDq = 35;
	public static int areaI = 428;
	public static int areaJ = 130;
	public static int areaK = 130;
	public static byte keyDr = 28;
	public static byte keyDs = 10;
	public static byte keyDt = 26;
	public static byte keyDu = 20;
	public static byte keyDv = 38;
	public static byte keyDw = 8;
	public static byte keyDx = 26;
	public static byte keyDy = 8;
	public static byte keyDz = 16;
	public static byte keyEa = 28;
	public static byte keyEb = 26;
	public static byte keyEc = 28;
	public static byte keyEd = 16;
	public static byte keyEe = 14;
	public static byte keyEf = 4;
	public static byte keyEg = 8;
	public static byte keyEh = 2;
	public static byte keyEi = 3;
	public static byte keyEj = 7;
	public static byte keyEk = 6;
	public static byte keyEl = 1;
	public static byte keyEm = 5;
	public static byte keyEn = 0;
	/**
	 * Four int pairs with the same values as the first two columns of the first four rows of
	 * villageObjectCells. This table is int rather than byte, and an edit to either table is not
	 * carried to the other.
	 */
	public static int[][] decorationCells = {{0, 10}, {18, 2}, {18, 14}, {20, 30}};
	/**
	 * smallFigurePositions, largeFigurePositions and mediumFigurePositions each hold five rows.
	 * Their first values are those of topIconPositions plus 16, 4 and 14, and their second values
	 * are fixed at 70, 47 and 62.
	 */
	public static int[][] smallFigurePositions = {{48, 70}, {112, 70}, {256, 70}, {384, 70}, {448, 70}};
	public static int[][] largeFigurePositions = {{36, 47}, {100, 47}, {244, 47}, {372, 47}, {436, 47}};
	public static int[][] mediumFigurePositions = {{46, 62}, {110, 62}, {254, 62}, {382, 62}, {446, 62}};
	public static byte pointA = 20;
	public static byte pointB = 4;
	public static byte pointC = 3;
	public static byte pointD = 2;
	public static byte pointE = 15;
	public static byte keyEo = 40;
	public static byte keyEp = 26;
	public static byte keyEq = 100;
	public static byte keyEr = 5;
	public static byte keyEs = 90;
	public static byte keyEt = 100;
	public static byte keyEu = 9;
	public static byte keyEv = 8;
	public static byte itemLimit = 4;
	public static byte keyEw = 10;
	public static byte keyEx = 5;
	public static byte keyEy = 30;
	/**
	 * These short arrays have the element type that getTexts takes. Passed there, each value is
	 * used directly as an index into texts, so every value must be below the length of the table
	 * loaded at that moment.
	 */
	public static short[] shortListA = {12, 13, 14, 15};
	public static short[] shortListB = {8, 9, 10, 11};
	public static short[] shortListC = {19, 20, 21, 22, 23, 24};
	/**
	 * Seven consecutive indices, 0 to 6. Given to getTexts, they return the first seven strings of
	 * whichever table is currently in texts.
	 */
	public static short[] mainMenuStringIds = {0, 1, 2, 3, 4, 5, 6};
	public static short[] shortListE = {17, 28};
	public static short shortA = 5;
	public static short shortB = 17;
	public static short shortC = 26;
	public static short shortD = 27;
	public static short shortE = 7;
	public static short shortF = 4;
	public static short shortG = 25;
	public static short shortH = 16;
	public static short shortI = 3;
	public static short shortJ = 18;
	public static int countG = 4000;
	public static int countH = 110;
	public static int countI = 6000;
	public static int countJ = 110;
	public static int countK = 110;
	public static int countL = 3600;
	public static int countM = 110;
	public static int countN = 3500;
	public static int countO = 3000;
	public static int countP = 2300;
	public static int countQ = 110;
	public static byte keyEz = 11;
	public static byte keyFa = 25;
	public static byte keyFb = 6;
	public static byte keyFc = 3;
	public static byte keyFd = 20;
	public static byte keyFe = 4;
	public static byte keyFf = 10;
	public static byte keyFg = 4;
	public static byte keyFh = 6;
	public static byte keyFi = 0;
	public static byte keyFj = 2;
	public static byte keyFk = 1;
	/**
	 * Twelve rows of three bytes whose third value runs from 0 to 4 and never decreases down the
	 * list. The first six rows repeat the positions (18, 10), (19, 9), (20, 11), (19, 3), (9, 3)
	 * and (22, 2) from villageObjectCells as separate values.
	 */
	public static byte[][] treeCells = {{18, 10, 0}, {19, 9, 0}, {20, 11, 0}, {19, 3, 1}, {9, 3, 2}, {22, 2, 2},
			{4, 2, 3}, {4, 6, 3}, {4, 8, 3}, {6, 4, 3}, {3, 20, 4}, {2, 24, 4}};
	public static byte keyFl = 31;
	public static byte keyFm = 12;
	/**
	 * Three-byte rows with a third value from 0 to 8. The early rows come in pairs whose second
	 * values differ by one and whose third values go 0 then 1, such as (22, 5, 0) and (22, 6, 1).
	 * The positions (25, 0), (24, 2) and (23, 19) each appear twice, once with 4 and once with 8.
	 */
	public static byte[][] villageShimmerCells = {{22, 5, 0}, {22, 6, 1}, {23, 9, 0}, {23, 10, 1}, {23, 11, 0},
			{23, 12, 1}, {23, 13, 0}, {23, 14, 1}, {23, 15, 0}, {23, 16, 1}, {23, 17, 0}, {23, 18, 1}, {20, 23, 0},
			{20, 24, 1}, {21, 27, 0}, {21, 28, 1}, {21, 29, 0}, {21, 30, 1}, {21, 31, 0}, {21, 32, 1}, {22, 3, 2},
			{23, 2, 2}, {24, 0, 2}, {22, 19, 2}, {21, 20, 2}, {20, 21, 2}, {22, 8, 3}, {20, 26, 3}, {23, 3, 4},
			{22, 20, 4}, {21, 21, 4}, {25, 0, 4}, {24, 2, 4}, {23, 19, 4}, {23, 8, 5}, {21, 26, 5}, {24, 1, 6},
			{22, 4, 6}, {20, 22, 6}, {22, 7, 7}, {20, 25, 7}, {25, 0, 8}, {24, 2, 8}, {23, 19, 8}};
	/**
	 * Twelve byte pairs with no third value, unlike the other village cell tables.
	 */
	public static byte[][] villageFlickerCells = {{25, 5}, {25, 8}, {24, 6}, {25, 9}, {25, 13}, {25, 15}, {25, 19},
			{22, 23}, {24, 24}, {23, 26}, {25, 29}, {23, 31}};
	public static byte keyFn = 0;
	public static byte keyFo = 1;
	public static byte keyFp = 2;
	public static int keyFq = 284;
	public static int keyFr = 288;
	public static int keyFs = -12;
	public static int keyFt = -32;
	/**
	 * Fifty slots, all null at start. The loaders in this class fill slots 0 to 10, 14 to 35 and
	 * 37 to 40, and no slot is filled by more than one loader. Slot 19 is shared with
	 * itemIconsImage.
	 */
	public static Image[] imageList = new Image[50];
	/**
	 * Starts true. loadSettings overwrites it from byte 0 of the stored record, where any non-zero
	 * byte means true. saveSettings writes it back as 1 or 0.
	 */
	public static boolean soundOn = true;
	/**
	 * Two literal strings kept outside texts, so loadLanguage never replaces them when the
	 * language changes.
	 */
	public static String[] godBlessingNames = {"神明的恩赐", "神明的眷顾"};
	/**
	 * Each single Image field in this class starts null and is assigned only by load methods of
	 * this class, and only while it is still null. chooseImage comes from packageBytes[2] in
	 * loadMenuImages.
	 */
	public static Image chooseImage;
	public static Image biankuangImage;
	public static Image coverImage;
	public static Image cover1Image;
	public static Image cover2Image;
	/**
	 * The language whose strings are currently in texts. It starts equal to langCurrent, both 0,
	 * so the literal table in texts serves until langCurrent changes. loadLanguage sets it to
	 * langCurrent even when loading fails, which stops getText and getTexts from trying again for
	 * that language.
	 */
	public static byte languageIndex = 0;
	public static Image dateImage;
	public static Image daojuGrayImage;
	public static Image fanhuiImage;
	public static Image fanhui2Image;
	public static Image fengjian1Image;
	public static Image fengjian2Image;
	/**
	 * Holds the twelve raw entries read by the latest loadMenuImages call, indexed like
	 * menuImageNames. The field keeps those byte arrays reachable after the images have been
	 * decoded from them.
	 */
	public static byte[][] packageBytes;
	/**
	 * Entry names for /5.pkg. Position k here is position k of packageBytes, and loadMenuImages
	 * hard-codes which field each position feeds, so reordering this list changes which image
	 * lands in which field.
	 */
	public static String[] menuImageNames = {"42.png", "43.png", "choose.png", "wujian.png", "queding2.png",
			"fanhui2.png", "helpJian.png", "cover.png", "cover1.png", "cover2.png", "fengjian1.png",
			"fengjian2.png"};
	/**
	 * Position 0 feeds mainImage and position 1 feeds faceImage through mainPackageBytes in
	 * loadMainImages.
	 */
	public static String[] mainImageNames = {"main.png", "face.png"};
	/**
	 * Replaced by a new five-slot array on every loadGameMenuImages call. Slots 0 to 4 take
	 * package.png, daoju.png, god.png, sleep.png and storge.png in that order.
	 */
	public static Image[] menuIconImages;
	public static Image gameOverImage;
	public static Image gameOver2Image;
	public static Image gongfengImage;
	public static Image gongjianImage;
	/**
	 * After loadGameMenuImages runs, this refers to the same Image object as imageList[19].
	 */
	public static Image itemIconsImage;
	public static Image grayImage;
	public static Image helpJianImage;
	public static Image jiantouSmallImage;
	public static Image mainImage;
	/**
	 * The requested language as a code from 0 to 5 for loadLanguage. loadSettings copies it from
	 * byte 1 of the stored record without a range check. Any other value leaves loadLanguage with
	 * an empty code, so it looks for the resource "/.lng".
	 */
	public static byte langCurrent = 0;
	public static Image learnSkillImage;
	public static Image faceImage;
	/**
	 * Holds the two raw entries read by the latest loadMainImages call, indexed like
	 * mainImageNames.
	 */
	public static byte[][] mainPackageBytes;
	public static Image mainMenuImage;
	/**
	 * godMenuNames with 3 entries, skillNames with 6, workSkillNames with 4 and gameMenuNames with
	 * 5 are fixed literals outside texts, like godBlessingNames, so loadLanguage does not touch
	 * them. workSkillNames repeats the first two strings of skillNames exactly.
	 */
	public static String[] godMenuNames = {"传授技能", "供      奉", "恩      赐"};
	public static String[] skillNames = {"钓      鱼", "伐      木", "钻木取火", "耕      种", "饲养恐龙", "养      蜂"};
	public static Image tubiaoImage;
	public static Image uiGroundImage;
	public static Image shuziCaiImage;
	public static Image shuziBaiImage;
	public static String[] workSkillNames = {"钓      鱼", "伐      木", "采      蜜", "钻木取火"};
	public static String[] gameMenuNames = {"物品", "技能", "神明", "睡觉", "存盘"};
	/**
	 * Ten slots, of which loadHudImages fills only 5 to 9, from entries 80.png to 84.png. Slot k
	 * holds the entry whose name is 75 + k.
	 */
	public static Image[] pack8Images = new Image[10];
	public static Image numImage;
	public static Image oblationImage;
	/**
	 * Holds "setup", the same store name that loadSettings and saveSettings pass as a literal.
	 * Those methods do not read this field, so renaming the store means changing their literals as
	 * well.
	 */
	public static String settingsKey = "setup";
	public static Image overGuangImage;
	public static Image wupinImage;
	public static Image quedingImage;
	public static Image queding2Image;
	/**
	 * One generator, created without an explicit seed and shared by every caller. nextPositiveInt
	 * draws from it, and any other call on it advances the same sequence.
	 */
	public static Random randomSource = new Random();
	public static Image religionImage;
	/**
	 * 33 rows of 28 bytes, indexed [row][column] with row below 33 and column below 28. Like any
	 * new Java array, it starts zero-filled.
	 */
	public static byte[][] collisionMap = new byte[33][28];
	public static Image saveGrayImage;
	public static Image sleepGrayImage;
	/**
	 * One absolute resource path; the leading slash resolves it from the root of the application's
	 * resources.
	 */
	public static String[] musicFiles = {"/d.midi"};
	public static Image starImage;
	public static Image stone2Image;
	public static Image stoneImage;
	/**
	 * The built-in string table, used while languageIndex equals langCurrent. loadLanguage
	 * replaces the whole array with one sized by the .lng file, so an index valid here stays valid
	 * only if that file has at least as many strings. Some entries are empty or contain '\n'; an
	 * empty entry makes getText return "" rather than null.
	 */
	public static String[] texts = {"\u5f00\u59cb\u6e38\u620f", "\u7ee7\u7eed\u6e38\u620f", "\u8c03\u51fa\u8bb0\u5f55",
			"\u6e38\u620f\u8bbe\u7f6e", "\u5e2e\u52a9\u8bf4\u660e", "\u5173\u3000\u3000\u4e8e",
			"\u9000\u3000\u3000\u51fa", "\u793a\u4f8b\u516c\u53f8\nwww.gamestudio.example\n",
			"\u6e38\u620f\u7b80\u4ecb", "\u4f7f\u7528\u89c4\u5219", "\u64cd\u4f5c\u65b9\u6cd5",
			"\u5ba2\u670d\u4fe1\u606f",
			"......1The implementation indicates its support for traversal internal to a CustomItem by setting one or both of the TRAVERSE_HORIZONTAL or TRAVERSE_VERTICAL bits in the value returned by getInteractionModes(). If neither of these bits is set, the implementation is unwilling to let CustomItems traverse internally, or the implementation does not support traversal at all. If the implementation does support traversal but has declined to permit traversal internal to CustomItems, the implementation will supply its own highlighting outside the CustomItem's content area.\u6e38\u620f\u7b80\u4ecb\u5177\u4f53\u5185\u5bb9",
			"......2\u4f7f\u7528\u89c4\u5219\u5177\u4f53\u5185\u5bb9",
			"......3\u64cd\u4f5c\u65b9\u6cd5\u5177\u4f53\u5185\u5bb9",
			"......4\u5ba2\u670d\u4fe1\u606f\u5177\u4f53\u5185\u5bb9", "\u8fd4\u56de", "\u58f0\u97f3",
			"\u8bf7\u7a0d\u5019...", "\u7b80\u4f53\u4e2d\u6587", "\u82f1\u6587", "\u6cd5\u6587", "\u5fb7\u6587",
			"\u610f\u5927\u5229\u6587", "\u897f\u73ed\u7259\u6587", "\u5f00", "\u5173", "\u63095\u952e\u66f4\u6539",
			"\u8bed\u8a00", "\u963f\u66fc\uff0c\u6211\u52c7\u6562\u7684\u5b69\u5b50\u3002\u5982\u4eca",
			"\u4f60\u5df2\u7ecf\u957f\u5927\u6210\u4eba\uff0c\u662f\u65f6\u5019\u63a5",
			"\u53d7\u795e\u5bf9\u65cf\u4eba\u7684\u8003\u9a8c\u4e86\u3002\u4eca\u540e",
			"\u4e09\u5e74\u91cc\uff0c\u4f60\u5c06\u4f9d\u9760\u81ea\u5df1\u7684\u529b",
			"\u91cf\u5728\u8fd9\u7247\u86ee\u8352\u5927\u9646\u4e0a\u751f\u5b58\u4e0b",
			"\u53bb\u3002\u544a\u8bc9\u6211\uff0c\u4f60\u7684\u7406\u60f3\u662f\u4ec0", "\u4e48\uff1f",
			"\u7ecf\u8fc7\u4e00\u5929\u7684\u4f11\u606f\uff0c\u73b0\u5728\u6211\u6765",
			"\u544a\u8bc9\u4f60\u5c4f\u5e55\u5de6\u4e0a\u89d2\u7ea2\u8272\u5fc3\u578b",
			"\u4ee3\u8868\u751f\u547d\uff0c\u84dd\u8272\u4ee3\u8868\u4f53\u529b\uff0c",
			"\u9ec4\u8272\u4ee3\u8868\u4f60\u7684\u4fe1\u4ef0\u3002\u4f60\u7684\u751f",
			"\u547d\u503c\u4f1a\u56e0\u9965\u997f\u800c\u6301\u7eed\u51cf\u5c11\uff0c",
			"\u9700\u8981\u6ce8\u610f\u7684\u662f\u5f53\u4f53\u529b\u503c\u7b49\u4e8e",
			"0\u65f6\u5c31\u4f1a\u6655\u5012\uff0c\u4f53\u529b\u503c\u53ef\u4ee5",
			"\u54b3\uff0c\u53cb\u60c5\u63d0\u793a\u4e00\u4e0b\u3002\u90a3\u4e9b\u5c0f",
			"\u6811\u82d7\u53ea\u8981\u6bcf\u5929\u5bf9\u5b83\u5531\u6b4c\uff0c\u5c31",
			"\u53ef\u4ee5\u957f\u6210\u82f9\u679c\u6811\u3002", "\u53cb\u60c5\u63d0\u793a\uff1f",
			"\u8be5\u4e0d\u4f1a\u53c8\u662f\u5fd8\u4e86\u63d0\u9192\u6211\u5427\u3002",
			"\u5b69\u5b50\uff0c\u65f6\u95f4\u8fc7\u7684\u771f\u5feb\uff0c\u4e00\u8f6c",
			"\u773c\u5df2\u7ecf\u8fc7\u53bb\u4e00\u5e74\u4e86\uff0c\u4eca\u540e\u8fd8",
			"\u8981\u597d\u597d\u52aa\u529b\u54e6\u3002",
			"\u4eca\u5e74\u662f\u7b2c\u4e09\u4e2a\u5e74\u5934\u4e86\u3002\u5728\u8fd9",
			"\u7247\u86ee\u8352\u7684\u571f\u5730\u4e0a\uff0c\u8ba9\u68a6\u60f3\u7684",
			"\u79cd\u5b50\u53d1\u82bd\u5427\u3002",
			"\u4eca\u5e74\u662f\u7b2c\u4e09\u4e2a\u5e74\u5934\u4e86\u3002\u4f20\u8bf4",
			"\u53ea\u6709\u771f\u6b63\u7684\u82f1\u96c4\uff0c\u624d\u4f1a\u53d7\u5230",
			"\u65cf\u4eba\u7684\u5c0a\u656c\u3002",
			"\u4eca\u5e74\u662f\u7b2c\u4e09\u4e2a\u5e74\u5934\u4e86\u3002\u91ce\u5916",
			"\u7684\u6253\u730e\u7684\u751f\u6d3b\uff0c\u6709\u6ca1\u6709\u8ba9\u4f60",
			"\u611f\u5230\u5feb\u4e50\uff1f",
			"\u4eca\u5e74\u662f\u7b2c\u4e09\u4e2a\u5e74\u5934\u4e86\u3002\u53ea\u8981",
			"\u5fc3\u4e2d\u7684\u660e\u706f\u5e38\u4eae\uff0c\u4f1f\u5927\u7684\u795e",
			"\u660e\u5c06\u65e0\u65f6\u65e0\u523b\u4e0d\u5728\u3002",
			"\u4eca\u5e74\u662f\u7b2c\u4e09\u4e2a\u5e74\u5934\u4e86\u3002\u4e00\u4e8b",
			"\u65e0\u5904\u7684\u8bdd\u53ef\u4e0d\u884c\uff0c\u8bb0\u5f97\u597d\u597d", "\u52aa\u529b\u54e6\u3002",
			"\u6211\u6709\u70b9\u7d2f\u4e86\uff0c\u9700\u8981\u4f11\u606f\u3002",
			"\u6709\u4ec0\u4e48\u6211\u53ef\u4ee5\u5e2e\u5fd9\u7684\u5417\uff1f",
			"\u4ece\u90e8\u843d\u4e0b\u65b9\u7684\u5c0f\u6eaa\u8fb9\u53ef\u3000\u4ee5\u6355\u6349\u5230\u5404\u79cd\u6d3b\u9c7c\u3000\u3000\u3000\u3000 \u4f53\u529b-9",
			" \u53ef\u4ee5\u83b7\u5f97\u94bb\u6728\u53d6\u706b\u65f6\u3000 \u9700\u8981\u7684\u5927\u91cf\u6728\u67f4\u3000\u3000\u3000\u3000 \u4f53\u529b-5",
			"\u4ece\u8702\u5de2\u4e2d\u5229\u7528\u6280\u80fd\u53ef\u4ee5 \u83b7\u5f97\u82b1\u871c\u6765\u8865\u5145\u751f\u547d\u3000\u3000\u3000 \u4f53\u529b-8",
			"\u5229\u7528\u201c\u94bb\u6728\u53d6\u706b\u201d\u6280\u80fd\u80fd\u83b7\u5f97\u589e\u52a0\u4f53\u529b\u7684\u719f\u98df\u3000 \u6bcf\u4e2a\u98df\u7269\u4f53\u529b-2",
			"", "",
			"\u795e\u660e\u7684\u6069\u8d50\u5c06\u4f1a\u6709\u597d\u8fd0\u751f\u547d\u503c\u968f\u673a\u52a010\u621620\u4f53\u529b\u503c+10",
			"\u795e\u660e\u53ea\u7ed9\u4fe1\u5f92\u7684\u7737\u987e\u6240\u6709\u5c5e\u6027\u503c\u52a0\u6ee1",
			" \u82f9\u679c\u6811\u4e0a\u7684\u6210\u719f\u82f9\u679c\u3000\u3000\u3000\u751f\u547d+25",
			"\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u6728\u67f4\u662f\u94bb\u6728\u53d6\u706b\u5fc5\u987b\u7684",
			"\u4ece\u6811\u4e0a\u91c7\u4e0b\u7684\u751c\u751c\u8702\u871c\u3000\u3000\u3000\u751f\u547d+20 ",
			" \u5c45\u5bb6\u65c5\u884c\u5fc5\u5907\u7684\u7f8a\u5976\u3000\u3000\u3000\u751f\u547d+15",
			"\u53ef\u4ee5\u7528\u6765\u5b75\u5316\u7684\u6050\u9f99\u86cb\u3000\u3000\u3000\u751f\u547d+50  \u3000\u3000\u3000\u4f53\u529b+20",
			"\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u4ece\u52a8\u7269\u8eab\u4e0a\u53d6\u5f97\u7684\u9aa8\u5934",
			" \u52a8\u7269\u8eab\u4e0a\u7684\u65b0\u9c9c\u751f\u8089\u3000\u3000\u3000 \u751f\u547d+25 \u3000\u3000\u3000 \u4f53\u529b-10",
			" \u795e\u5947\u5357\u74dc\u7530\u91cc\u7684\u5357\u74dc\u3000\u3000\u3000 \u751f\u547d+30",
			" \u4ece\u6cb3\u8fb9\u6355\u6349\u5230\u7684\u5927\u9c7c\u3000\u3000\u3000 \u751f\u547d+30 \u3000\u3000\u3000 \u4f53\u529b-5",
			" \u4ece\u6cb3\u8fb9\u6355\u6349\u5230\u7684\u5c0f\u9c7c\u3000\u3000\u3000 \u751f\u547d+20  \u3000\u3000\u3000\u4f53\u529b-5",
			" \u53d1\u51fa\u8bf1\u4eba\u9999\u5473\u7684\u70e4\u8089\u3000\u3000\u3000 \u751f\u547d+25  \u3000\u3000\u3000\u4f53\u529b+5",
			"\u3000 \u9999\u55b7\u55b7\u7684\u70e4\u5357\u74dc\u3000\u3000\u3000\u3000\u751f\u547d+30\u3000\u3000\u3000\u3000\u3000\u4f53\u529b+10",
			"\u3000\u3000\u70e4\u719f\u7684\u5927\u9c7c\u3000\u3000\u3000\u3000\u3000  \u751f\u547d+30\u3000\u3000\u3000  \u4f53\u529b+15",
			"\u3000\u3000\u70e4\u719f\u7684\u5c0f\u9c7c\u3000\u3000\u3000\u3000\u3000  \u751f\u547d+20\u3000\u3000\u3000\u3000\u3000\u4f53\u529b+5",
			"\u4f60\u5b8c\u6210\u4e86\u795e\u6240\u6258\u4ed8\u7684\u4efb\u52a1\uff0c",
			"\u90e8\u843d\u7684\u5a01\u671b\u5f97\u5230\u4e86\u63d0\u5347\u3002",
			"\u4f60\u5b8c\u6210\u4e86\u795e\u6240\u6258\u4ed8\u7684\u4efb\u52a1\uff0c",
			"\u5a01\u671b\u5f97\u5230\u4e86\u4e0d\u5c11\u63d0\u5347\u3002",
			"\u4f60\u5b8c\u6210\u4e86\u795e\u6240\u6258\u4ed8\u7684\u4efb\u52a1\uff0c",
			"\u5a01\u671b\u5f97\u5230\u4e86\u5927\u91cf\u63d0\u5347\u3002",
			"\u4f60\u8f9c\u8d1f\u4e86\u65cf\u4eba\u5bf9\u4f60\u7684\u671f\u671b\uff0c",
			"\u5a01\u671b\u53d7\u5230\u4e86\u5f71\u54cd\u3002",
			"\u4f60\u8f9c\u8d1f\u4e86\u65cf\u4eba\u5bf9\u4f60\u7684\u671f\u671b\uff0c",
			"\u5a01\u671b\u53d7\u5230\u4e86\u4e00\u5b9a\u5f71\u54cd\u3002",
			"\u4f60\u8f9c\u8d1f\u4e86\u65cf\u4eba\u5bf9\u4f60\u7684\u671f\u671b\uff0c",
			"\u5a01\u671b\u53d7\u5230\u4e86\u5f88\u5927\u5f71\u54cd\u3002",
			"\u963f\u66fc\u5728\u8d70\u8def\u7684\u65f6\u5019\uff0c\u4f3c\u4e4e\u8e22",
			"\u5230\u4e86\u53ef\u7591\u7684\u7269\u54c1\u3002",
			"\u8fd9\u662f\u4ec0\u4e48\uff0c\u597d\u50cf\u5f88\u597d\u5403\u3002",
			"\u8fd9\u96be\u9053\u5c31\u662f\u795e\u660e\u8bf4\u8fc7\u7684\u201c\u795e",
			"\u5947\u7684\u8611\u83c7\u201d\uff1f",
			"\u4f53\u529b\u503c\u52a030\uff0c\u751f\u547d\u503c\u7ffb\u500d\u3002",
			"\u6211\u809a\u5b50\u597d\u75db\uff0c\u8611\u83c7\u6709\u6bd2\uff01",
			"\u4f53\u529b\u503c\u51cf30\uff0c\u751f\u547d\u503c\u51cf\u534a\u3002",
			"\u53ef\u53e3\u7684\u82f9\u679c\uff0c\u5473\u9053\u771f\u597d\u3002",
			"\u751f\u547d\u503c\u589e\u52a020\u3002",
			"\u8fd9\u82f9\u679c\u91cc\u5c45\u7136\u6709\u866b\u5b50\uff01",
			"\u751f\u547d\u503c\u51cf\u5c1120\u3002",
			"\u90e8\u843d\u4e2d\u7684\u963f\u514b\u59c6\u9700\u89813\u4e2a\u8702",
			"\u871c\uff0c\u662f\u5426\u613f\u610f\u5e2e\u52a9\u963f\u514b\u59c6\uff1f",
			"\u90e8\u843d\u4e2d\u7684\u8389\u8389\u60f3\u89811\u4e2a\u6050\u9f99",
			"\u86cb\uff0c\u662f\u5426\u613f\u610f\u5e2e\u52a9\u8389\u8389\uff1f",
			"\u90e8\u843d\u4e2d\u7684\u83f2\u4e9a\u89815\u6761\u751f\u5c0f\u9c7c\uff0c",
			"\u662f\u5426\u66ff\u8389\u8389\u6355\u9c7c\uff1f",
			"\u90e8\u843d\u4e2d\u7684\u963f\u514b\u59c6\u9700\u898110\u5757\u751f",
			"\u8089\uff0c\u662f\u5426\u613f\u610f\u5e2e\u52a9\u963f\u514b\u59c6\uff1f",
			"\u90e8\u843d\u4e2d\u7684\u83f2\u4e9a\u60f3\u89814\u4e2a\u82f9\u679c\uff0c",
			"\u662f\u5426\u63a5\u53d7\u83f2\u4e9a\u7684\u59d4\u6258\uff1f",
			"\u90e8\u843d\u4e2d\u7684\u83f2\u4e9a\u89813\u4e2a\u5357\u74dc",
			"\u662f\u5426\u63a5\u53d7\u83f2\u4e9a\u7684\u59d4\u6258\uff1f",
			"\u90e8\u843d\u4e2d\u7684\u963f\u514b\u59c6\u60f3\u89818\u5757\u70e4",
			"\u8089\uff0c\u662f\u5426\u613f\u610f\u5e2e\u52a9\u963f\u514b\u59c6\uff1f",
			"\u4e0b\u96e8\u4e86\uff0c\u6211\u611f\u5230\u6709\u70b9\u4e0d\u8212\u670d\u3002",
			"\u522e\u98ce\u4e86\uff0c\u7530\u91cc\u7684\u98df\u7269\u6ca1\u4e8b\u5427\uff1f",
			"\u6211\u611f\u5230\u4eca\u5929\u6709\u70b9\u51b7\u3002",
			"\u4f60\u8f9c\u8d1f\u4e86\u65cf\u4eba\u5bf9\u4f60\u7684\u671f\u671b\uff01",
			"\u653e\u5fc3\u5427\uff0c\u6211\u4f1a\u52aa\u529b\u5b8c\u6210\u7684\u3002",
			"\u6211\u60f3\u4e0b\u6b21\u6211\u53ef\u4ee5\u5e2e\u4e0a\u5fd9\u3002",
			"\u5662\uff0c\u54c8\u91cc\u9732\u7259\uff0c\u54c8\u91cc\u9732\u7259~",
			"\u662f\u5426\u8981\u94bb\u6728\u53d6\u706b\uff1f",
			"\u6211\u592a\u7d2f\u4e86\uff0c\u8eab\u4f53\u4e0d\u542c\u4f7f\u5524\uff0c",
			"\u5b69\u5b50\uff0c\u5982\u679c\u62fc\u547d\u5e72\u6d3b\uff0c\u4e0d\u6ce8",
			"\u610f\u4f11\u606f\uff0c\u8eab\u4f53\u4f1a\u627f\u53d7\u4e0d\u4e86\u3002",
			"\u6211\u592a\u7d2f\u4e86\uff0c\u8eab\u4f53\u52a8\u4e0d\u4e86\u3002",
			"\u597d\u597d\u4f11\u606f\u5427\u3002\u53ea\u8981\u5c06\u4f53\u529b\u6062",
			"\u590d\u5230100\u540e\uff0c\u5c31\u53ef\u4ee5\u7ee7\u7eed\u5e72",
			"\u6d3b\u4e86\u3002\u540c\u65f6\u4f5c\u4e3a\u60e9\u7f5a\uff0c\u6211\u6bcf",
			"\u5929\u4f1a\u6263\u9664\u4f6015\u751f\u547d\u503c\uff0c\u6240\u4ee5",
			"\u8bb0\u4f4f\u4e0d\u8981\u8ba9\u81ea\u5df1\u997f\u7740\u3002",
			"\u7761\u4e86\u4e00\u5929\uff0c\u6211\u611f\u89c9\u8fd8\u662f\u5f88\u7d2f\u3002",
			"\u6211\u8bb0\u5f97\u5df2\u7ecf\u5531\u8fc7\u4e86\u554a\u3002",
			"\u5df2\u7ecf\u6ca1\u6709\u6728\u6750\u53ef\u4ee5\u83b7\u5f97\u4e86\u3002",
			"\u5df2\u7ecf\u6ca1\u6709\u8702\u871c\u53ef\u4ee5\u83b7\u5f97\u4e86\u3002",
			"\u8d39\u4e86\u597d\u5927\u529b\u6c14\u624d\u6349\u5230\u3002",
			"\u665a\u4e0a\u5982\u679c\u6ca1\u6709\u7bdd\u706b\u7684\u8bdd",
			"\u53ef\u662f\u4f1a\u88ab\u91ce\u517d\u653b\u51fb\u7684\u3002",
			"\u5b69\u5b50\uff0c\u5982\u679c\u7761\u89c9\u7684\u65f6\u5019\u6ca1\u70b9",
			"\u7bdd\u706b\uff0c\u662f\u4f1a\u88ab\u91ce\u517d\u653b\u51fb\u7684\uff01",
			"\u73b0\u5728\u4f60\u7684\u751f\u547d\u503c\u53d8\u4e3a0\u4e86\u3002", "", "",
			"\u662f\u5426\u8981\u94bb\u6728\u53d6\u706b\uff1f", "\u4e34\u65f6\u63d0\u793a\u653b\u51fb\u6050\u9f99",
			"\u83b7\u5f97\u82f9\u679c 1 \u4e2a", "\u83b7\u5f97\u6728\u6750 3 \u5757",
			"\u83b7\u5f97\u8702\u871c 1 \u4e2a", "\u83b7\u5f97\u7f8a\u5976 2 \u74f6",
			"\u83b7\u5f97\u6050\u9f99\u86cb 1 \u4e2a", "\u83b7\u5f97\u9aa8\u5934 1 \u6839",
			"\u83b7\u5f97\u8089 2 \u4e2a", "\u83b7\u5f97\u8089 3 \u5757", "\u83b7\u5f97\u5357\u74dc 1 \u4e2a",
			"\u83b7\u5f97\u5927\u9c7c 1 \u6761", "\u83b7\u5f97\u5c0f\u9c7c 1 \u6761",
			"\u83b7\u5f97\u70e4\u8089    \u5757", "\u83b7\u5f97\u70e4\u5357\u74dc    \u5757",
			"\u83b7\u5f97\u70e4\u9c7c\uff08\u5927\uff09    \u6761",
			"\u83b7\u5f97\u70e4\u9c7c\uff08\u5c0f\uff09    \u6761",
			"\u5728\u6cb3\u8fb9\u6355\u9c7c\u7684\u6280\u80fd\n\u9700\u8981\u3000\u30003500\u4fe1\u4ef0\n\u3000\u3000\u3000\u300012\u6839\u9aa8\u5934",
			"\u94bb\u6728\u53d6\u706b\u7684\u6728\u67f4\u6765\u6e90\n\u9700\u8981\u3000\u30002300\u4fe1\u4ef0\n\u3000\u3000\u3000\u3000\u4f53\u529b\u4e0a\u9650110",
			"\u80fd\u83b7\u5f97\u589e\u52a0\u4f53\u529b\u7684\u719f\u98df\n\u9700\u8981\u3000\u30003600\u4fe1\u4ef0\n10\u5757\u6728\u67f4\uff0c5\u6761\u751f\u5c0f\u9c7c",
			"\u80fd\u5728\u83b7\u5f97\u795e\u5947\u7684\u5357\u74dc\n\u9700\u8981\u3000\u30004000\u4fe1\u4ef0\n18\u6839\u9aa8\u5934\uff0c\u751f\u547d\u4e0a\u9650110",
			"\u9700\u8981\u30006000\u4fe1\u4ef0\n10\u5757\u719f\u8089\uff0c25\u6839\u9aa8\u5934\n\u751f\u547d\u548c\u4f53\u529b\u4e0a\u9650\u5404110",
			"\u80fd\u591f\u91c7\u4e0b\u751c\u751c\u7684\u8702\u871c\n\u9700\u8981\u3000\u30003000\u4fe1\u4ef0\n\u3000\u3000\u3000\u300010\u5757\u6728\u67f4",
			"\u5b69\u5b50\u4f60\u4f3c\u4e4e\u53d8\u5f3a\u58ee\u4e86\uff0c\u7ee7\u7eed\u52aa",
			"\u529b\uff0c\u4f60\u79bb\u68a6\u60f3\u5df2\u7ecf\u8fc8\u8fdb\u4e86\u4e00\u5927", "\u6b65\u3002",
			"\u4f5c\u4e3a\u7ed9\u4f60\u7684\u5956\u52b1\uff0c\u4f60\u5e0c\u671b\uff1a",
			"         \u751f\u547d\u503c\u4e0a\u9650+10", "         \u4f53\u529b\u503c\u4e0a\u9650+10", "",
			"\u5f53\u524d\u751f\u547d\u503c\u4e0a\u9650\u4e3a\uff1a ",
			"\u5f53\u524d\u4f53\u529b\u503c\u4e0a\u9650\u4e3a\uff1a ",
			"\u5b69\u5b50\uff0c\u7d2f\u5012\u7684\u65f6\u5019\uff0c\u600e\u4e48\u4e0d",
			"\u65b0\u7684\u4e00\u5929\uff0c\u6211\u8981\u66f4\u52a0\u52aa\u529b\u3002",
			"\u4e0b\u96e8\u4e86\uff0c\u6211\u611f\u5230\u6709\u70b9\u4e0d\u8212\u670d\u3002",
			"\u522e\u98ce\u4e86\uff0c\u7530\u91cc\u7684\u7cae\u98df\u6ca1\u4e8b\u5427\uff1f",
			"CCC\u597d\u51b7\u54c8\u597d\u51b7\u54c8\u597d\u51b7\u54c8",
			"\u54ce~\u53c8\u8ba9\u5b83\u9003\u8dd1\u4e86\u3002",
			"\u83b7\u5f97\u9aa8\u5934 3 \u6839\uff0c\u8089 2 \u5757", "\u4f7f\u7528", "\u4e22\u5f03",
			"\u524d\u9762\u4e0d\u8fdc\u6709\u4e00\u53ea\u6050\u9f99\uff01",
			"\u662f\u5426\u8981\u8fdb\u5165\u4e0b\u4e00\u573a\u666f\uff1f",
			"\u3000\u3000\u86ee\u8352\u90e8\u843d\u4e2d\u751f\u6d3b\u7740\u4e00\u7fa4\u53ef\u7231\u7684\u539f\u59cb\u4eba\uff0c\u4f20\u8bf4\u5728\u77f3\u5668\u65f6\u4ee3\u6bcf\u4e00\u4e2a\u90e8\u843d\u90fd\u6709\u4e00\u4f4d\u795e\u660e\u4e16\u4ee3\u5b88\u62a4\u7740\u8fd9\u4e2a\u5bb6\u56ed\u3002\u5728\u90a3\u4e2a\u5145\u6ee1\u5929\u707e\u4e0e\u75be\u75c5\u7684\u5e74\u4ee3\uff0c\u6bcf\u4e00\u4e2a\u539f\u59cb\u4eba\u90fd\u5bf9\u795e\u660e\u6709\u7740\u65e0\u9650\u7684\u5d07\u62dc\u4e0e\u656c\u754f\u3002      \u3000\u3000\u963f\u66fc-\u751f\u6d3b\u5728\u77f3\u5668\u65f6\u4ee3\u7684\u539f\u59cb\u4eba\u3002\u5931\u53bb\u53cc\u4eb2\u7684\u963f\u66fc\u4ece\u5c0f\u5c31\u88ab\u65cf\u4eba\u629a\u517b\u957f\u5927\uff0c\u65cf\u4eba\u65e0\u5fae\u4e0d\u81f3\u7684\u5173\u6000\u548c\u77f3\u5668\u65f6\u4ee3\u7279\u6709\u7684\u751f\u957f\u73af\u5883\u7ed9\u4e88\u4e86\u963f\u66fc\u5f00\u6717\u3001\u52c7\u6562\u7684\u4e2a\u6027\u3002\u80fd\u591f\u6210\u4e3a\u50cf\u914b\u957f\u90a3\u6837\u4f1f\u5927\u7684\u90e8\u843d\u9996\u9886\u662f\u963f\u66fc\u4e00\u751f\u7684\u68a6\u60f3\u3002\u5728\u795e\u660e\u7684\u6307\u5f15\u4e0b\uff0c\u963f\u66fc\u671d\u7740\u81ea\u5df1\u7684\u68a6\u60f3\u4e00\u6b65\u6b65\u524d\u8fdb\u7740\u3002",
			"\u521a\u8d77\u5e8a\uff0c\u5c31\u60f3\u7761\u89c9\u3002\u5077\u61d2\u53ef",
			"\u662f\u4e0d\u884c\u7684\u3002",
			"\u4e0b\u96e8\u4e86\uff0c\u8fd8\u60f3\u8ba9\u6211\u70b9\u706b\uff0c\u6709",
			"\u6ca1\u6709\u641e\u9519\u554a\uff0c\u5927\u54e5\u4f60\u800d\u6211\u7684", "\u5427\u3002",
			"\u6211\u4e00\u751f\u7684\u68a6\u60f3\u3002\u563f\u563f\u3002",
			"\u53ea\u6709\u5b8c\u6210\u795e\u660e\u8003\u9a8c\u7684\u52c7\u8005",
			"\u624d\u6709\u5e0c\u671b\u6210\u4e3a\u4f1f\u5927\u7684\u914b\u957f\u3002",
			"\u90a3\u662f\u52c7\u6c14\u4e0e\u667a\u6167\u7684\u8c61\u5f81\u3002",
			"\u5b69\u5b50\uff0c\u4f60\u6709\u4fe1\u5fc3\u5417\uff1f",
			"\u4e0d\u7ba1\u6709\u591a\u56f0\u96be\uff0c\u6709\u591a\u5371\u9669\uff0c",
			"\u6211\u90fd\u4e0d\u4f1a\u653e\u5f03\u81ea\u5df1\u7684\u7406\u60f3\u3002",
			"\u597d\u5427\uff0c\u4f5c\u4e3a\u5b88\u62a4\u8fd9\u4e2a\u90e8\u843d\u7684",
			"\u795e\u660e\uff0c\u6211\u5c06\u5f15\u5bfc\u4f60\u8d70\u5411\u6210\u529f", "\u7684\u5927\u95e8\u3002",
			"\u6069\uff0c\u653e\u5fc3\u5427\uff0c\u6211\u4e0d\u4f1a\u8ba9\u60a8\u5931",
			"\u671b\u7684\u3002\u4f46\u6211\u8be5\u5e72\u4e9b\u4ec0\u4e48\u5462\uff1f",
			"\u90a3\u4e9b\u5c0f\u6811\u82d7\u53ea\u8981\u6bcf\u5929\u7ed9\u5b83\u4eec",
			"\u5531\u6b4c\uff0c\u5c31\u53ef\u4ee5\u957f\u6210\u82f9\u679c\u6811\u3002",
			"\u65b9\u6cd5\u662f\u8d70\u5230\u82f9\u679c\u6811\u5e7c\u82d7\u524d\uff0c",
			"\u6309\u201c5\u201d\u952e\uff0c\u51e0\u5929\u8fc7\u540e\u5e7c\u82d7",
			"\u5c31\u4f1a\u6e10\u6e10\u957f\u5927\u3002\u5531\u5b8c\u6b4c\u540e\u4eca",
			"\u5929\u5c31\u5148\u597d\u597d\u4f11\u606f\u4e00\u4e0b\uff0c\u60f3\u8981",
			"\u4f11\u606f\u7684\u8bdd\u6309\u201c\u53f3\u8f6f\u952e\u201d\u5f39",
			"\u51fa\u83dc\u5355\u9009\u62e9\u201c\u7761\u89c9\u201d\u9879\u3002", "", "", "",
			"\u6210\u4e3a\u50cf\u914b\u957f\u4e00\u6837\u4f1f\u5927\u7684\u4eba\u662f",
			"\u54b3\uff0c\u73b0\u5728\u662f\u53cb\u60c5\u63d0\u793a\u65f6\u95f4\u3002",
			"\u9ec4\u8272\u7684\u4fe1\u4ef0\u503c\u662f\u5b66\u4e60\u6280\u80fd\u7684",
			"\u5fc5\u8981\u6761\u4ef6\u3002\u5c06\u83b7\u5f97\u7684\u98df\u7269\u4f9b",
			"\u5949\u7ed9\u6211\uff0c\u53ef\u4ee5\u589e\u52a0\u4fe1\u4ef0\u503c\u3002",
			"\u6839\u636e\u4fe1\u4ef0\u503c\u7684\u9ad8\u4f4e\uff0c\u6211\u4f1a\u4f20",
			"\u6388\u7ed9\u4f60\u4e0d\u540c\u7684\u6280\u80fd\u3002\u5f53\u4f60\u8fbe",
			"\u5230\u67d0\u9879\u6280\u80fd\u6761\u4ef6\u65f6\uff0c\u6e38\u620f\u83dc",
			"\u5355\u91cc\u9762\u4ee3\u66ff\u795e\u660e\u7684\u56fe\u817e\u6807\u5fd7",
			"\u5c31\u4f1a\u95ea\u70c1\u3002", "\u65e0\u6cd5\u518d\u5de5\u4f5c\u4e86\u3002",
			"\u5b69\u5b50\uff0c\u4e00\u5207\u8fd8\u987a\u5229\u5427\u3002",
			"\u4e0d\u7528\u62c5\u5fc3\u3002\u6211\u4f1a\u52aa\u529b\u7684\u3002",
			"\u6751\u5b50\u91cc\u7684\u4e0b\u65b9\u662f\u4e00\u7247\u5c0f\u6eaa\uff0c",
			"\u6ce2\u5149\u7cbc\u7cbc\u7684\u6e56\u6c34\u4e2d\u751f\u6d3b\u7740\u4e0d",
			"\u540c\u7684\u9c7c\u7c7b\u3002\u5728\u6cb3\u8fb9\u6309\u201c\u53f3\u8f6f",
			"\u952e\u201d\u4f7f\u7528\u201c\u9493\u9c7c\u201d\u6280\u80fd\u7684\u8bdd",
			"\u5c31\u53ef\u4ee5\u6355\u5230\u6d3b\u8e66\u4e71\u8df3\u7684\u9c7c\u513f", "\u54e6\u3002",
			"\u6bcf\u5929\u5927\u6811\u4e0a\u90fd\u4f1a\u51fa\u73b0\u8702\u5de2\uff0c",
			"\u53ea\u6709\u8d70\u5230\u6811\u524d\u4f7f\u7528\u201c\u91c7\u871c\u201d",
			"\u6280\u80fd\uff0c\u624d\u80fd\u5c06\u8702\u871c\u53d6\u4e0b\u3002",
			"\u5b66\u4e60\u5b8c\u9972\u517b\u6280\u80fd\u540e\uff0c\u5728\u91ce\u5916",
			"\u6253\u730e\u65f6\uff0c\u5c31\u6709\u673a\u4f1a\u9047\u4e0a\u53ef\u7231",
			"\u7684\u6050\u9f99\u5b9d\u5b9d", "", "",
			"\u6050\u9f99\u5b9d\u5b9d\uff0c\u6211\u597d\u559c\u6b22\u3002", "", "", "",
			"\u987a\u4fbf\u63d0\u9192\u4e00\u53e5\uff0c\u6bcf\u5929\u90fd\u8981\u5c06",
			"\u6050\u9f99\u5b9d\u5b9d\u8d76\u56de\u6805\u680f\u91cc \uff0c\u4ee5",
			"\u514d\u591c\u665a\u906d\u5230\u91ce\u517d\u88ad\u51fb\u3002", "",
			"\u53ef\u662f\u6709\u65f6\u6211\u4f1a\u4e0d\u5c0f\u5fc3\u628a\u6050\u9f99",
			"\u8d76\u51fa\u573a\u666f\u3002",
			"\u90a3\u53ef\u4e0d\u884c\uff0c\u867d\u7136\u6211\u4eec\u7684\u6050\u9f99",
			"\u5b9d\u5b9d\u4e09\u5929\u540e\u53ef\u80fd\u4f1a\u81ea\u5df1\u627e\u56de",
			"\u5bb6\u3002\u53ef\u662f\u4e07\u4e00\u8def\u4e0a\u88ab\u91ce\u517d\u88ad",
			"\u51fb\uff0c\u53ef\u5c31\u518d\u4e5f\u56de\u4e0d\u6765\u4e86\u3002",
			"\u6211\u7684\u5b69\u5b50\uff0c\u606d\u559c\u4f60\u5b66\u4f1a\u4e86\u201c",
			"\u8015\u79cd\u201d\u6280\u80fd\uff0c\u4f5c\u4e3a\u5956\u52b1\u6211\u5c06",
			"\u8d50\u4e88\u4f60\u4e00\u7247\u795e\u5947\u7684\u5357\u74dc\u7530\u3002",
			"\u795e\u5947\u7684\u5357\u74dc\u7530\uff0c\u795e\u5947\u5728\u54ea\uff1f",
			"\u5728\u54ea\uff1f\u53ef\u662f\u5357\u74dc\u7530\u91cc\u600e\u4e48\u6ca1",
			"\u6709\u5357\u74dc\u5462\uff1f",
			"\u522b\u6025\uff0c\u6211\u7684\u5b69\u5b50\uff0c\u795e\u5947\u7684\u5357",
			"\u74dc\u7530\u4e4b\u6240\u4ee5\u795e\u5947\u5c31\u5728\u4e8e\u53ea\u8981",
			"\u575a\u6301\u7ed9\u5357\u74dc\u5e7c\u82d7\u5531\u6b4c\u5c31\u4f1a\u957f",
			"\u51fa\u5927\u5927\u7684\u5357\u74dc\u54e6\u3002",
			"\u6655\uff0c\u597d\u795e\u5947\u7684\u5357\u74dc\u7530\u554a\uff01",
			"\u4f7f\u7528\u201c\u4f10\u6728\u201d\u6280\u80fd\uff0c\u53ef\u4ee5\u4ece",
			"\u957f\u5927\u7684\u82f9\u679c\u6811\u4e0a\u53d6\u5f97\u6728\u67f4\uff0c",
			"\u5e76\u5c06\u5176\u7528\u4f5c\u6750\u6599\u6765\u8fdb\u884c\u94bb\u6728", "\u53d6\u706b\u3002",
			"\u7ecf\u8fc7\u4e09\u5e74\u7684\u78e8\u7ec3\uff0c\u5e0c\u671b\u7684\u79cd\u5b50\u5728\u8fd9\u7247\u86ee\u8352\u7684\u571f\u5730\u4e0a\u751f\u6839\u53d1\u82bd\u3002\u963f\u66fc\u901a\u8fc7\u81ea\u5df1\u7684\u52aa\u529b\u7ec8\u4e8e\u5b9e\u73b0\u4e86\u6210\u4e3a\u914b\u957f\u7684\u68a6\u60f3\u3002",
			"\u963f\u66fc\u5728\u8fd9\u4e09\u5e74\u7684\u65f6\u95f4\u5185\u7ec3\u5c31\u4e86\u5f3a\u5065\u7684\u4f53\u9b44\uff0c\u867d\u7136\u6ca1\u80fd\u6210\u4e3a\u914b\u957f\uff0c\u4e0d\u8fc7\u6210\u4e3a\u730e\u4eba\u7684\u963f\u66fc\u5728\u91ce\u5916\u65e0\u62d8\u65e0\u675f\u7684\u751f\u6d3b\u7740\u3002",
			"\u65f6\u5149\u834f\u82d2\uff0c\u4e09\u5e74\u7684\u65f6\u95f4\u5f88\u5feb\u8fc7\u53bb\u4e86\uff0c\u7136\u800c\u5728\u90e8\u843d\u5386\u53f2\u4e2d\u66fe\u51fa\u73b0\u8fc7\u4e00\u4f4d\u82f1\u96c4\uff0c\u4ed6\u7684\u540d\u5b57\u53eb\u963f\u66fc\u3002",
			"\u5728\u4e0e\u795e\u660e\u4e00\u8d77\u751f\u6d3b\u7684\u4e09\u5e74\u65f6\u95f4\u91cc\uff0c\u795e\u660e\u5411\u963f\u66fc\u4f20\u6388\u4e86\u8bb8\u591a\u6280\u80fd\uff0c\u6210\u4e3a\u90e8\u843d\u6e14\u592b\u7684\u963f\u66fc\u6bcf\u5929\u90fd\u5feb\u4e50\u7684\u751f\u6d3b\u7740\u3002",
			"\u4e09\u5e74\u7684\u65f6\u5149\u5306\u5306\u800c\u901d\uff0c\u8eab\u4e3a\u666e\u901a\u65cf\u4eba\u7684\u963f\u66fc\u4ecd\u7136\u4e3a\u81ea\u5df1\u7684\u68a6\u60f3\u800c\u52aa\u529b\u7740\uff0c\u4e5f\u8bb8\u5728\u4e0d\u4e45\u7684\u5c06\u6765\uff0c\u4e00\u5207\u90fd\u4f1a\u5b9e\u73b0\u3002",
			"\u83b7\u5f97\u6728\u6750 1 \u5757",
			"\u6ce8\u610f\u4e00\u4e0b\u751f\u547d\u503c\u5462\uff01\u73b0\u5728\u4f60",
			"\u7684\u751f\u547d\u503c\u4e3a0\u4e86\u3002", "", "", "\u4ef0\u2026\u2026",
			"\u4e3a\u4ec0\u4e48\u8981\u5411\u4f60\u4f9b\u5949\u98df\u7269\u5462\uff1f",
			"\u5c0f\u5b69\u5b50\u61c2\u4e0d\u61c2\u5f97\u5c0a\u656c\u8001\u4eba\u5bb6",
			"\u554a\u3002\u795e\u660e\u751f\u6c14\uff0c\u540e\u679c\u5f88\u4e25\u91cd\u3002", "",
			"\u6309*\u952e\u8df3\u8fc7",
			"\u3000\u5c06\u98df\u7269\u4f9b\u5949\u7ed9\u795e\u660e\u3000\u3000\u53ef\u4ee5\u6362\u53d6\u4fe1\u4ef0\u503c",
			"\u3000\u6839\u636e\u4fe1\u4ef0\u503c\u7684\u9ad8\u4f4e\u3000 \u795e\u660e\u4f1a\u4f20\u6388\u4e0d\u540c\u6280\u80fd",
			"\u4eca\u5929\u5c31\u597d\u597d\u4f11\u606f\u5427\u3002", "\u6309\u4e0b\u201c\u53f3\u8f6f\u952e\u201d",
			"\u9009\u62e9\u201c\u7761\u89c9\u201d\u3002",
			"\u6728\u67f4\u662f\u94bb\u6728\u53d6\u706b\u5fc5\u987b\u7684\u3000 \u6b64\u7269\u54c1\u4e0d\u80fd\u4f9b\u5949",
			"\u4ece\u52a8\u7269\u8eab\u4e0a\u53d6\u5f97\u7684\u9aa8\u5934\u3000 \u6b64\u7269\u54c1\u4e0d\u80fd\u4f9b\u5949",
			" \u82f9\u679c\u6811\u4e0a\u7684\u6210\u719f\u82f9\u679c\u3000\u3000\u3000155\u4fe1\u4ef0",
			"\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u6728\u67f4\u662f\u94bb\u6728\u53d6\u706b\u5fc5\u987b\u7684",
			"\u4ece\u6811\u4e0a\u91c7\u4e0b\u7684\u751c\u751c\u8702\u871c\u3000\u3000\u3000100\u4fe1\u4ef0 ",
			" \u5c45\u5bb6\u65c5\u884c\u5fc5\u5907\u7684\u7f8a\u5976\u3000\u3000\u300060\u4fe1\u4ef0",
			"\u53ef\u4ee5\u7528\u6765\u5b75\u5316\u7684\u6050\u9f99\u86cb\u3000\u3000\u3000500\u4fe1\u4ef0",
			"\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u4ece\u52a8\u7269\u8eab\u4e0a\u53d6\u5f97\u7684\u9aa8\u5934",
			" \u52a8\u7269\u8eab\u4e0a\u7684\u65b0\u9c9c\u751f\u8089\u3000\u3000\u3000 85\u4fe1\u4ef0",
			" \u795e\u5947\u5357\u74dc\u7530\u91cc\u7684\u5357\u74dc\u3000\u3000\u3000 200\u4fe1\u4ef0",
			" \u4ece\u6cb3\u8fb9\u6355\u6349\u5230\u7684\u5927\u9c7c\u3000\u3000\u3000 150\u4fe1\u4ef0",
			" \u4ece\u6cb3\u8fb9\u6355\u6349\u5230\u7684\u5c0f\u9c7c\u3000\u3000\u3000 100\u4fe1\u4ef0",
			" \u53d1\u51fa\u8bf1\u4eba\u9999\u5473\u7684\u70e4\u8089\u3000\u3000\u3000 185\u4fe1\u4ef0",
			"\u3000 \u9999\u55b7\u55b7\u7684\u70e4\u5357\u74dc\u3000\u3000\u3000\u3000250\u4fe1\u4ef0",
			"\u3000\u3000\u70e4\u719f\u7684\u5927\u9c7c\u3000\u3000\u3000\u3000\u3000  250\u4fe1\u4ef0",
			"\u3000 \u5473\u9053\u9c9c\u7f8e\u7684\u70e4\u9c7c\u3000\u3000\u3000\u3000190\u4fe1\u4ef0",
			"\u901a\u8fc7\u7761\u7720\u6765\u8865\u5145\u3002\u9ec4\u8272\u4fe1", "\u6069\uff0c\u6069\u3002",
			"\u6211\u8bb0\u4f4f\u4e86\u7ea2\u8272\u7684\u662f\u751f\u547d\u503c\uff0c",
			"\u84dd\u8272\u7684\u662f\u4f53\u529b\u503c\u3002",
			"\u8bf7\u4e0d\u8981\u6253\u65ad\u8001\u4eba\u5bb6\u8bf4\u8bdd\u3002",
			"\u5fd8\u4e86\u8bf4\u5230\u54ea\u4e86\uff0c\u5b8c\u5168\u60f3\u4e0d\u8d77", "\u6765\u4e86\u8036\u3002",
			"\u5bf9\u4e86\uff0c\u4e3a\u4e86\u80fd\u5728\u8fd9\u7247\u86ee\u8352\u5927",
			"\u9646\u4e0a\u751f\u5b58\u4e0b\u53bb\uff0c\u98df\u7269\u662f\u5fc5\u4e0d",
			"\u53ef\u5c11\u7684\u4e1c\u897f\u3002\u4f60\u5fc5\u987b\u4f9d\u9760\u81ea",
			"\u5df1\u7684\u529b\u91cf\u7ef4\u6301\u751f\u6d3b\u3002\u90e8\u843d\u7684",
			"\u4e0a\u65b9\u662f\u8d2b\u7620\u5927\u9646\uff0c\u73b0\u5728\u8bd5\u7740",
			"\u8d70\u5230\u90a3\u770b\u770b\uff0c\u4e5f\u8bb8\u4f1a\u6709\u610f\u60f3",
			"\u4e0d\u5230\u7684\u6536\u83b7\u3002",
			"\u73b0\u5728\u8bd5\u7740\u6309\u4e0b\u201c\u53f3\u8f6f\u952e\u201d\u9009",
			"\u62e9\u201c\u795e\u660e\u201d\u9879\u3002", "\u201c\u53cb\u60c5\u63d0\u793a\uff1f\u201d",
			"\u8be5\u4e0d\u4f1a\u662f\u4e0a\u6b21\u4f60\u5fd8\u4e86\u63d0\u9192\u6211", "\u4e86\u5427\u3002",
			"\u5728\u8fd9\u7247\u5927\u9646\u4e0a\u5230\u5904\u5145\u65a5\u7740\u5371",
			"\u9669\u4e0e\u9677\u9631\uff0c\u6309\u201c5\u201d\u952e\u53ef\u4ee5",
			"\u5c06\u91ce\u517d\u7838\u6655\u3002\u5728\u5bf9\u91ce\u517d\u8fdb\u884c",
			"\u653b\u51fb\u7684\u65f6\u5019\uff0c\u8bf7\u4e0d\u8981\u5fd8\u4e86\u6ce8",
			"\u610f\u81ea\u5df1\u7684\u751f\u547d\u8ddf\u4f53\u529b\u54e6\u3002",
			"\u628a\u52a8\u7269\u6253\u6b7b\u4e0d\u592a\u597d\u5427\uff1f",
			"\u662f\u7838\u6655\uff01\u7838\u6655\u554a\uff01",
			"\u5bf9\u7740\u7838\u6655\u7684\u52a8\u7269\u540e\u6309\u201c5\u201d",
			"\u952e\u5c31\u80fd\u591f\u83b7\u5f97\u98df\u7269\u4e86\u3002",
			"\u6211\u5df2\u7ecf\u5f88\u7d2f\u4e86\u3002\u5f53\u4f53\u529b\u503c\u95ea",
			"\u70c1\u65f6\uff0c\u8868\u793a\u6211\u5c31\u5feb\u7d2f\u5012\u4e86\u3002",
			"\u9700\u8981\u901a\u8fc7\u7761\u7720\u6765\u6062\u590d\u4f53\u529b\u3002",
			"\u6211\u52c7\u6562\u7684\u5b69\u5b50\uff0c\u8bf7\u8bb0\u4f4f\u751f\u547d",
			"\u503c\u4f1a\u6301\u7eed\u51cf\u5c11\u3002\u5f53\u751f\u547d\u5c11\u4e8e",
			"20\u65f6\uff0c\u7ea2\u8272\u7684\u751f\u547d\u69fd\u5c31\u4f1a",
			"\u4e0d\u505c\u7684\u95ea\u70c1\u3002\u8bf7\u53ca\u65f6\u901a\u8fc7\u7269",
			"\u54c1\u680f\u91cc\u7684\u98df\u7269\u8fdb\u884c\u8865\u5145\u3002",
			"\u8fdb\u4e0d\u4e86\uff1f\u96be\u9053\u9700\u8981\u5b66\u4f1a\u67d0\u79cd",
			"\u6280\u80fd\u624d\u80fd\u8fdb\u5165\uff1f",
			"\u6050\u9f99\u5b9d\u5b9d\u9700\u8981\u4f60\u7ec6\u5fc3\u7167\u987e\uff0c",
			"\u5f53\u4e8c\u53ea\u6050\u9f99\u5b9d\u5b9d\u4ea7\u4e0b\u6050\u9f99\u86cb",
			"\u540e\uff0c\u53ea\u8981\u5728\u6805\u680f\u524d\u9762\uff0c\u9009\u62e9",
			"\u7269\u54c1\u680f\u4e2d\u7684\u201c\u6050\u9f99\u86cb\u201d\uff0c\u7ecf",
			"\u8fc7\u4e00\u6bb5\u65f6\u95f4\u7684\u5b75\u5316\u6211\u4eec\u7684\u6050",
			"\u9f99\u5c0f\u5b9d\u5b9d\u5c31\u4f1a\u8bde\u751f\u4e86\u3002",
			"\u3000\u3000\u3000\u3000\u86ee\u8352\u90e8\u843d\u4e2d\u751f\u6d3b\u7740\u4e00\u7fa4\u53ef\u7231\u7684\u539f\u59cb\u4eba\uff0c\u4f20\u8bf4\u5728\u77f3\u5668\u65f6\u4ee3\u6bcf\u4e00\u4e2a\u90e8\u843d\u90fd\u4f1a\u6709\u4e00\u4f4d\u795e\u660e\u4e16\u4ee3\u5b88\u62a4\u7740\u8fd9\u4e2a\u5bb6\u56ed\u3002\u5728\u90a3\u4e2a\u5145\u6ee1\u5929\u707e\u4e0e\u75be\u75c5\u7684\u5e74\u4ee3\uff0c\u6bcf\u4e00\u4e2a\u539f\u59cb\u4eba\u90fd\u5bf9\u795e\u660e\u6709\u7740\u65e0\u9650\u7684\u5d07\u62dc\u4e0e\u656c\u754f\u3002\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u963f\u66fc-\u751f\u6d3b\u5728\u77f3\u5668\u65f6\u4ee3\u7684\u539f\u59cb\u4eba\u3002\u5931\u53bb\u53cc\u4eb2\u7684\u963f\u66fc\u4ece\u5c0f\u5c31\u88ab\u65cf\u4eba\u629a\u517b\u957f\u5927\uff0c\u65cf\u4eba\u65e0\u5fae\u4e0d\u81f3\u7684\u5173\u6000\u548c\u77f3\u5668\u65f6\u4ee3\u7279\u6709\u7684\u751f\u957f\u73af\u5883\u7ed9\u4e88\u4e86\u963f\u66fc\u5f00\u6717\u3001\u52c7\u6562\u7684\u4e2a\u6027\u3002\u80fd\u591f\u6210\u4e3a\u50cf\u914b\u957f\u90a3\u6837\u4f1f\u5927\u7684\u90e8\u843d\u9996\u9886\u662f\u963f\u66fc\u4e00\u751f\u7684\u68a6\u60f3\u3002\u5728\u795e\u660e\u7684\u6307\u5f15\u4e0b\uff0c\u963f\u66fc\u671d\u7740\u81ea\u5df1\u7684\u68a6\u60f3\u4e00\u6b65\u6b65\u524d\u8fdb\u7740\u3002",
			"\u795e\u5bf9\u4f60\u7684\u8003\u9a8c\u5df2\u7ecf\u7ed3\u675f\u4e86\uff0c",
			"\u4f46\u4f5c\u4e3a\u4f60\u4e09\u5e74\u52aa\u529b\u7684\u56de\u62a5\uff0c",
			"\u4eca\u540e\u8fd9\u7247\u5927\u9646\u5c06\u6c38\u8fdc\u4e3a\u4f60\u655e", "\u5f00\u5927\u95e8\u3002",
			"1\u3001\u73a9\u5bb6\u8981\u5728\u4e09\u5e74\u7684\u6e38\u620f\u65f6\u95f4\u5185\u52aa\u529b\u5c06\u963f\u66fc\u966a\u517b\u6210\u914b\u957f\u3002\u5728\u6e38\u620f\u4e2d30\u5929\u4ee3\u8868\u4e00\u5e74\u65f6\u95f4\u3002\u3000 \u3000\u3000\u30002\u3001\u963f\u66fc\u4f1a\u56e0\u4e3a\u9965\u997f\u800c\u4e0d\u505c\u51cf\u5c11\u751f\u547d\uff0c\u9700\u8981\u901a\u8fc7\u98df\u7269\u8fdb\u884c\u8865\u5145\u3002\u3000\u3000\u3000\u3000\u30003\u3001\u98df\u7269\u53ef\u4ee5\u901a\u8fc7\u6253\u730e\u6216\u5229\u7528\u5404\u79cd\u6280\u80fd\u83b7\u5f97\u3002\u3000\u30004\u3001\u901a\u8fc7\u5411\u795e\u660e\u4f9b\u5949\u5404\u79cd\u98df\u7269\uff0c\u63d0\u9ad8\u963f\u66fc\u7684\u4fe1\u4ef0\u503c\u540e\u53ef\u4ee5\u4ece\u795e\u660e\u90a3\u5b66\u5230\u4e0d\u540c\u7684\u6280\u80fd\u3002\u3000\u3000\u3000\u3000\u3000\u3000\u30005\u3001\u4f7f\u7528\u6280\u80fd\u6216\u8005\u5e72\u6d3b\u90fd\u4f1a\u6d88\u8017\u4f53\u529b\uff0c\u4f53\u529b\u5fc5\u987b\u901a\u8fc7\u7761\u89c9\u8fdb\u884c\u6062\u590d\uff0c\u5f53\u4f53\u529b\u7b49\u4e8e0\u65f6\u963f\u66fc\u5c31\u4f1a\u56e0\u4e3a\u6655\u5012\u800c\u53d7\u5230\u795e\u660e\u7684\u60e9\u7f5a\u3002",
			"\u7cfb\u7edf\u754c\u9762       \u65b9\u5411\u952e\u4e0a\u6216\u6570\u5b57\u952e2\uff1a \u4e0a\u65b9\u79fb\u52a8       \u65b9\u5411\u952e\u4e0b\u6216\u6570\u5b57\u952e8\uff1a \u4e0b\u65b9\u79fb\u52a8       \u5de6\u4fa7\u8f6f\u952e\u6216\u6570\u5b57\u952e5  \u6216\u4e2d\u95f4\u786e\u8ba4\u952e\uff1a\u786e\u8ba4  \u53f3\u4fa7\u8f6f\u952e\uff1a\u8fd4\u56de               \u6e38\u620f\u754c\u9762       \u65b9\u5411\u952e\u4e0a\u6216\u6570\u5b57\u952e2\uff1a \u4e0a\u65b9\u79fb\u52a8       \u65b9\u5411\u952e\u4e0b\u6216\u6570\u5b57\u952e8\uff1a \u4e0b\u65b9\u79fb\u52a8       \u65b9\u5411\u952e\u5de6\u6216\u6570\u5b57\u952e4\uff1a \u5de6\u65b9\u79fb\u52a8       \u65b9\u5411\u952e\u53f3\u6216\u6570\u5b57\u952e6\uff1a \u53f3\u65b9\u79fb\u52a8       \u4e2d\u95f4\u786e\u8ba4\u952e\u6216\u6570\u5b57\u952e5\uff1a\u8c03\u67e5/\u653b\u51fb      \u5de6\u4fa7\u8f6f\u952e\uff1a\u8c03\u51fa\u7cfb\u7edf\u83dc\u5355\u53f3\u4fa7\u8f6f\u952e\uff1a\u8c03\u51fa\u6e38\u620f\u83dc\u5355*\u952e\uff1a\u8df3\u8fc7\u52a8\u753b    #\u952e\uff1a\u7761\u89c9\u5feb\u6377\u952e   \u6570\u5b57\u952e7\uff1a\u7269\u54c1\u680f\u5feb\u6377\u952e\u6570\u5b57\u952e3\uff1a\u6280\u80fd\u680f\u5feb\u6377\u952e\u6570\u5b57\u952e1\uff1a\u5b58\u76d8\u5feb\u6377\u952e",
			"\u58f0\u97f3\u8bbe\u7f6e", "\u5f00", "\u5173", "\u6e38\u620f\u7b80\u4ecb", "\u6e38\u620f\u89c4\u5219",
			"\u6e38\u620f\u64cd\u4f5c", "\u5173\u3000\u3000\u4e8e",
			"\u662f\u5426\u8986\u76d6\u5f53\u524d\u5df2\u6709\u8bb0\u5f55\uff1f",
			"\u963f\u66fc\u4e4b\u86ee\u8352\u6cd5\u5219",
			"\u793a\u4f8b\u6e38\u620f\u7248\u6743\u6240\u6709\uff0c\u4e2d\u56fd",
			"\u5730\u533a\u72ec\u5bb6\u53d1\u884c\u3002",
			"\u793a\u4f8b\u6e38\u620f\u662f\u793a\u4f8b\u96c6\u56e2\u65d7\u4e0b\u77e5",
			"\u540d\u624b\u673a\u6e38\u620f\u54c1\u724c", "\u793a\u4f8b\u96c6\u56e2(Nasdaq:XXXX)\u662f\u4e2d",
			"\u56fd\u624b\u673a\u5a31\u4e50\u5148\u950b\u95e8\u6237\u548c\u4e2d",
			"\u56fd\u9886\u5148\u76842.5G\u65e0\u7ebf\u589e\u503c\u670d", "\u52a1\u63d0\u4f9b\u5546",
			"www.examplegroup.example", "\u5ba2\u670d\u7535\u8bdd\uff1a", "000-00000000",
			"service@examplegroup.example",
			"\u5b58\u76d8\u5b8c\u6210", "\u54c7\uff0c\u6cb3\u91cc\u6709\u597d\u591a\u9c7c\u54e6\uff0c\u8981\u662f",
			"\u6211\u4f1a\u6355\u9c7c\u6280\u80fd\u5c31\u597d\u4e86\u3002",
			"\u8fd9\u68f5\u6811\u4e0a\u805a\u96c6\u4e86\u5f88\u591a\u871c\u8702\uff0c",
			"\u8981\u662f\u53ef\u4ee5\u5403\u5230\u751c\u751c\u7684\u8702\u871c", "\u5c31\u597d\u4e86\u3002",
			"\u6309\u201c5\u201d\u952e\u5c06\u5149\u6807\u505c\u7559\u5728\u7ea2",
			"\u8272\u533a\u57df\u5185\uff0c\u5c31\u53ef\u4ee5\u6355\u6349\u5230\u5c0f",
			"\u9c7c\uff0c\u5c06\u5149\u6807\u505c\u5728\u84dd\u8272\u533a\u57df\uff0c",
			"\u53ef\u4ee5\u6355\u6349\u5230\u5927\u9c7c\u3002",
			"\u5f53\u9047\u4e0a\u6050\u9f99\u5b9d\u5b9d\u540e\uff0c\u9700\u8981\u8bf4",
			"\u660e\u7684\u662f\u6355\u6349\u6050\u9f99\u4f1a\u635f\u593115\u4f53",
			"\u529b\uff0c\u653b\u51fb\u6050\u9f99\u53ef\u4ee5\u5f97\u5230\u9aa8\u5934",
			"\u548c\u751f\u8089\uff0c\u4f46\u4f1a\u635f\u593120\u751f\u547d\u548c",
			"20\u4f53\u529b\uff0c\u6240\u4ee5\u4e00\u5b9a\u8981\u597d\u597d\u8003",
			"\u8651\u3002\u6210\u529f\u6355\u6349\u5230\u7684\u6050\u9f99\u5c06\u4f1a",
			"\u51fa\u73b0\u5728\u6751\u5b50\u5de6\u8fb9\u7684\u9972\u517b\u533a\u3002",
			"\u6050\u9f99\u6570\u91cf\u5df2\u7ecf\u5230\u8fbe\u4e0a\u9650\uff0c\u4e0d",
			"\u53ef\u4ee5\u518d\u5b75\u86cb\u4e86\u3002"};
	/**
	 * Five slots: loadPackage2Images fills 0 to 2 and loadPackage3Images fills 3 and 4. All five
	 * are set only after both methods have run.
	 */
	public static Image[] treeImages = new Image[5];
	public static Image tutengImage;
	public static Image viewImage;
	public static Image wenhaoImage;
	public static Image wujianImage;
	public static Image xtImage;

	/**
	 * Returns true only if a record store with exactly this name already exists, compared
	 * case-sensitively with equals. Unlike accessRecord, which creates the store even when
	 * reading, it never opens or creates one.
	 */
	public static boolean recordStoreExists(String name) {
		String[] names = RecordStore.listRecordStores();
		// listRecordStores returns null when the application owns no stores, and that case is
		// reported as false, the same as an unmatched name.
		if (names != null) {
			for (int idx = 0; idx < names.length; idx++) {
				if (names[idx].equals(name)) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

	/**
	 * Decodes the eleven HUD images from 8.pkg into empty slots. Each loadImage call reopens 8.pkg
	 * and rescans its header, so a first call reads the package index eleven times. Later calls
	 * skip every slot that is already set.
	 */
	public static void loadHudImages() {
		if (uiGroundImage == null) {
			// loadImage has no catch. A missing entry or undecodable bytes therefore ends this
			// method with an exception, and the slots after the failing one stay null until the
			// next call.
			uiGroundImage = loadImage("8.pkg", "uiground.png");
		}
		if (tubiaoImage == null) {
			tubiaoImage = loadImage("8.pkg", "tubiao.png");
		}
		if (shuziCaiImage == null) {
			shuziCaiImage = loadImage("8.pkg", "shuzi-cai.png");
		}
		if (shuziBaiImage == null) {
			shuziBaiImage = loadImage("8.pkg", "shuzi-bai.png");
		}
		if (starImage == null) {
			starImage = loadImage("8.pkg", "star.png");
		}
		if (dateImage == null) {
			dateImage = loadImage("8.pkg", "date.png");
		}
		// Only pack8Images slots 5 to 9 are filled here; slots 0 to 4 are left as they are.
		if (pack8Images[5] == null) {
			pack8Images[5] = loadImage("8.pkg", "80.png");
		}
		if (pack8Images[6] == null) {
			pack8Images[6] = loadImage("8.pkg", "81.png");
		}
		if (pack8Images[7] == null) {
			pack8Images[7] = loadImage("8.pkg", "82.png");
		}
		if (pack8Images[8] == null) {
			pack8Images[8] = loadImage("8.pkg", "83.png");
		}
		if (pack8Images[9] == null) {
			pack8Images[9] = loadImage("8.pkg", "84.png");
		}
	}

	/**
	 * Fills only the imageList and treeImages slots named below; all other slots are left
	 * untouched.
	 */
	public static void loadPackage3Images() {
		// Follows the same pattern as loadHudImages, one package scan per missing image, here
		// against 3.pkg. The slots do not depend on one another, so the order of the checks only
		// decides which image is decoded first.
		if (imageList[1] == null) {
			imageList[1] = loadImage("3.pkg", "101.png");
		}
		if (imageList[3] == null) {
			imageList[3] = loadImage("3.pkg", "102.png");
		}
		if (imageList[25] == null) {
			imageList[25] = loadImage("3.pkg", "27.png");
		}
		if (imageList[26] == null) {
			imageList[26] = loadImage("3.pkg", "28.png");
		}
		if (imageList[27] == null) {
			imageList[27] = loadImage("3.pkg", "29.png");
		}
		// treeImages 3 and 4 come from this package, while slots 0 to 2 come from 2.pkg in
		// loadPackage2Images.
		if (treeImages[3] == null) {
			treeImages[3] = loadImage("3.pkg", "34.png");
		}
		if (treeImages[4] == null) {
			treeImages[4] = loadImage("3.pkg", "35.png");
		}
		if (imageList[28] == null) {
			imageList[28] = loadImage("3.pkg", "5.png");
		}
		if (imageList[35] == null) {
			imageList[35] = loadImage("3.pkg", "38.png");
		}
	}

	/**
	 * Reads all twelve menu entries from /5.pkg in one pass with readPackageEntries, then decodes
	 * only the fields still null. The package is read again on every call, even when all twelve
	 * images already exist.
	 */
	public static void loadMenuImages() {
		// packageBytes[k] is the entry named menuImageNames[k]. A name missing from the package
		// leaves that slot null, a wrong header makes the whole result null, and either case
		// throws when the matching createImage below runs for a field that is still null.
		packageBytes = readPackageEntries("/5.pkg", menuImageNames);
		if (imageList[39] == null) {
			// Each index here must match menuImageNames: index 0 (42.png) goes into imageList[39],
			// index 1 (43.png) into imageList[40], and so on up to index 11 (fengjian2.png) into
			// fengjian2Image.
			imageList[39] = Image.createImage(packageBytes[0], 0, packageBytes[0].length);
		}
		if (imageList[40] == null) {
			imageList[40] = Image.createImage(packageBytes[1], 0, packageBytes[1].length);
		}
		if (chooseImage == null) {
			chooseImage = Image.createImage(packageBytes[2], 0, packageBytes[2].length);
		}
		if (wujianImage == null) {
			wujianImage = Image.createImage(packageBytes[3], 0, packageBytes[3].length);
		}
		if (queding2Image == null) {
			queding2Image = Image.createImage(packageBytes[4], 0, packageBytes[4].length);
		}
		if (fanhui2Image == null) {
			fanhui2Image = Image.createImage(packageBytes[5], 0, packageBytes[5].length);
		}
		if (helpJianImage == null) {
			helpJianImage = Image.createImage(packageBytes[6], 0, packageBytes[6].length);
		}
		if (coverImage == null) {
			coverImage = Image.createImage(packageBytes[7], 0, packageBytes[7].length);
		}
		if (cover1Image == null) {
			cover1Image = Image.createImage(packageBytes[8], 0, packageBytes[8].length);
		}
		if (cover2Image == null) {
			cover2Image = Image.createImage(packageBytes[9], 0, packageBytes[9].length);
		}
		if (fengjian1Image == null) {
			fengjian1Image = Image.createImage(packageBytes[10], 0, packageBytes[10].length);
		}
		if (fengjian2Image == null) {
			fengjian2Image = Image.createImage(packageBytes[11], 0, packageBytes[11].length);
		}
	}

	/**
	 * Decodes the three game-over images from 6.pkg into empty fields, scanning the package header
	 * once per missing image.
	 */
	public static void loadGameOverImages() {
		if (gameOverImage == null) {
			gameOverImage = loadImage("6.pkg", "gameover.png");
		}
		if (gameOver2Image == null) {
			gameOver2Image = loadImage("6.pkg", "gameover2.png");
		}
		if (overGuangImage == null) {
			overGuangImage = loadImage("6.pkg", "overguang.png");
		}
	}

	/**
	 * Decodes the game menu icons and panel images from 7.pkg, one package scan per image still
	 * missing. Like the other loaders, an exception from one load leaves the later fields null
	 * until a later call.
	 */
	public static void loadGameMenuImages() {
		// Because the array is new, the five null checks below always pass and these five icons
		// are decoded again on every call. References taken from the previous array keep pointing
		// at the previous images.
		menuIconImages = new Image[5];
		if (menuIconImages[0] == null) {
			menuIconImages[0] = loadImage("7.pkg", "package.png");
		}
		if (menuIconImages[1] == null) {
			menuIconImages[1] = loadImage("7.pkg", "daoju.png");
		}
		if (menuIconImages[2] == null) {
			menuIconImages[2] = loadImage("7.pkg", "god.png");
		}
		// Slot 4 is filled before slot 3. The slots are independent, so the order only changes
		// which image is decoded first.
		if (menuIconImages[4] == null) {
			menuIconImages[4] = loadImage("7.pkg", "storge.png");
		}
		if (menuIconImages[3] == null) {
			menuIconImages[3] = loadImage("7.pkg", "sleep.png");
		}
		// itemIconsImage and imageList[19] share one Image. The second check covers imageList[19]
		// being set while itemIconsImage is still null; in that case both are reloaded and
		// replaced.
		if (imageList[19] == null) {
			itemIconsImage = imageList[19] = loadImage("7.pkg", "21.png");
		}
		if (itemIconsImage == null) {
			itemIconsImage = imageList[19] = loadImage("7.pkg", "21.png");
		}
		if (stoneImage == null) {
			stoneImage = loadImage("7.pkg", "stone.png");
		}
		if (stone2Image == null) {
			stone2Image = loadImage("7.pkg", "stone2.png");
		}
		if (numImage == null) {
			numImage = loadImage("7.pkg", "num.png");
		}
		if (saveGrayImage == null) {
			saveGrayImage = loadImage("7.pkg", "save_gray.png");
		}
		if (daojuGrayImage == null) {
			daojuGrayImage = loadImage("7.pkg", "daoju_gray.png");
		}
		if (sleepGrayImage == null) {
			sleepGrayImage = loadImage("7.pkg", "sleep_gray.png");
		}
		if (fanhuiImage == null) {
			fanhuiImage = loadImage("7.pkg", "fanhui.png");
		}
		if (quedingImage == null) {
			quedingImage = loadImage("7.pkg", "queding.png");
		}
		if (biankuangImage == null) {
			biankuangImage = loadImage("7.pkg", "biankuang.png");
		}
		if (gongfengImage == null) {
			gongfengImage = loadImage("7.pkg", "gongfeng.png");
		}
		if (gongjianImage == null) {
			gongjianImage = loadImage("7.pkg", "gongjian.png");
		}
		if (learnSkillImage == null) {
			learnSkillImage = loadImage("7.pkg", "learnSkill.png");
		}
		if (religionImage == null) {
			religionImage = loadImage("7.pkg", "religion.png");
		}
		if (jiantouSmallImage == null) {
			jiantouSmallImage = loadImage("7.pkg", "jiantousmall.png");
		}
		if (mainMenuImage == null) {
			mainMenuImage = loadImage("7.pkg", "mainmenu.png");
		}
		if (viewImage == null) {
			viewImage = loadImage("7.pkg", "view.png");
		}
		if (oblationImage == null) {
			oblationImage = loadImage("7.pkg", "oblation.png");
		}
		if (wupinImage == null) {
			wupinImage = loadImage("7.pkg", "wupin.png");
		}
		if (grayImage == null) {
			grayImage = loadImage("7.pkg", "gray.png");
		}
		if (tutengImage == null) {
			tutengImage = loadImage("7.pkg", "tuteng.png");
		}
		if (wenhaoImage == null) {
			wenhaoImage = loadImage("7.pkg", "wenhao.png");
		}
	}

	/**
	 * Uses the same single-pass read as loadMenuImages, against /9.pkg: mainPackageBytes[0]
	 * becomes mainImage and [1] becomes faceImage, matching mainImageNames. The package is read on
	 * every call, even when both images already exist.
	 */
	public static void loadMainImages() {
		mainPackageBytes = readPackageEntries("/9.pkg", mainImageNames);
		if (mainImage == null) {
			mainImage = Image.createImage(mainPackageBytes[0], 0, mainPackageBytes[0].length);
		}
		if (faceImage == null) {
			faceImage = Image.createImage(mainPackageBytes[1], 0, mainPackageBytes[1].length);
		}
	}

	/**
	 * Decodes six images from 1.pkg into imageList slots 2, 4, 10, 14, 15 and 16, skipping any
	 * slot already set.
	 */
	public static void loadPackage1Images() {
		if (imageList[2] == null) {
			imageList[2] = loadImage("1.pkg", "2.png");
		}
		if (imageList[4] == null) {
			imageList[4] = loadImage("1.pkg", "103.png");
		}
		if (imageList[10] == null) {
			imageList[10] = loadImage("1.pkg", "11.png");
		}
		if (imageList[14] == null) {
			imageList[14] = loadImage("1.pkg", "15.png");
		}
		if (imageList[15] == null) {
			imageList[15] = loadImage("1.pkg", "16.png");
		}
		if (imageList[16] == null) {
			imageList[16] = loadImage("1.pkg", "17.png");
		}
	}

	/**
	 * Decodes twenty-five images from 2.pkg into imageList, treeImages and xtImage. Each image
	 * opens and scans 2.pkg separately, so a first call reads the package index twenty-five times.
	 * An exception from any load leaves the later fields null until a later call.
	 */
	public static void loadPackage2Images() {
		if (imageList[9] == null) {
			imageList[9] = loadImage("2.pkg", "10.png");
		}
		if (treeImages[2] == null) {
			treeImages[2] = loadImage("2.pkg", "18.png");
		}
		if (imageList[17] == null) {
			imageList[17] = loadImage("2.pkg", "19.png");
		}
		if (imageList[18] == null) {
			imageList[18] = loadImage("2.pkg", "20.png");
		}
		if (imageList[20] == null) {
			imageList[20] = loadImage("2.pkg", "22.png");
		}
		if (imageList[21] == null) {
			imageList[21] = loadImage("2.pkg", "23.png");
		}
		if (imageList[22] == null) {
			imageList[22] = loadImage("2.pkg", "24.png");
		}
		if (imageList[23] == null) {
			imageList[23] = loadImage("2.pkg", "25.png");
		}
		if (imageList[24] == null) {
			imageList[24] = loadImage("2.pkg", "26.png");
		}
		// imageList[0] and treeImages[1] both come from "3.png", but through separate loads, so
		// they are two distinct Image objects.
		if (imageList[0] == null) {
			imageList[0] = loadImage("2.pkg", "3.png");
		}
		if (treeImages[1] == null) {
			treeImages[1] = loadImage("2.pkg", "3.png");
		}
		if (imageList[29] == null) {
			imageList[29] = loadImage("2.pkg", "30.png");
		}
		if (imageList[30] == null) {
			imageList[30] = loadImage("2.pkg", "31.png");
		}
		if (imageList[31] == null) {
			imageList[31] = loadImage("2.pkg", "32.png");
		}
		if (imageList[32] == null) {
			imageList[32] = loadImage("2.pkg", "33.png");
		}
		if (imageList[33] == null) {
			imageList[33] = loadImage("2.pkg", "36.png");
		}
		if (imageList[34] == null) {
			imageList[34] = loadImage("2.pkg", "37.png");
		}
		// treeImages[0] comes from 4.png here, while treeImages[1] and [2] are set above from
		// 3.png and 18.png.
		if (treeImages[0] == null) {
			treeImages[0] = loadImage("2.pkg", "4.png");
		}
		if (imageList[37] == null) {
			imageList[37] = loadImage("2.pkg", "40.png");
		}
		if (imageList[38] == null) {
			imageList[38] = loadImage("2.pkg", "41.png");
		}
		if (imageList[5] == null) {
			imageList[5] = loadImage("2.pkg", "6.png");
		}
		if (imageList[6] == null) {
			imageList[6] = loadImage("2.pkg", "7.png");
		}
		if (imageList[7] == null) {
			imageList[7] = loadImage("2.pkg", "8.png");
		}
		if (imageList[8] == null) {
			imageList[8] = loadImage("2.pkg", "9.png");
		}
		if (xtImage == null) {
			xtImage = loadImage("2.pkg", "xt.png");
		}
	}

	/**
	 * Copies the width-by-height block at (srcX, srcY) of image to (destX, destY). It clips to the
	 * destination rectangle and draws the whole image shifted so that the block lands there.
	 */
	public static void drawRegion(int srcX, int srcY, int width, int height, int destX, int destY, Graphics graphics,
			Image image) {
		graphics.setClip(destX, destY, width, height);
		// The shift puts source pixel (srcX, srcY) on (destX, destY). With srcX 32, srcY 16, destX
		// 10 and destY 40, the image is drawn at (-22, 24), and the clip hides everything outside
		// the block that starts at (10, 40).
		graphics.drawImage(image, destX - srcX, destY - srcY, Graphics.TOP | Graphics.LEFT);
		// The clip is reset to the full GameCanvas screen, not to the clip the caller had before,
		// so a caller that needs its own clip must set it again after this call.
		graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
	}

	/**
	 * Draws cell number frame of a sprite sheet laid out ten cells per row, each frameWidth by
	 * frameHeight, with its top-left at (x, y). When flipped is true, it draws the horizontal
	 * mirror of that cell.
	 */
	public static void drawFrame(Image image, Graphics graphics, int x, int y, int frameWidth, int frameHeight,
			int frame, boolean flipped) {
		// Ten columns are fixed here. The flipped path lines up only when the sheet is exactly ten
		// cells wide, because mirroring the whole image maps column c to column 9 - c.
		int columns = 10;
		if (flipped) {
			// mirror the frame index inside its row of the sheet
			frame = frame / columns * columns + (columns - frame % columns) - 1;
		}
		// For frame 23 with 16-by-24 cells, sheetX is 16 * 3 = 48 and sheetY is 24 * 2 = 48. The
		// image is drawn at (x - 48, y - 48), and the clip shows only that cell.
		int sheetX = frameWidth * (frame % columns);
		int sheetY = frameHeight * (frame / columns);
		// The clip is set on graphics, while the flipped draw below goes through
		// GameCanvas.screenDirectGraphics.
		graphics.setClip(x, y, frameWidth, frameHeight);
		if (!flipped) {
			graphics.drawImage(image, x - sheetX, y - sheetY, Graphics.TOP | Graphics.LEFT);
		} else {
			// FLIP_HORIZONTAL mirrors the whole sheet, so the remapped column above is where the
			// wanted cell ends up. With 16-pixel cells and frame 3, the remap gives column 6 and
			// sheetX 96. Original pixels 48 to 63 move to 159 - 63 = 96 through 159 - 48 = 111, so
			// they appear mirrored at x to x + 15.
			GameCanvas.screenDirectGraphics.drawImage(image, x - sheetX, y - sheetY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
		}
		// As in drawRegion, the clip ends at the full screen, not at the caller's previous clip.
		graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
	}

	public static void fillRect(int x, int y, int width, int height, int argbColor) {
		// The corners run clockwise from (x, y). The polygon is filled through
		// screenDirectGraphics, so the colour is one ARGB int and its top byte sets the alpha.
		int[] xPoints = {x, x + width, x + width, x};
		// For x 10, y 20, width 5 and height 3, the corners are (10, 20), (15, 20), (15, 23) and
		// (10, 23). A colour such as 0x80FF0000 fills that area with alpha 0x80.
		int[] yPoints = {y, y, y + height, y + height};
		GameCanvas.screenDirectGraphics.fillPolygon(xPoints, 0, yPoints, 0, 4, argbColor);
	}

	/**
	 * Returns a non-negative int from 0 to 2147483647 drawn from the shared randomSource.
	 */
	public static int nextPositiveInt() {
		// The left shift drops the sign bit and the unsigned right shift brings in a zero, which
		// is the same as masking with 0x7FFFFFFF. For example, -5 (0xFFFFFFFB) becomes 0x7FFFFFFB,
		// which is 2147483643.
		return randomSource.nextInt() << 1 >>> 1;
	}

	/**
	 * Returns the string at index in the current table, reloading the table first if the requested
	 * language has changed. An index outside the table throws ArrayIndexOutOfBoundsException.
	 */
	public static String getText(int index) {
		// loadSettings only sets langCurrent, so this comparison is what makes the first lookup
		// after a language change read the new .lng file.
		if (langCurrent != languageIndex || texts == null) {
			loadLanguage();
		}
		return texts[index];
	}

	/**
	 * Maps each index in indices to its string, in order, after the same reload check as getText.
	 * The result has one string per index.
	 */
	public static String[] getTexts(short[] indices) {
		if (langCurrent != languageIndex || texts == null) {
			loadLanguage();
		}
		// A null argument returns null only after any pending language reload has already run.
		if (indices == null) {
			return null;
		}
		String[] result = new String[indices.length];
		for (int idx = 0; idx < indices.length; idx++) {
			// Each index is used as-is, so a duplicate index gives the same string twice, and an
			// index outside texts throws ArrayIndexOutOfBoundsException.
			result[idx] = texts[indices[idx]];
		}
		return result;
	}

	/**
	 * Decodes one named entry of a package into an Image. The entry must exist, because a null
	 * from readPackageEntry reaches data.length here, and nothing in this method catches the
	 * resulting exception.
	 */
	public static Image loadImage(String pkgName, String entryName) {
		byte[] data = readPackageEntry(pkgName, entryName);
		// createImage decodes the image bytes in data (for example PNG) and throws if they cannot
		// be decoded.
		Image image = Image.createImage(data, 0, data.length);
		return image;
	}

	/**
	 * Loads an image straight from a resource path, outside any package, and returns null instead
	 * of throwing on any failure.
	 */
	public static Image loadImageResource(String path) {
		Image image = null;
		try {
			image = Image.createImage(path);
		} catch (Exception ex) {}
		return image;
	}

	/**
	 * Restores soundOn and langCurrent from the "setup" store. When the store has no record, both
	 * keep their current values.
	 */
	public static void loadSettings() {
		try {
			// accessRecord opens the store with create set to true, so this read creates an empty
			// "setup" store if none exists. The record then comes back null and the method
			// returns.
			byte[] data = accessRecord(true, null, "setup");
			if (data == null) {
				return;
			}
			// A record shorter than two bytes throws at one of these two lines, and the catch
			// swallows it. With exactly one byte, soundOn is set and langCurrent is left as it
			// was.
			soundOn = data[0] != 0;
			// The language strings are not loaded here; the next getText or getTexts call notices
			// the change and calls loadLanguage.
			langCurrent = data[1];
		} catch (Exception ex) {}
	}

	// Package layout: "PKG0", entry count, then (name, size) pairs, then the entry data in order
	public static byte[] readPackageEntry(String pkgName, String entryName) {
		// Returns the bytes of entryName from the package named pkgName, or null if the package
		// cannot be opened, its header is not "PKG0", or no entry has that name.
		byte[] data = null;
		int entrySize = -1;
		try {
			// pkgName is given without a leading slash and the slash is added here, unlike
			// readPackageEntries, which takes the full path. If the resource is missing, the
			// stream is null and the first read throws into the catch below.
			InputStream resourceAsStream = new Object().getClass()
					.getResourceAsStream(new StringBuffer().append("/").append(pkgName).toString());
			DataInputStream stream = new DataInputStream(resourceAsStream);
			// readUTF reads a two-byte length and then that many bytes of modified UTF-8, so the
			// header must have been written as a Java UTF string.
			if (0 != stream.readUTF().compareTo("PKG0")) {
				return null;
			}
			int entryCount = stream.readInt();
			int skipBytes = 0;
			// The whole index is read even after a match, because the data section starts only
			// after the last (name, size) pair. Sizes are summed until the match: for entries a
			// (100), b (50) and c (20), finding b gives skipBytes 100 and entrySize 50, and c's
			// size is never added.
			for (int idx = 0; idx < entryCount; idx++) {
				String name = stream.readUTF();
				int size = stream.readInt();
				if (entryName.compareTo(name) == 0) {
					entrySize = size;
				}
				if (entrySize == -1) {
					skipBytes += size;
				}
			}
			// Returning here leaves entrySize unset; the index has been read, but no data bytes
			// have.
			if (entrySize == -1) {
				return null;
			}
			data = new byte[entrySize];
			// After the index, the stream sits at the start of the data section, so skipping the
			// sizes of the earlier entries lands on the wanted entry.
			stream.skipBytes(skipBytes);
			stream.readFully(data);
			stream.close();
			return data;
		} catch (Exception ex) {}
		// If readFully fails after data is allocated, the catch falls through to this line with an
		// array that may hold only part of the entry. An earlier failure returns null.
		return data;
	}

	/**
	 * Reads every requested entry of one package in a single forward pass. The result is indexed
	 * like names, not like the package's order, and an unrequested entry is skipped.
	 */
	public static byte[][] readPackageEntries(String path, String[] names) {
		// Prints "in pkg" to standard output on every call.
		log("in pkg");
		// Each slot stays null unless a package entry with that name is found.
		byte[][] entries = new byte[names.length][];
		try {
			InputStream resourceAsStream = new Object().getClass().getResourceAsStream(path);
			DataInputStream stream = new DataInputStream(resourceAsStream);
			// A bad header returns null rather than an array, so callers that index the result
			// directly fail on that case.
			if (0 != stream.readUTF().compareTo("PKG0")) {
				return null;
			}
			int entryCount = stream.readInt();
			// The index is read in full first, since every entry's data follows the complete list
			// of (name, size) pairs.
			int[] sizes = new int[entryCount];
			String[] entryNames = new String[entryCount];
			for (int idx = 0; idx < entryCount; idx++) {
				entryNames[idx] = stream.readUTF();
				sizes[idx] = stream.readInt();
			}
			// Data is consumed in package order. For names {"x.png", "y.png"} and a package
			// holding y (10 bytes), z (5) and x (7), entries[1] gets 10 bytes, 5 bytes are
			// skipped, and entries[0] gets 7 bytes.
			for (int idx = 0; idx < entryCount; idx++) {
				int wanted;
				// A linear search finds the first position in names equal to this entry's name. It
				// ends at names.length when there is no match.
				for (wanted = 0; wanted < names.length && names[wanted].compareTo(entryNames[idx]) != 0; wanted++) {}
				if (wanted >= names.length) {
					// Unrequested entries must still be stepped over so that the next entry's data
					// starts at the right byte.
					stream.skipBytes(sizes[idx]);
				} else {
					// If names lists the same string twice, only the first position is ever
					// filled. If the package holds the same name twice, the later entry overwrites
					// the earlier one.
					entries[wanted] = new byte[sizes[idx]];
					stream.readFully(entries[wanted]);
				}
			}
			stream.close();
			return entries;
		} catch (Exception ex) {}
		// After an exception, entries keeps the slots filled before the failure and null for the
		// rest.
		return entries;
	}

	/**
	 * Replaces texts with the strings from the .lng resource for langCurrent and records that
	 * language in languageIndex.
	 */
	public static void loadLanguage() {
		try {
			String code = "";
			// Codes 0 to 5 map to the file stems cn, en, fr, de, it and es. Any other value leaves
			// code empty, which makes the path "/.lng".
			switch (langCurrent) {
				case 0:
					code = "cn";
					break;
				case 1:
					code = "en";
					break;
				case 2:
					code = "fr";
					break;
				case 3:
					code = "de";
					break;
				case 4:
					code = "it";
					break;
				case 5:
					code = "es";
					break;
				default:
					break;
			}
			// A missing resource gives a null stream. The first read then throws before texts is
			// touched, so the previous table stays in place.
			InputStream resourceAsStream = new Object().getClass()
					.getResourceAsStream(new StringBuffer().append("/").append(code).append(".lng").toString());
			DataInputStream stream = new DataInputStream(resourceAsStream);
			// The file starts with a two-byte string count followed by that many UTF strings. A
			// negative count makes the array allocation throw, which also leaves the previous
			// table in place.
			short count = stream.readShort();
			// texts is replaced before the strings are read. If a read fails partway through,
			// texts keeps the new array with null in every slot not yet read.
			texts = new String[count];
			for (int idx = 0; idx < count; idx++) {
				texts[idx] = stream.readUTF();
			}
			stream.close();
		} catch (Exception ex) {}
		// This line runs whether or not loading succeeded, so a failed load is not retried until
		// langCurrent changes again.
		languageIndex = langCurrent;
	}

	// Reads record 1 of the store when read is true, otherwise replaces the store with data
	public static byte[] accessRecord(boolean read, byte[] data, String storeName) {
		// result stays null for every write, for a read from an empty store, and after any
		// exception.
		byte[] result = null;
		// A write with null data returns at once, before any existing store is deleted.
		if (data == null && !read) {
			return null;
		}
		if (!read) {
			// A write first deletes any existing store with this name, so the store opened below
			// starts empty and the data becomes its only record.
			String[] names = RecordStore.listRecordStores();
			if (names != null) {
				try {
					for (int idx = 0; idx < names.length; idx++) {
						if (storeName.equals(names[idx])) {
							// An exception while listing matches or deleting is swallowed, and the
							// method continues with the store as it is.
							RecordStore.deleteRecordStore(storeName);
							break;
						}
					}
				} catch (Exception ex) {}
			}
		}
		RecordStore store = null;
		try {
			// Passing true creates the store when it is missing, so a read of an absent store
			// leaves behind an empty store and returns null.
			store = RecordStore.openRecordStore(storeName, true);
			if (store.getNumRecords() == 0) {
				if (!read) {
					// Record IDs in a newly created store start at 1, so this record is the one
					// later found by getRecord(1).
					store.addRecord(data, 0, data.length);
				}
			} else if (read) {
				// Only record 1 is ever read; any further records in the store are ignored.
				result = store.getRecord(1);
			} else {
				// On a write, this branch runs only when the delete above did not complete and an
				// older store with records is still there; it overwrites record 1 in place.
				store.setRecord(1, data, 0, data.length);
			}
		} catch (Exception ex) {
		} finally {
			// The store is closed on every path, including after an exception, and any error from
			// closing is swallowed.
			try {
				if (store != null) {
					store.closeRecordStore();
				}
			} catch (Exception ex) {}
		}
		return result;
	}

	/**
	 * Stores soundOn and langCurrent as a two-byte record in the "setup" store, replacing any
	 * earlier record. Any failure is silently ignored.
	 */
	public static void saveSettings() {
		try {
			byte[] data = new byte[2];
			// Byte 0 is 1 or 0 for soundOn and byte 1 is langCurrent, the layout that loadSettings
			// reads back.
			data[0] = (byte) (soundOn ? 1 : 0);
			data[1] = langCurrent;
			accessRecord(false, data, "setup");
		} catch (Exception ex) {}
	}

	/**
	 * Prints message followed by "->>at line: " and the line value to standard output.
	 */
	public static void log(String message, int line) {
		System.out.println(new StringBuffer().append(message).append("->>at line: ").append(line).toString());
	}

	/**
	 * Prints message unchanged to standard output.
	 */
	public static void log(String message) {
		System.out.println(message);
	}
}
