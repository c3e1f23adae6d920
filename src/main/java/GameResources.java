/*
 * Holds the game's assets and fixed data in static form: it decodes images from PKG0 archives on
 * the classpath when first needed, serves localized strings, keeps map, layout, item and cost
 * tables, and wraps RecordStore reads and writes for saves. Most image loaders test a static field
 * for null and fill it through loadPkgImage, which calls readPkgEntry to scan an archive header
 * and pull out one entry. loadPack5Images and loadPack9Images instead fetch several entries in one
 * pass through readPkgEntries. getString reloads the string table through loadLanguage whenever
 * language differs from loadedLanguage, so callers set language before asking for text. Every
 * member is static, so all callers share one copy of the loaded images and tables.
 */
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class GameResources {

	/**
	 * Filled by loadSaveImages from entry "bb.png" of ri.pkg. It is package-private and stays null
	 * until that call.
	 */
	static Image healthBarImage;

	/**
	 * Loaded by loadPack7Images through loadImage("/10X.pkg"), so that resource is decoded as one
	 * whole image file rather than parsed as a PKG0 archive. It stays null if decoding fails, and
	 * the next call retries.
	 */
	public static Image tenXImage = null;

	/**
	 * Four fixed labels kept outside languageStrings, so they do not follow the language setting.
	 * The first two escape sequences are identical to skillLabels[0] and [1], and the last matches
	 * skillLabels[2], so changing that text means editing both tables.
	 */
	public static final String[] gatherSkillLabels = { "\u9493      \u9c7c", "\u4f10      \u6728",
			"\u91c7      \u871c", "\u94bb\u6728\u53d6\u706b" };

	/**
	 * Three fixed entries that bypass getString, like the other literal label arrays here, and
	 * read the same for every language.
	 */
	public static final String[] godMenuNames = { "\u4f20\u6388\u6280\u80fd", "\u4f9b      \u5949",
			"\u6069      \u8d50" };

	/**
	 * Six fixed labels; three of them are shared with gatherSkillLabels and must be kept in step
	 * with it.
	 */
	public static final String[] skillLabels = { "\u9493      \u9c7c", "\u4f10      \u6728",
			"\u94bb\u6728\u53d6\u706b", "\u8015      \u79cd", "\u9972\u517b\u6050\u9f99", "\u517b      \u8702" };

	/**
	 * Five labels, and the only label array here that is not final, so other code can replace it
	 * at runtime. menuItemImages also has five slots, filled by loadPack7Images.
	 */
	public static String[] menuLabels = { "\u7269\u54c1", "\u6280\u80fd", "\u795e\u660e", "\u7761\u89c9",
			"\u5b58\u76d8" };

	/**
	 * Decoded by loadPack7Images from "stone.png" in 7.pkg; stone2Image below comes from
	 * "stone2.png" in the same archive.
	 */
	static Image stoneImage = null;

	static Image stone2Image = null;

	/**
	 * Set by loadPack5Images from packageBytes[2], the "choose.png" entry of 5.pkg.
	 */
	static Image chooseImage = null;

	/**
	 * Set by loadPack7Images from "mainmenu.png". It is distinct from menuBgImage, which is
	 * decoded from 9.pkg.
	 */
	static Image mainMenuImage = null;

	/**
	 * Set by loadPack7Images from "view.png" in 7.pkg, only while null.
	 */
	static Image viewImage = null;

	/**
	 * Recreated as a fresh five-slot array on every loadPack7Images call, which discards the
	 * earlier images. Indices 0 to 4 hold the "package", "daoju", "god", "sleep" and "storge"
	 * entries, in that order.
	 */
	static Image[] menuItemImages = null;

	/**
	 * Decoded from "queding.png" in 7.pkg. queding2Image is a separate image taken from 5.pkg.
	 */
	static Image confirmImage = null;

	/**
	 * Decoded from "fanhui.png" in 7.pkg; fanhui2Image is its 5.pkg counterpart.
	 */
	static Image backImage = null;

	/**
	 * Loaded by whichever of loadPack7Images or loadPack5Images runs first. Both read
	 * "jiantousmall.png" from 7.pkg, and the null check stops the second decode.
	 */
	static Image arrowSmallImage = null;

	/**
	 * Twelve names passed to readPkgEntries, which matches them against archive entry names with
	 * an exact, case-sensitive compareTo. packageBytes comes back with indices 0 to 11 in this
	 * order. A name missing from 5.pkg leaves its slot null, and loadPack5Images then throws when
	 * it reads that slot's length.
	 */
	static String[] imageFileNames = { "42.png", "43.png", "choose.png",
			"wujian.png", "queding2.png", "fanhui2.png", "helpJian.png",
			"cover.png", "cover1.png", "cover2.png", "fengjian1.png",
			"fengjian2.png"

	};

	/**
	 * Two names read from 9.pkg: index 0, "main.png", becomes menuBgImage and index 1, "face.png",
	 * becomes menuFaceImage.
	 */
	static String[] menuFileNames = { "main.png", "face.png",

	};

	/**
	 * Raw entry bytes from 5.pkg, kept after loadPack5Images returns. They are replaced on every
	 * call, and the field is null if the archive did not begin with the "PKG0" tag.
	 */
	static byte[][] packageBytes;

	/**
	 * Same role as packageBytes, but for 9.pkg, and set by loadPack9Images.
	 */
	static byte[][] mainPackageBytes;

	/**
	 * Decoded from "wupin.png" in 7.pkg by loadPack7Images.
	 */
	static Image wupinImage = null;

	/**
	 * Set from packageBytes[3], the "wujian.png" entry of 5.pkg.
	 */
	static Image wujianImage = null;

	/**
	 * From "gongfeng.png" in 7.pkg, decoded only while null.
	 */
	static Image gongfengImage = null;

	/**
	 * From "gongjian.png" in 7.pkg, decoded only while null.
	 */
	static Image gongjianImage = null;

	/**
	 * The three game-over images come from 6.pkg through loadGameOverImages, each decoded only
	 * while still null.
	 */
	public static Image gameOverImage = null;

	public static Image gameOver2Image = null;

	public static Image overGuangImage = null;

	/**
	 * A single MIDI resource path; being private, it can be read only from inside this class.
	 */
	private static final String[] musicFiles = { "/d.midi" };

	/**
	 * Two fixed names that are not routed through getString.
	 */
	public final static String[] godBlessingNames = { "\u795e\u660e\u7684\u6069\u8d50",
			"\u795e\u660e\u7684\u7737\u987e" };

	/**
	 * Loaded last in loadPack2Images, from "xt.png" in 2.pkg.
	 */
	public static Image xtImage = null;

	/**
	 * Decoded from "tuteng.png" in 7.pkg.
	 */
	static Image tutengImage = null;

	/**
	 * Refers to the same Image as pkgImages[19] once loadPack7Images has run; the two checks there
	 * keep them paired.
	 */
	static Image itemIconsImage = null;

	static Image grayImage = null;

	/**
	 * Decoded from "num.png" in 7.pkg. The digit images from 8.pkg are numCaiImage and
	 * numBaiImage.
	 */
	static Image numImage = null;

	/**
	 * Decoded from "daoju_gray.png" in 7.pkg.
	 */
	static Image daojuGrayImage = null;

	/**
	 * Decoded from "sleep_gray.png" in 7.pkg.
	 */
	static Image sleepGrayImage = null;

	/**
	 * Decoded from "wenhao.png", the last image loadPack7Images fills.
	 */
	public static Image wenhaoImage = null;

	/**
	 * Set by loadPack5Images from packageBytes[4].
	 */
	public static Image queding2Image = null;
	/**
	 * Set by loadPack5Images from packageBytes[5].
	 */
	public static Image fanhui2Image = null;
	/**
	 * Set by loadPack5Images from packageBytes[6].
	 */
	public static Image helpJianImage = null;
	/**
	 * Set by loadPack9Images from mainPackageBytes[0].
	 */
	public static Image menuBgImage = null;
	/**
	 * Set by loadPack9Images from mainPackageBytes[1].
	 */
	public static Image menuFaceImage = null;

	/**
	 * The three cover images take packageBytes[7], [8] and [9] in loadPack5Images.
	 */
	public static Image coverImage = null;
	public static Image cover1Image = null;
	public static Image cover2Image = null;
	/**
	 * fengjian1Image and fengjian2Image take packageBytes[10] and [11], the last two entries of
	 * imageFileNames.
	 */
	public static Image fengjian1Image = null;
	public static Image fengjian2Image = null;
	/**
	 * Decoded from "save_gray.png" in 7.pkg.
	 */
	public static Image saveGrayImage = null;
	public static Image learnSkillImage = null;
	public static Image oblationImage = null;
	/**
	 * This field and the five below it come from 8.pkg through loadPack8Images.
	 */
	public static Image uiGroundImage = null;
	public static Image tubiaoImage = null;
	public static Image numCaiImage = null;
	public static Image numBaiImage = null;
	public static Image starImage = null;
	public static Image dateImage = null;

	/**
	 * Ten slots, of which loadPack8Images fills slots 5 to 9. Slots 0 to 4 are not written by this
	 * class and read as null unless other code sets them.
	 */
	public static Image[] pack8Images = new Image[10];

	/**
	 * Thirteen byte pairs. The first column runs from 3 to 21 and the second from 3 to 28, well
	 * inside the byte range.
	 */
	public static final byte[][] spawnPoints =
			{
		{ 3, 20 }, { 7, 11 }, { 9, 4 }, { 10, 5 }, { 12, 3 }, { 18, 10 },
		{ 18, 19 }, { 20, 12 }, { 19, 13 }, { 19, 17 }, { 19, 23 },
		{ 19, 28 }, { 21, 8 } };

	/**
	 * 33 rows of 28 bytes, all zero as allocated. Nothing in this class writes to it, so its
	 * contents come from other code.
	 */
	static byte[][] collisionMap = new byte[33][28];

	/**
	 * Each entry equals its own index, 0 to 6, so getString(mainMenuStringIds[i]) returns the same
	 * string as getString(i) for i below 7.
	 */
	public static final short[] mainMenuStringIds = { 0, 1, 2, 3, 4,
		5, 6 };

	/**
	 * Private frame-index runs of four consecutive frames for each of the two run directions.
	 * arrowFrames holds two frames that are not adjacent, 17 and 28.
	 */
	private static final short[] rightRunFrames = { 8, 9, 10, 11 },
		leftRunFrames = { 12, 13, 14, 15 },
		arrowFrames = { 17, 28 };

	/**
	 * Fifty slots shared by the pack loaders. loadPack1Images, loadPack2Images, loadPack3Images,
	 * loadPack7Images and loadPack5Images each write a disjoint set of indices, and none of them
	 * writes 11, 12, 13, 36 or 41 to 49. Slot numbers do not follow entry names strictly: slot 10
	 * takes "11.png", but slot 33 takes "36.png".
	 */
	static Image[] pkgImages = new Image[50];
	/**
	 * Five slots. Slots 0 to 2 come from 2.pkg and slots 3 and 4 from 3.pkg. Slot 1 decodes the
	 * same "3.png" entry as pkgImages[0].
	 */
	static Image[] treeImages = new Image[5];

	/**
	 * Six consecutive frame indices, 19 to 24.
	 */
	private static final short[] keepFrames = { 19, 20, 21, 22, 23, 24 };

	/**
	 * Selects the .lng file that loadLanguage reads: 0 cn, 1 en, 2 fr, 3 de, 4 it, 5 es. Any other
	 * value falls to the default case and requests "/.lng". A change takes effect on the next
	 * getString call.
	 */
	public static byte language = 0;
	/**
	 * Starts equal to language, both 0. While languageStrings still holds the built-in table,
	 * getString therefore serves that table without reading cn.lng, and the first file load
	 * happens only after language changes.
	 */
	private static byte loadedLanguage = 0;

	/**
	 * Built-in string table, used until loadLanguage replaces it. A replacement file must hold at
	 * least as many strings as the highest index any caller passes, or getString throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static String[] languageStrings = { "\u5f00\u59cb\u6e38\u620f", "\u7ee7\u7eed\u6e38\u620f", "\u8c03\u51fa\u8bb0\u5f55",
			"\u6e38\u620f\u8bbe\u7f6e", "\u5e2e\u52a9\u8bf4\u660e", "\u5173\u3000\u3000\u4e8e",
			"\u9000\u3000\u3000\u51fa", "\u793a\u4f8b\u516c\u53f8\nwww.sample-company.example\n",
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
			"\u4ece\u8702\u5de2\u4e2d\u5229\u7528\u6280\u80fd\u53ef\u4ee5\u83b7\u5f97\u82b1\u871c\u6765\u8865\u5145\u751f\u547d\u3000\u3000\u3000\u3000 \u4f53\u529b-8",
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
			"\u3000\u3000\u70e4\u719f\u7684\u5c0f\u9c7c\u3000\u3000\u3000\u3000\u3000  \u751f\u547d+20\u3000\u3000\u3000  \u4f53\u529b+5",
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
			"\u662f\u5426\u66ff\u83f2\u4e9a\u6355\u9c7c\uff1f",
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
			"\u83b7\u5f97\u70e4\u5927\u9c7c    \u6761", "\u83b7\u5f97\u70e4\u5c0f\u9c7c    \u6761",
			"\u5728\u6cb3\u8fb9\u6355\u9c7c\u7684\u6280\u80fd\n\u9700\u8981\u3000\u30003500\u4fe1\u4ef0\n\u3000\u3000\u3000\u300012\u6839\u9aa8\u5934",
			"\u94bb\u6728\u53d6\u706b\u7684\u6728\u67f4\u6765\u6e90\n\u9700\u8981\u3000\u30002300\u4fe1\u4ef0\n\u3000\u3000\u3000\u3000\u4f53\u529b\u4e0a\u9650110",
			"\u80fd\u83b7\u5f97\u589e\u52a0\u4f53\u529b\u7684\u719f\u98df\n\u9700\u8981\u3000\u30003600\u4fe1\u4ef0\n10\u5757\u6728\u67f4\uff0c5\u6761\u751f\u5c0f\u9c7c",
			"\u80fd\u83b7\u5f97\u795e\u5947\u7684\u5357\u74dc\n\u9700\u8981\u3000\u30004000\u4fe1\u4ef0\n18\u6839\u9aa8\u5934\uff0c\u751f\u547d\u4e0a\u9650110",
			"\u9700\u8981\u30006000\u4fe1\u4ef0\n10\u5757\u719f\u8089\uff0c25\u6839\u9aa8\u5934\n\u751f\u547d\u548c\u4f53\u529b\u4e0a\u9650\u5404110",
			"\u80fd\u591f\u91c7\u4e0b\u751c\u751c\u7684\u8702\u871c\n\u9700\u8981\u3000\u30002000\u4fe1\u4ef0\n\u3000\u3000\u3000\u30006\u5757\u6728\u67f4",
			"\u5b69\u5b50\u4f60\u4f3c\u4e4e\u53d8\u5f3a\u58ee\u4e86\uff0c\u7ee7\u7eed",
			"\u52aa\u529b\uff0c\u4f60\u79bb\u68a6\u60f3\u5df2\u7ecf\u8fc8\u8fdb\u4e86", "\u4e00\u5927\u6b65\u3002",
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
			"\u3000\u3000\u86ee\u8352\u90e8\u843d\u4e2d\u751f\u6d3b\u7740\u4e00\u7fa4\u53ef\u7231\u7684\u539f\u59cb\u4eba\uff0c\u4f20\u8bf4\u5728\u77f3\u5668\u65f6\u4ee3\u6bcf\u4e00\u4e2a\u90e8\u843d\u90fd\u6709\u4e00\u4f4d\u795e\u660e\u4e16\u4ee3\u5b88\u62a4\u7740\u8fd9\u4e2a\u5bb6\u56ed\u3002\u5728\u90a3\u4e2a\u5145\u6ee1\u5929\u707e\u4e0e\u75be\u75c5\u7684\u5e74\u4ee3\uff0c\u6bcf\u4e00\u4e2a\u539f\u59cb\u4eba\u90fd\u5bf9\u795e\u660e\u6709\u7740\u65e0\u9650\u7684\u5d07\u62dc\u4e0e\u656c\u754f\u3002      \u3000\u3000 \u3000\u3000\u963f\u66fc-\u751f\u6d3b\u5728\u77f3\u5668\u65f6\u4ee3\u7684\u539f\u59cb\u4eba\u3002\u5931\u53bb\u53cc\u4eb2\u7684\u963f\u66fc\u4ece\u5c0f\u5c31\u88ab\u65cf\u4eba\u629a\u517b\u957f\u5927\uff0c\u65cf\u4eba\u65e0\u5fae\u4e0d\u81f3\u7684\u5173\u6000\u548c\u77f3\u5668\u65f6\u4ee3\u7279\u6709\u7684\u751f\u957f\u73af\u5883\u7ed9\u4e88\u4e86\u963f\u66fc\u5f00\u6717\u3001\u52c7\u6562\u7684\u4e2a\u6027\u3002\u80fd\u591f\u6210\u4e3a\u50cf\u914b\u957f\u90a3\u6837\u4f1f\u5927\u7684\u90e8\u843d\u9996\u9886\u662f\u963f\u66fc\u4e00\u751f\u7684\u68a6\u60f3\u3002\u5728\u795e\u660e\u7684\u6307\u5f15\u4e0b\uff0c\u963f\u66fc\u671d\u7740\u81ea\u5df1\u7684\u68a6\u60f3\u4e00\u6b65\u6b65\u524d\u8fdb\u7740\u3002",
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
			"\u6309\u4e2d\u95f4\u952e\uff0c\u51e0\u5929\u8fc7\u540e\u5e7c\u82d7",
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
			"\u540c\u7684\u9c7c\u7c7b\u3002\u5728\u6cb3\u8fb9\u4f7f\u7528\u201c\u9493",
			"\u9c7c\u201d\u6280\u80fd\u7684\u8bdd\u5c31\u53ef\u4ee5\u6355\u5230\u6d3b",
			"\u8e66\u4e71\u8df3\u7684\u9c7c\u513f\u54e6\u3002", "",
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
			"\u3000\u6839\u636e\u4fe1\u4ef0\u503c\u7684\u9ad8\u4f4e\u3000\u3000\u795e\u660e\u4f1a\u4f20\u6388\u4e0d\u540c\u6280\u80fd",
			"\u4eca\u5929\u5c31\u597d\u597d\u4f11\u606f\u5427\u3002",
			"\u6309\u4e0b\u201c\u53f3\u8f6f\u952e\u201d\uff0c", "\u9009\u62e9\u201c\u7761\u89c9\u201d\u3002",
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
			"\u73b0\u5728\u8bd5\u7740\u6309\u4e0b\u201c\u53f3\u8f6f\u952e\u201d\uff0c",
			"\u9009\u62e9\u201c\u795e\u660e\u201d\u9879\u3002", "\u201c\u53cb\u60c5\u63d0\u793a\uff1f\u201d",
			"\u8be5\u4e0d\u4f1a\u662f\u4e0a\u6b21\u4f60\u5fd8\u4e86\u63d0\u9192\u6211", "\u4e86\u5427\u3002",
			"\u5728\u8fd9\u7247\u5927\u9646\u4e0a\u5230\u5904\u5145\u65a5\u7740\u5371",
			"\u9669\u4e0e\u9677\u9631\uff0c\u6309\u4e2d\u95f4\u952e\u53ef\u4ee5",
			"\u5c06\u91ce\u517d\u7838\u6655\u3002\u5728\u5bf9\u91ce\u517d\u8fdb\u884c",
			"\u653b\u51fb\u7684\u65f6\u5019\uff0c\u8bf7\u4e0d\u8981\u5fd8\u4e86\u6ce8",
			"\u610f\u81ea\u5df1\u7684\u751f\u547d\u8ddf\u4f53\u529b\u54e6\u3002",
			"\u628a\u52a8\u7269\u6253\u6b7b\u4e0d\u592a\u597d\u5427\uff1f",
			"\u662f\u7838\u6655\uff01\u7838\u6655\u554a\uff01",
			"\u5bf9\u7740\u7838\u6655\u7684\u52a8\u7269\u6309\u4e2d\u95f4\u952e",
			"\u5c31\u80fd\u591f\u83b7\u5f97\u98df\u7269\u4e86\u3002",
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
			"1\u3001\u73a9\u5bb6\u8981\u5728\u4e09\u5e74\u7684\u6e38\u620f\u65f6\u95f4\u5185\u52aa\u529b\u5c06\u963f\u66fc\u966a\u517b\u6210\u914b\u957f\u3002\u5728\u6e38\u620f\u4e2d30\u5929\u4ee3\u8868\u4e00\u5e74\u65f6\u95f4\u30022\u3001\u963f\u66fc\u4f1a\u56e0\u4e3a\u9965\u997f\u800c\u4e0d\u505c\u51cf\u5c11\u751f\u547d\uff0c\u9700\u8981\u901a\u8fc7\u98df\u7269\u8fdb\u884c\u8865\u5145\u3002\u3000\u3000\u3000\u3000\u3000      3\u3001\u98df\u7269\u53ef\u4ee5\u901a\u8fc7\u6253\u730e\u6216\u5229\u7528\u5404\u79cd\u6280\u80fd\u83b7\u5f97\u3002\u3000\u3000    4\u3001\u901a\u8fc7\u5411\u795e\u660e\u4f9b\u5949\u5404\u79cd\u5404\u6837\u98df\u7269\uff0c\u63d0\u9ad8\u963f\u66fc\u7684\u4fe1\u4ef0\u503c\u540e\u53ef\u4ee5\u4ece\u795e\u660e\u90a3\u5b66\u5230\u4e0d\u540c\u7684\u6280\u80fd\u30025\u3001\u4f7f\u7528\u6280\u80fd\u6216\u8005\u5e72\u6d3b\u90fd\u4f1a\u6d88\u8017\u4f53\u529b\uff0c\u4f53\u529b\u5fc5\u987b\u901a\u8fc7\u7761\u89c9\u8fdb\u884c\u6062\u590d\uff0c\u5f53\u4f53\u529b\u7b49\u4e8e0\u65f6\u963f\u66fc\u5c31\u4f1a\u56e0\u4e3a\u6655\u5012\u800c\u53d7\u5230\u795e\u660e\u7684\u60e9\u7f5a\u3002",
			"\u7cfb\u7edf\u754c\u9762         \u65b9\u5411\u952e\u4e0a\uff1a\u4e0a\u65b9\u79fb\u52a8    \u65b9\u5411\u952e\u4e0b\uff1a\u4e0b\u65b9\u79fb\u52a8    \u65b9\u5411\u952e\u5de6\uff1a\u5de6\u65b9\u79fb\u52a8    \u65b9\u5411\u952e\u53f3\uff1a\u53f3\u65b9\u79fb\u52a8    \u70b9\u51fb\u5de6\u4e0b\u89d2\u6216\u4e2d\u95f4\u786e\u8ba4\u952e\uff1a \u786e\u8ba4           \u70b9\u51fb\u53f3\u4e0b\u89d2\uff1a\u8fd4\u56de\u7cfb\u7edf\u754c\u9762              \u6e38\u620f\u754c\u9762         \u65b9\u5411\u952e\u4e0a\uff1a\u4e0a\u65b9\u79fb\u52a8    \u65b9\u5411\u952e\u4e0b\uff1a\u4e0b\u65b9\u79fb\u52a8    \u65b9\u5411\u952e\u5de6\uff1a\u5de6\u65b9\u79fb\u52a8    \u65b9\u5411\u952e\u53f3\uff1a\u53f3\u65b9\u79fb\u52a8    \u6216\u7528\u89e6\u6478\u7b14\u70b9\u51fb\u79fb\u52a8    \u4e2d\u95f4\u786e\u8ba4\u952e\uff1a\u8c03\u67e5/\u653b\u51fb  \u70b9\u51fb\u5de6\u4e0b\u89d2\uff1a\u8c03\u51fa\u7cfb\u7edf\u83dc\u5355 \u70b9\u51fb\u53f3\u4e0b\u89d2\uff1a\u8c03\u51fa\u6e38\u620f\u83dc\u5355 ",
			"\u58f0\u97f3\u8bbe\u7f6e", "\u5f00", "\u5173", "\u6e38\u620f\u7b80\u4ecb", "\u6e38\u620f\u89c4\u5219",
			"\u6e38\u620f\u64cd\u4f5c", "\u5173\u3000\u3000\u4e8e",
			"\u662f\u5426\u8986\u76d6\u5f53\u524d\u5df2\u6709\u8bb0\u5f55\uff1f",
			"\u963f\u66fc\u4e4b\u86ee\u8352\u6cd5\u5219",
			"\u793a\u4f8b\u5de5\u4f5c\u5ba4\u7248\u6743\u6240\u6709\uff0c\u4e2d\u56fd",
			"\u5730\u533a\u72ec\u5bb6\u53d1\u884c",
			"\u793a\u4f8b\u5de5\u4f5c\u5ba4\u662f\u6837\u672c\u96c6\u56e2\u65d7\u4e0b\u77e5",
			"\u540d\u624b\u673a\u6e38\u620f\u54c1\u724c", "\u6837\u672c\u96c6\u56e2(Nasdaq:EXMP)\u662f\u4e2d",
			"\u56fd\u624b\u673a\u5a31\u4e50\u5148\u950b\u95e8\u6237\u548c\u4e2d",
			"\u56fd\u9886\u5148\u76842.5G\u65e0\u7ebf\u589e\u503c\u670d", "\u52a1\u63d0\u4f9b\u5546",
			"www.sample-group.example", "\u5ba2\u670d\u7535\u8bdd\uff1a", "000-00000000", "service@sample-group.example",
			"\u5b58\u76d8\u5b8c\u6210", "\u54c7\uff0c\u6cb3\u91cc\u6709\u597d\u591a\u9c7c\u54e6\uff0c\u8981\u662f",
			"\u6211\u4f1a\u6355\u9c7c\u6280\u80fd\u5c31\u597d\u4e86\u3002",
			"\u8fd9\u68f5\u6811\u4e0a\u805a\u96c6\u4e86\u5f88\u591a\u871c\u8702\uff0c",
			"\u8981\u662f\u53ef\u4ee5\u5403\u5230\u751c\u751c\u7684\u8702\u871c", "\u5c31\u597d\u4e86\u3002",
			"\u6309\u4e2d\u95f4\u952e\u5c06\u5149\u6807\u505c\u7559\u5728\u7ea2",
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
			"\u53ef\u4ee5\u518d\u5b75\u86cb\u4e86\u3002" };

	/**
	 * One shared generator behind nextRandomInt, seeded by the default Random constructor when the
	 * class loads.
	 */
	private static Random random = new Random();

	/**
	 * Six byte pairs.
	 */
	static final byte[][] monsterSpawns = {
		{ 21, 12 },
		{ 5, 17 },
		{ 21, 20 },
		{ 11, 29 },
		{ 13, 1 },
		{ 8, 21 },
	};

	/**
	 * Two byte values, 33 and 34 in decimal.
	 */
	static final byte[] pickupRows = { 0x21, 0x22 };

	/**
	 * Three (x, y) pairs, all multiples of 16.
	 */
	static final int[][] huntingGroundTreePositions = { { 32, 256 }, { 32, 320 },
		{ 16, 384 } };

	/**
	 * Nine (x, y) pairs. Every x is 14 above a multiple of 16 (142 = 128 + 14), and every y is a
	 * multiple of 16.
	 */
	static final int[][] mapAreas = { { 142, 32 }, { 382, 32 }, { 190, 80 },
		{ 206, 176 }, { 254, 224 }, { 350, 272 }, { 206, 320 }, { 142, 400 },
		{ 318, 400 } };

	/**
	 * Twelve (a, b, group) rows, with group from 0 to 4. The first three cells, and the cells
	 * (0x13,0x03), (0x09,0x03) and (0x16,0x02), also appear in villageObjectCells, so moving one
	 * means updating both tables.
	 */
	static final byte[][] treeCells = { { 0x12, 0x0A, 0 }, { 0x13, 0x09, 0 },
		{ 0x14, 0x0B, 0 }, { 0x13, 0x03, 1 }, { 0x09, 0x03, 2 },
		{ 0x16, 0x02, 2 }, { 0x04, 0x02, 3 }, { 0x04, 0x06, 3 },
		{ 0x04, 0x08, 3 }, { 0x06, 0x04, 3 }, { 0x03, 0x14, 4 },
		{ 0x02, 0x18, 4 } };

	/**
	 * Rows of (a, b, group) with group from 0 to 8. The cells (0x19,0x00), (0x18,0x02) and
	 * (0x17,0x13) each appear twice, once in group 4 and once in group 8, so code that walks this
	 * table by group meets them in both.
	 */
	static final byte[][] villageShimmerCells = { { 0x16, 0x05, 0 },
		{ 0x16, 0x06, 1 },
		{ 0x17, 0x09, 0 },
		{ 0x17, 0x0A, 1 },
		{ 0x17, 0x0B, 0 },
		{ 0x17, 0x0C, 1 },
		{ 0x17, 0x0D, 0 },
		{ 0x17, 0x0E, 1 },
		{ 0x17, 0x0F, 0 },
		{ 0x17, 0x10, 1 },
		{ 0x17, 0x11, 0 },
		{ 0x17, 0x12, 1 },
		{ 0x14, 0x17, 0 },
		{ 0x14, 0x18, 1 },
		{ 0x15, 0x1B, 0 },
		{ 0x15, 0x1C, 1 },
		{ 0x15, 0x1D, 0 },
		{ 0x15, 0x1E, 1 },
		{ 0x15, 0x1F, 0 },
		{ 0x15, 0x20, 1 },
		{ 0x16, 0x03, 2 },
		{ 0x17, 0x02, 2 },
		{ 0x18, 0, 2 },
		{ 0x16, 0x13, 2 },
		{ 0x15, 0x14, 2 },
		{ 0x14, 0x15, 2 },
		{ 0x16, 0x08, 3 },
		{ 0x14, 0x1A, 3 },
		{ 0x17, 0x03, 4 },
		{ 0x16, 0x14, 4 },
		{ 0x15, 0x15, 4 },
		{ 0x19, 0x00, 4 },
		{ 0x18, 0x02, 4 },
		{ 0x17, 0x13, 4 },
		{ 0x17, 0x08, 5 },
		{ 0x15, 0x1A, 5 },
		{ 0x18, 0x01, 6 },
		{ 0x16, 0x04, 6 },
		{ 0x14, 0x16, 6 },
		{ 0x16, 0x07, 7 },
		{ 0x14, 0x19, 7 },
		{ 0x19, 0x00, 8 },
		{ 0x18, 0x02, 8 },
		{ 0x17, 0x13, 8 }, };

	/**
	 * Twelve (a, b) pairs with no third column, unlike the other cell tables here.
	 */
	static final byte[][] villageFlickerCells = { { 0x19, 0x05 },
		{ 0x19, 0x08 },
		{ 0x18, 0x06 },
		{ 0x19, 0x09 },
		{ 0x19, 0x0D },
		{ 0x19, 0x0F },
		{ 0x19, 0x13 },
		{ 0x16, 0x17 },
		{ 0x18, 0x18 },
		{ 0x17, 0x1A },
		{ 0x19, 0x1D },
		{ 0x17, 0x1F }, };

	/**
	 * Ten (a, b, group) rows, with group from 0 to 2.
	 */
	static final byte[][] ranchBlinkCells = {
		{ 0x0A, 0x04, 0 },
		{ 0x0B, 0x05, 0 },
		{ 0x0B, 0x08, 1 },
		{ 0x0C, 0x08, 2 },
		{ 0x0C, 0x09, 0 },
		{ 0x0E, 0x0B, 2 },
		{ 0x0F, 0x0E, 1 },
		{ 0x0C, 0x10, 0 },
		{ 0x0D, 0x12, 2 },
		{ 0x0A, 0x13, 0 } };

	/**
	 * Thirty (a, b, group) rows, with group from 0 to 2. Five rows have second value 0x00 and four
	 * have 0x20.
	 */
	static final byte[][] villageBlinkCells = {
		{ 0x03, 0x00, 0 },
		{ 0x04, 0x00, 1 },
		{ 0x0d, 0x00, 0 },
		{ 0x0e, 0x00, 1 },
		{ 0x12, 0x00, 2 },
		{ 0x0b, 0x07, 1 },
		{ 0x0c, 0x08, 1 },
		{ 0x0c, 0x0b, 0 },
		{ 0x0d, 0x0b, 1 },
		{ 0x0d, 0x0c, 0 },
		{ 0x0f, 0x0c, 1 },
		{ 0x0e, 0x0e, 2 },
		{ 0x0d, 0x14, 0 },
		{ 0x0e, 0x14, 1 },
		{ 0x0a, 0x17, 1 },
		{ 0x0f, 0x17, 1 },
		{ 0x0f, 0x18, 2 },
		{ 0x10, 0x19, 2 },
		{ 0x0c, 0x1A, 2 },
		{ 0x0d, 0x1A, 0 },
		{ 0x0d, 0x1B, 0 },
		{ 0x0d, 0x1D, 2 },
		{ 0x0e, 0x1E, 0 },
		{ 0x0f, 0x20, 2 },
		{ 0x09, 0x20, 1 },
		{ 0x08, 0x20, 1 },
		{ 0x02, 0x20, 1 },
		{ 0x13, 0x13, 1 },
		{ 0x13, 0x14, 0 },
		{ 0x0d, 0x13, 1 }, };

	/**
	 * Not final, so other code can change rows at runtime, and the edits last for the life of the
	 * process. Rows 0 to 3 are all -1 and rows 4 to 9 carry 6 in the third column. Each row (a, b,
	 * 1) has a matching (a, b + 1, 2), for example (7, 2, 1) and (7, 3, 2). The 2-rows (18, 6) and
	 * (24, 28) have no partner.
	 */
	public static byte[][] huntingGroundObjectCells = { { -1, -1, -1 }, { -1, -1, -1 },
		{ -1, -1, -1 }, { -1, -1, -1 },
		{ 11, 1, 6 }, { 10, 8, 6 }, { 3, 19, 6 }, { 5, 30, 6 },
		{ 19, 19, 6 }, { 24, 25, 6 },
		{ 9, 2, -1 }, { 24, 2, -1 }, { 12, 5, -1 }, { 13, 11, -1 },
		{ 16, 14, -1 }, { 22, 17, -1 }, { 13, 20, -1 }, { 9, 25, -1 },
		{ 20, 25, -1 }, { 3, 20, -1 }, { 2, 24, -1 }, { 4, 17, -1 },
		{ 4, 21, -1 }, { 3, 25, -1 },
		{ 7, 2, 1 }, { 6, 6, 1 }, { 5, 8, 1 }, { 7, 8, 1 }, { 6, 10, 1 },
		{ 3, 22, 1 }, { 2, 26, 1 }, { 2, 29, 1 }, { 14, 17, 1 },
		{ 7, 3, 2 }, { 6, 7, 2 }, { 5, 9, 2 }, { 7, 9, 2 }, { 6, 11, 2 },
		{ 3, 23, 2 }, { 2, 27, 2 }, { 2, 30, 2 }, { 14, 18, 2 },
		{ 18, 6, 2 }, { 24, 28, 2 },
		{ 6, 4, -1 }, { 6, 5, -1 },
		};

	/**
	 * Not final. The third column groups rows: ids 100 to 105 and 111 each cover a 2 x 2 block,
	 * for example 100 spans 0x0B to 0x0C by 0x15 to 0x16. Rows of -1, -1 hold no position: three
	 * each for ids 106 to 110 and two for id 10. The first four rows match decorationCells.
	 */
	public static byte[][] villageObjectCells = { { 0, 0x0A, -1 }, { 0x12, 0x02, -1 },
		{ 0x12, 0x0E, -1 }, { 0x14, 0x1E, -1 }, { 0x09, 0x03, -1 },
		{ 0x16, 0x02, -1 }, { 0x13, 0x03, 111 }, { 0x13, 0x04, 111 },
		{ 0x12, 0x03, 111 }, { 0x12, 0x04, 111 },
		{ 0x14, 0x0B, -1 }, { 0x12, 0x0A, -1 }, { 0x13, 0x09, -1 },
		{ 5, 3, 106 },
		{ 5, 7, 107 },
		{ 5, 16, 108 },
		{ 5, 24, 109 },
		{ 5, 28, 110 },
		{ -1, -1, 106 }, { -1, -1, 106 }, { -1, -1, 106 },
		{ -1, -1, 107 }, { -1, -1, 107 }, { -1, -1, 107 },
		{ -1, -1, 108 }, { -1, -1, 108 }, { -1, -1, 108 },
		{ -1, -1, 109 }, { -1, -1, 109 }, { -1, -1, 109 },
		{ -1, -1, 110  }, { -1, -1, 110  }, { -1, -1, 110 },
		{ -1, -1, 10 }, { -1, -1, 10 }, { 0x0C, 0x00, 10 },
		{ 0x0B, 0x15, 100 }, { 0x0B, 0x16, 100 }, { 0x0C, 0x15, 100 }, { 0x0C, 0x16, 100 },
		{ 0x0B, 0x19, 101 }, { 0x0B, 0x1A, 101 }, { 0x0C, 0x19, 101 }, { 0x0C, 0x1A, 101 },
		{ 0x0B, 0x1D, 102 }, { 0x0B, 0x1E, 102 }, { 0x0C, 0x1D, 102 }, { 0x0C, 0x1E, 102 },
		{ 0x0F, 0x15, 103 }, { 0x0F, 0x16, 103 }, { 0x10, 0x15, 103 }, { 0x10, 0x16, 103 },
		{ 0x0F, 0x19, 104 }, { 0x0F, 0x1A, 104 }, { 0x10, 0x19, 104 }, { 0x10, 0x1A, 104 },
		{ 15, 29, 105 }, { 15, 30, 105 }, { 16, 29, 105 }, { 16, 30, 105 }, };

	/**
	 * Six (x, y) positions laid out as two rows of three, 64 apart both ways: x is 336, 400 or 464
	 * and y is 176 or 240.
	 */
	public static final int[][] farmPlotPositions = { { 336, 176 }, { 400, 176 },
		{ 464, 176 }, { 336, 240 }, { 400, 240 }, { 464, 240 }, };

	/**
	 * smallFigurePositions, mediumFigurePositions, largeFigurePositions, topIconPositions and
	 * sideIconPositions line up slot by slot with fixed x offsets from topIconPositions: +16, +14,
	 * +4 and +10. For example, slot 2 top icon x 240 gives small figure 256, medium figure 254,
	 * large figure 244, side icon 250. Moving a slot means changing all five tables.
	 */
	public static final int[][] smallFigurePositions = { { 48, 70 }, { 112, 70 },
		{ 256, 70 }, { 384, 70 }, { 448, 70 }, };

	/**
	 * Every y here is 62. The companion tables use 70 (small), 47 (large), 32 (top) and 58 (side),
	 * so the vertical offsets from topIconPositions are +38, +30, +15 and +26 for small, medium,
	 * large and side.
	 */
	public static final int[][] mediumFigurePositions = { { 46, 62 }, { 110, 62 },
		{ 254, 62 }, { 382, 62 }, { 446, 62 }, };

	public static final int[][] largeFigurePositions = { { 36, 47 }, { 100, 47 },
		{ 244, 47 }, { 372, 47 }, { 436, 47 },

	};

	public static final int[][] topIconPositions = { { 32, 32 }, { 96, 32 },
		{ 240, 32 }, { 368, 32 }, { 432, 32 }, };

	/**
	 * The same four cells as the first four rows of villageObjectCells: (0, 10), (18, 2), (18, 14)
	 * and (20, 30), written there as 0x0A, 0x12 and so on.
	 */
	public static final int[][] decorationCells = { { 0, 10 }, { 18, 2 },
		{ 18, 14 }, { 20, 30 }, };

	public static final int[][] sideIconPositions = { { 42, 58 }, { 106, 58 },
		{ 250, 58 }, { 378, 58 }, { 442, 58 }, };

	/**
	 * Entry 2 is an empty sequence, so code walking these dialogues must cope with zero length.
	 */
	public static final short[][][] dialogues = { { { 0, 29, 1 }, { 0, 30, 1 }, { 0, 31, 1 }, { 0, 32, 1 }, { 0, 33, 1 }, { 0, 34, 1 }, { 0, 35, 1 },
			{ 1, 229, 1 }, { 1, 206, 1 }, { 0, 207, 1 }, { 0, 208, 1 }, { 0, 209, 1 }, { 0, 210, 1 }, { 1, 211, 2 }, { 1, 212, 2 },
			{ 0, 213, 1 }, { 0, 214, 1 }, { 0, 215, 1 }, { 1, 216, 5 }, { 1, 217, 5 }, { 0, 218, 1 }, { 0, 219, 1 }, { 0, 220, 1 },
			{ 0, 221, 1 }, { 0, 222, 1 }, { 0, 223, 1 }, { 0, 224, 1 }, { 0, 225, 1 } }, { { 1, 134, 4 } }, new short[0][],
			{ { 0, 36, 1 }, { 0, 37, 1 }, { 0, 38, 1 }, { 0, 39, 1 }, { 0, 40, 1 }, { 0, 41, 1 }, { 0, 42, 1 }, { 0, 322, 1 },
			{ 0, 295, 1 }, { 1, 323, 1 }, { 1, 324, 1 }, { 1, 325, 1 }, { 0, 326, 2 }, { 0, 327, 2 }, { 0, 328, 2 }, { 0, 329, 1 },
			{ 0, 330, 1 }, { 0, 331, 1 }, { 0, 332, 1 }, { 0, 333, 1 }, { 0, 334, 1 }, { 0, 335, 1 } }, { { 1, 132, 1 } },
			{ { 1, 133, 7 } }, { { 0, 114, 0 }, { 0, 115, 0 } }, { { 0, 90, 0 }, { 0, 91, 0 } }, { { 0, 96, 2 }, { 0, 97, 2 } },
			{ { 0, 116, 0 }, { 0, 117, 0 } }, { { 0, 118, 0 }, { 0, 119, 0 } }, { { 1, 146, 5 } }, { { 2, 92, 2 } }, { { 1, 147, 5 } },
			{ { 1, 148, 5 } }, { { 1, 66, 0 } }, { { 2, 102, 2 }, { 2, 103, 2 } }, { { 1, 104, 1 } }, { { 1, 108, 3 }, { 1, 109, 3 } },
			{ { 1, 105, 8 }, { 1, 106, 8 }, { 1, 107, 8 } }, { { 1, 101, 0 } }, { { 2, 102, 0 } },
			{ { 0, 48, 0 }, { 0, 49, 0 }, { 0, 50, 0 } }, { { 0, 51, 0 }, { 0, 52, 0 }, { 0, 53, 0 } }, { { 2, 135, 0 } },
			{ { 0, 150, 2 }, { 0, 151, 2 } }, { { 0, 152, 2 }, { 0, 153, 2 }, { 0, 154, 2 } }, { { 1, 149, 1 } }, { { 1, 290, 2 } },
			{ { 1, 145, 3 } },
			{ { 1, 136, 3 }, { 1, 239, 3 }, { 0, 137, 2 }, { 0, 138, 2 }, { 1, 139, 9 }, { 0, 140, 2 }, { 0, 141, 2 }, { 0, 142, 2 },
			{ 0, 143, 2 }, { 0, 144, 2 } }, { { 1, 136, 3 }, { 1, 239, 3 } }, { { 0, 120, 0 }, { 0, 121, 0 } },
			{ { 0, 122, 0 }, { 0, 123, 0 } }, { { 0, 124, 0 }, { 0, 125, 0 } }, { { 0, 126, 0 }, { 0, 127, 0 } },
			{ { 1, 110, 8 }, { 1, 111, 8 } }, { { 1, 112, 3 }, { 1, 113, 3 } }, { { 0, 54, 0 }, { 0, 55, 0 }, { 0, 56, 0 } },
			{ { 0, 57, 0 }, { 0, 58, 0 }, { 0, 59, 0 } }, { { 0, 60, 0 }, { 0, 61, 0 }, { 0, 62, 0 } },
			{ { 0, 63, 0 }, { 0, 64, 0 }, { 0, 65, 0 } }, { { 0, 152, 0 } }, { { 1, 159, 2 } }, { { 1, 160, 2 } }, { { 1, 161, 2 } },
			{ { 1, 162, 2 } }, { { 1, 163, 2 } }, { { 1, 164, 2 } }, { { 1, 165, 2 } }, { { 1, 166, 2 } }, { { 1, 167, 2 } }, { { 1, 168, 2 } },
			{ { 1, 169, 2 } }, { { 1, 170, 2 } }, { { 1, 171, 2 } }, { { 1, 172, 2 } }, { { 1, 173, 2 } },
			{ { 0, 180, 0 }, { 0, 181, 0 }, { 0, 182, 0 } }, { { 0, 183, 0 }, { 0, 184, 0 }, { 0, 185, 0 } }, { { 1, 186, 2 } },
			{ { 0, 189, 2 }, { 0, 291, 2 }, { 0, 292, 2 } }, { { 1, 293, 1 }, { 1, 190, 1 } }, { { 1, 191, 6 } }, { { 1, 192, 7 } },
			{ { 1, 130, 6 } }, { { 1, 194, 9 } }, { { 2, 195, 0 } }, { { 1, 110, 8 }, { 1, 111, 8 } }, { { 1, 112, 3 }, { 1, 113, 3 } },
			{ { 1, 198, 2 } }, { { 2, 199, 0 } }, { { 0, 201, 2 }, { 0, 202, 2 } }, { { 1, 203, 6 }, { 1, 204, 6 }, { 1, 205, 6 } },
			{ { 0, 43, 0 }, { 0, 44, 0 }, { 0, 45, 0 }, { 1, 46, 7 }, { 1, 47, 7 } },
			{ { 0, 230, 0 }, { 0, 231, 0 }, { 0, 232, 0 }, { 0, 233, 0 }, { 0, 234, 0 }, { 0, 235, 0 }, { 0, 236, 0 }, { 0, 237, 0 },
			{ 0, 238, 0 }, { 1, 296, 5 }, { 0, 297, 2 }, { 0, 298, 2 }, { 0, 299, 2 }, { 0, 336, 2 }, { 0, 337, 2 }, { 1, 338, 7 },
			{ 1, 339, 7 }, { 1, 340, 7 } }, { { 0, 98, 2 }, { 0, 99, 2 } }, { { 0, 100, 2 }, { 0, 101, 2 } },
			{ { 0, 92, 0 }, { 0, 93, 0 } }, { { 0, 94, 0 }, { 0, 95, 0 } }, { { 0, 240, 0 } }, { { 1, 241, 1 } },
			{ { 0, 242, 0 }, { 0, 243, 0 }, { 0, 244, 0 }, { 0, 245, 0 }, { 0, 246, 0 }, { 0, 247, 0 } },
			{ { 0, 281, 0 }, { 0, 282, 0 }, { 0, 283, 0 }, { 0, 284, 0 } },
			{ { 0, 270, 0 }, { 0, 271, 0 }, { 0, 272, 0 }, { 1, 273, 8 }, { 1, 274, 8 }, { 1, 275, 8 }, { 0, 276, 0 }, { 0, 277, 0 },
			{ 0, 278, 0 }, { 0, 279, 0 }, { 1, 280, 0 } }, { { 0, 248, 0 }, { 0, 249, 0 }, { 0, 250, 0 } },
			{ { 0, 251, 1 }, { 0, 252, 1 }, { 0, 253, 1 }, { 1, 256, 8 }, { 0, 260, 0 }, { 0, 261, 0 }, { 0, 262, 0 }, { 1, 264, 5 },
			{ 1, 265, 5 }, { 0, 266, 2 }, { 0, 267, 2 }, { 0, 268, 2 }, { 0, 269, 2 } }, { { 0, 54, 0 }, { 0, 55, 0 }, { 0, 56, 0 } },
			{ { 0, 57, 0 }, { 0, 58, 0 }, { 0, 59, 0 } }, { { 0, 60, 0 }, { 0, 61, 0 }, { 0, 62, 0 } },
			{ { 0, 63, 2 }, { 0, 64, 2 }, { 0, 65, 2 } }, { { 0, 303, 1 }, { 0, 304, 1 }, { 0, 305, 1 } },
			{ { 0, 341, 1 }, { 0, 342, 1 }, { 0, 343, 1 } }, { { 0, 344, 1 }, { 0, 345, 1 } }, { { 1, 346, 5 } },
			{ { 0, 347, 2 }, { 0, 348, 2 }, { 0, 349, 2 } }, { { 1, 350, 0 }, { 1, 351, 0 }, { 1, 352, 0 } },
			{ { 0, 353, 1 }, { 0, 354, 1 }, { 0, 355, 1 } }, { { 0, 356, 1 }, { 0, 357, 1 } }, { { 1, 358, 7 }, { 1, 359, 7 } },
			{ { 0, 360, 1 }, { 0, 361, 1 }, { 0, 362, 1 } }, { { 0, 363, 1 }, { 0, 364, 1 }, { 0, 365, 1 } },
			{ { 0, 367, 0 }, { 0, 368, 0 }, { 0, 369, 0 }, { 0, 370, 0 } }, { { 1, 395, 8 }, { 1, 396, 8 } },
			{ { 1, 397, 5 }, { 1, 398, 5 }, { 1, 399, 5 } }, { { 0, 400, 0 }, { 0, 401, 0 }, { 0, 402, 0 } }, { { 0, 403, 0 } },
			{ { 0, 404, 0 }, { 0, 405, 0 }, { 0, 406, 0 } }, { { 0, 407, 0 }, { 0, 408, 0 }, { 0, 409, 0 } }, { { 0, 410, 0 } },
			{ { 0, 411, 0 }, { 0, 412, 0 } } };

	/**
	 * Six private (a, b, c) rows.
	 */
	private static final int[][] info =
			{
		{ 32, 52, 1 },
		{ 40, 72, 2 },
		{ 120, 52, 4 },
		{ 24, 240, 1 },
		{ 160, 72, 2 },
		{ 200, 52, 3 },
	};

	// Skill requirements: faith, item counts and life/strength caps
	public static int honeyFaithCost = 2000;
	/**
	 * These are public, non-final fields, so other code can retune the costs at runtime. The
	 * figures 2000, 6, 6000, 25, 4000, 18, 3600, 3500, 12, 2300 and 110 also appear as literal
	 * digits inside languageStrings entries. That text does not read these fields, so changing a
	 * cost leaves the old number in the text.
	 */
	public static int honeyWoodCost = 6;
	public static int breedFaithCost = 6000;
	public static int breedLifeCap = 110;
	public static int breedStrengthCap = 110;
	public static int breedBoneCost = 25;
	public static int breedMeatCost = 10;
	public static int farmLifeCap = 110;
	public static int farmFaithCost = 4000;
	public static int farmBoneCost = 18;
	public static int fireFaithCost = 3600;
	public static int fireWoodCost = 10;
	public static int fireFishCost = 5;
	public static int fishingFaithCost = 3500;
	public static int fishingBoneCost = 12;
	public static int woodFaithCost = 2300;
	public static int woodStrengthCap = 110;

	/**
	 * Stored as bytes, so each value must stay within -128 to 127. A larger figure needs a cast
	 * and wraps: (byte) 130 becomes -126.
	 */
	public static byte tendStaminaCost = 5, fishingStaminaCost = 9, captureStaminaCost = 15, encounterAttackStaminaCost = 20, largeEnemyStaminaDamage = 4, smallEnemyStaminaDamage = 3, woodStaminaCost = 5;
	/**
	 * dailyStaminaGain, at 90, is the largest of these byte values, and the same byte range
	 * applies to all of them.
	 */
	public static byte dailyStaminaGain = 90, honeyStaminaCost = 8, fireStaminaCost = 2, dinosaurStaminaCost = 4;

	/**
	 * Eleven rows of five bytes. The first column runs 6, 9, 10, 32 to 35, 63 to 65 and 80 with no
	 * repeats, and the last four rows are zero after that column. The largest value, 110, still
	 * fits in a byte.
	 */
	public static final byte[][] itemData = new byte[][] {
		new byte[] { 6, 2, 3, 70, 60 },
		new byte[] { 9, 4, 1, 110, 60 },
		new byte[] { 10, 9, 5, 40, 30 },
		new byte[] { 32, 6, 10, 40, 30 },
		new byte[] { 33, 0, 4, 30, 20 },
		new byte[] { 34, 7, 3, 60, 50 },
		new byte[] { 35, 10, 8, 90, 60 },
		new byte[] { 63, 0, 0, 0, 0 },
		new byte[] { 64, 0, 0, 0, 0 },
		new byte[] { 65, 0, 0, 0, 0 },
		new byte[] { 80, 0, 0, 0, 0, },
	};

	/**
	 * The same three (x, y) positions as eggData; only the third column differs: 1, 0, 0 here
	 * against 0, 1, 1 there.
	 */
	public static final int[][] nestData = {
		new int[] { 368, 60, 1 },
		new int[] { 40, 112, 0 },
		new int[] { 40, 140, 0 },
	};

	public static final int[][] eggData = {
		new int[] { 368, 60, 0 },
		new int[] { 40, 112, 1 },
		new int[] { 40, 140, 1 },
	};

	/**
	 * Reassigned on every loadPackAImage call with no null check, and null if "/a.pkg" fails to
	 * decode.
	 */
	public static Image packAImage;

	/**
	 * Rows of four screen values in which the third exceeds the first and the fourth exceeds the
	 * second, consistent with (x1, y1, x2, y2) corners. x stays within 0 to 240 and y within 20 to
	 * 320. Rows are keyed only by position, so inserting a row shifts every later rectangle.
	 */
	public static final int[][] touchRects = { { 210, 290, 240, 320 }, { 202, 284, 240, 320 }, { 182, 162, 197, 177 }, { 182, 204, 197, 219 },
			{ 155, 182, 226, 200 }, { 0, 290, 34, 320 }, { 206, 290, 240, 320 }, { 79, 111, 143, 133 }, { 79, 149, 143, 171 },
			{ 79, 187, 143, 209 }, { 93, 166, 108, 182 }, { 134, 166, 150, 182 }, { 36, 290, 68, 320 }, { 70, 290, 102, 320 },
			{ 104, 290, 136, 320 }, { 39, 290, 49, 319 }, { 190, 290, 207, 319 }, { 184, 84, 200, 97 },
			{ 184, 179, 200, 194 }, { 74, 90, 110, 120 }, { 74, 128, 110, 158 }, { 74, 166, 110, 196 }, { 90, 90, 140, 120 },
			{ 90, 128, 140, 158 }, { 90, 166, 140, 196 }, { 77, 249, 152, 261 }, { 0, 290, 19, 320 }, { 65, 265, 100, 288 },
			{ 138, 265, 174, 288 }, { 48, 265, 83, 288 }, { 111, 265, 146, 288 }, { 173, 265, 208, 288 },
			{ 110, 20, 130, 40 }, { 110, 280, 130, 300 }, { 20, 150, 40, 170 }, { 200, 150, 220, 170 }, { 40, 259, 160, 274 },
			{ 40, 276, 160, 291 }, { 110, 299, 130, 309 }, { 110, 310, 130, 320 }, { 10, 233, 238, 302 },
			{ 138, 290, 170, 320 }, { 173, 290, 205, 320 }, { 35, 75, 203, 111 }, { 35, 120, 203, 156 },
			{ 35, 165, 203, 201 }, { 40, 112, 196, 139 }, { 40, 145, 196, 172 }, { 40, 176, 196, 203 },
			{ 168, 151, 187, 170 }, { 51, 151, 70, 170 } };

	/**
	 * saveChoiceImage and savePieceImage come from ri.pkg through loadSaveImages, and
	 * volumeBarImage comes from ri.pkg through loadPack9Images.
	 */
	public static Image saveChoiceImage = null;
	public static Image volumeBarImage = null;
	public static Image savePieceImage = null;

	/**
	 * Returns languageStrings[index] with no bounds check, so an index past the table in use
	 * throws ArrayIndexOutOfBoundsException. Example: with language set to 1, the first call sees
	 * 1 != 0, loads "/en.lng" and stores 1 in loadedLanguage; later calls skip loading until
	 * language changes again.
	 */
	public final static String getString(int index) {
		if (GameResources.language != loadedLanguage
				|| GameResources.languageStrings == null) {
			// The reload runs on the calling thread, so the first string after a language change
			// pays for a full file read.
			loadLanguage();
		}
		return languageStrings[index];
	}

	/**
	 * Picks a two-letter code from language, opens "/<code>.lng" on the classpath and replaces
	 * languageStrings with its contents. The file holds a big-endian short count followed by that
	 * many readUTF strings, each a two-byte length and then modified UTF-8 bytes.
	 */
	private final static void loadLanguage() {
		try {
			// Stays empty for an unknown language value, which turns the resource path into
			// "/.lng".
			String code = "";
			switch (language) {
			case 0: {
				code = "cn";
				break;
			}
			case 1: {
				code = "en";
				break;
			}
			case 2: {
				code = "fr";
				break;
			}
			case 3: {
				code = "de";
				break;
			}
			case 4: {
				code = "it";
				break;
			}
			case 5: {
				code = "es";
				break;
			}
			default: {
				break;
			}
			}
			// new Object().getClass() is Object.class, and the leading "/" makes the path absolute
			// from the classpath root. A missing file gives a null stream; the first read then
			// throws NullPointerException, the catch swallows it, and languageStrings keeps its
			// previous table.
			final DataInputStream dataInputStream = new DataInputStream(
					new Object().getClass().getResourceAsStream("/" + code + ".lng"));
			// A negative count makes the array allocation throw, which also leaves the previous
			// table in place.
			final short count = dataInputStream.readShort();
			// The new array is installed before any string is read. A read failure part way
			// through leaves the later slots null, and getString returns null for them.
			languageStrings = new String[count];
			for (int n = 0; n < count; ++n) {
				languageStrings[n] = dataInputStream.readUTF();
			}
			dataInputStream.close();
		} catch (Exception e) {
		}
		// Runs after both success and failure, so a failed load is not retried until language
		// changes to another value and back.
		loadedLanguage = language;
	}

	/**
	 * Decodes a whole resource with Image.createImage(String). Any failure, such as a missing path
	 * or bad image data, returns null instead of throwing, unlike loadPkgImage.
	 */
	public static final Image loadImage(String path) {
		Image image = null;
		try {

			image = Image.createImage(path);
		} catch (Exception e) {
		}
		return image;
	}

	// Non-negative random int
	public static final int nextRandomInt() {
		// The left shift drops bit 31 and the unsigned right shift brings in a zero, which equals
		// masking with 0x7FFFFFFF. Examples: nextInt() of -1 (0xFFFFFFFF) gives 2147483647, 5
		// stays 5, and -2147483648 gives 0.
		return (random.nextInt() << 1) >>> 1;
	}

	// Reads record 1 when readOnly; otherwise recreates the store holding only the given data
	public static final byte[] accessRecord(boolean readOnly, byte[] data,
			String storeName) {
		// Stays null for every write, so callers get data back only from a successful read.
		byte[] result = null;
		// A write with null data returns before touching storage. A read ignores data, so callers
		// may pass null when readOnly is true.
		if (data == null && !readOnly) {
			return null;
		}
		// A write deletes any existing store first, so the store is rebuilt and its first added
		// record gets ID 1 again.
		if (!readOnly) {
			// listRecordStores returns null when this MIDlet suite owns no stores, and the delete
			// loop is then skipped.
			String[] recordStores = RecordStore.listRecordStores();
			if (recordStores != null) {
				try {
					for (int n = 0; n < recordStores.length; ++n) {
						if (storeName.equals(recordStores[n])) {
							// deleteRecordStore throws if the store is still open elsewhere. The
							// catch hides that, and the write continues against the existing
							// store.
							RecordStore.deleteRecordStore(storeName);
							break;
						}
					}
				} catch (Exception e) {
				}
			}
		}
		RecordStore store = null;
		try {
			// Opened with createIfNecessary set to true even for reads. Reading a store that does
			// not exist therefore creates it empty and returns null, and recordStoreExists reports
			// true afterwards.
			store = RecordStore.openRecordStore(storeName, true);
			// After a successful delete, a write always lands in this branch and adds data as
			// record 1 of the new store.
			if (store.getNumRecords() == 0) {
				if (!readOnly) {
					store.addRecord(data, 0, data.length);
				}
			} else if (readOnly) {
				result = store.getRecord(1);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
		} catch (Exception e) {
		} finally {
			// Closing in finally runs after reads, writes and failures alike, so no store handle
			// outlives the call.
			try {
				if (store != null) {
					store.closeRecordStore();
				}
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Fills six pkgImages slots from 1.pkg, each guarded by a null check, so a repeat call decodes
	 * nothing new. Every loadPkgImage call reopens and rescans the archive, so a cold call reads
	 * the header of 1.pkg six times.
	 */
	public static final void loadPack1Images() {

		if (pkgImages[2] == null) {
			// A missing entry makes loadPkgImage throw NullPointerException. It escapes this
			// method and leaves the following slots unloaded until the next call.
			pkgImages[2] = loadPkgImage("1.pkg", "2.png");
		}

		if (pkgImages[4] == null) {
			pkgImages[4] = loadPkgImage("1.pkg", "103.png");
		}

		if (pkgImages[10] == null) {
			pkgImages[10] = loadPkgImage("1.pkg", "11.png");
		}

		if (pkgImages[14] == null) {
			pkgImages[14] = loadPkgImage("1.pkg", "15.png");
		}

		if (pkgImages[15] == null) {
			pkgImages[15] = loadPkgImage("1.pkg", "16.png");
		}

		if (pkgImages[16] == null) {
			pkgImages[16] = loadPkgImage("1.pkg", "17.png");
		}

	}

	/**
	 * Fills twenty pkgImages slots and treeImages 0 to 2 and xtImage from 2.pkg, and slot 29 from
	 * "/xrz.pkg", each only while null.
	 */
	public static final void loadPack2Images() {

		if (pkgImages[9] == null) {
			pkgImages[9] = loadPkgImage("2.pkg", "10.png");
		}

		if (treeImages[2] == null) {
			treeImages[2] = loadPkgImage("2.pkg", "18.png");
		}

		if (pkgImages[17] == null) {
			pkgImages[17] = loadPkgImage("2.pkg", "19.png");
		}

		if (pkgImages[18] == null) {
			pkgImages[18] = loadPkgImage("2.pkg", "20.png");
		}

		if (pkgImages[20] == null) {
			pkgImages[20] = loadPkgImage("2.pkg", "22.png");
		}

		if (pkgImages[21] == null) {
			pkgImages[21] = loadPkgImage("2.pkg", "23.png");
		}

		if (pkgImages[22] == null) {
			pkgImages[22] = loadPkgImage("2.pkg", "24.png");
		}

		if (pkgImages[23] == null) {
			pkgImages[23] = loadPkgImage("2.pkg", "25.png");
		}

		if (pkgImages[24] == null) {
			pkgImages[24] = loadPkgImage("2.pkg", "26.png");
		}

		// Slot 0 and treeImages[1] decode the same entry separately, giving two distinct Image
		// objects.
		if (pkgImages[0] == null) {
			pkgImages[0] = loadPkgImage("2.pkg", "3.png");
		}

		if (treeImages[1] == null) {
			treeImages[1] = loadPkgImage("2.pkg", "3.png");
		}

		if (pkgImages[29] == null) {
			// Goes through loadImage, so "/xrz.pkg" is decoded as a plain image file. A failed
			// decode leaves the slot null, and the next call retries.
			pkgImages[29] = loadImage("/xrz.pkg");
		}

		if (pkgImages[30] == null) {
			pkgImages[30] = loadPkgImage("2.pkg", "31.png");
		}

		if (pkgImages[31] == null) {
			pkgImages[31] = loadPkgImage("2.pkg", "32.png");
		}

		if (pkgImages[32] == null) {
			pkgImages[32] = loadPkgImage("2.pkg", "33.png");
		}

		if (pkgImages[33] == null) {
			pkgImages[33] = loadPkgImage("2.pkg", "36.png");
		}

		if (pkgImages[34] == null) {
			pkgImages[34] = loadPkgImage("2.pkg", "37.png");
		}

		if (treeImages[0] == null) {
			treeImages[0] = loadPkgImage("2.pkg", "4.png");
		}

		if (pkgImages[37] == null) {
			pkgImages[37] = loadPkgImage("2.pkg", "40.png");
		}

		if (pkgImages[38] == null) {
			pkgImages[38] = loadPkgImage("2.pkg", "41.png");
		}

		if (pkgImages[5] == null) {
			pkgImages[5] = loadPkgImage("2.pkg", "6.png");
		}

		if (pkgImages[6] == null) {
			pkgImages[6] = loadPkgImage("2.pkg", "7.png");
		}

		if (pkgImages[7] == null) {
			pkgImages[7] = loadPkgImage("2.pkg", "8.png");
		}

		if (pkgImages[8] == null) {
			pkgImages[8] = loadPkgImage("2.pkg", "9.png");
		}

		if (xtImage == null) {
			xtImage = loadPkgImage("2.pkg", "xt.png");
		}

	}

	/**
	 * Fills seven pkgImages slots and treeImages 3 and 4 from 3.pkg, each only while null.
	 */
	public static final void loadPack3Images() {

		if (pkgImages[1] == null) {
			pkgImages[1] = loadPkgImage("3.pkg", "101.png");
		}

		if (pkgImages[3] == null) {
			pkgImages[3] = loadPkgImage("3.pkg", "102.png");
		}

		if (pkgImages[25] == null) {
			pkgImages[25] = loadPkgImage("3.pkg", "27.png");
		}

		if (pkgImages[26] == null) {
			pkgImages[26] = loadPkgImage("3.pkg", "28.png");
		}

		if (pkgImages[27] == null) {
			pkgImages[27] = loadPkgImage("3.pkg", "29.png");
		}

		if (treeImages[3] == null) {
			treeImages[3] = loadPkgImage("3.pkg", "34.png");
		}

		if (treeImages[4] == null) {
			treeImages[4] = loadPkgImage("3.pkg", "35.png");
		}

		if (pkgImages[28] == null) {
			pkgImages[28] = loadPkgImage("3.pkg", "5.png");
		}

		if (pkgImages[35] == null) {
			pkgImages[35] = loadPkgImage("3.pkg", "38.png");
		}
	}

	/**
	 * Loads three images from 6.pkg, each only while null. A missing entry throws out of the
	 * method before the later images load.
	 */
	public static final void loadGameOverImages() {

		if (gameOverImage == null) {
			gameOverImage = loadPkgImage("6.pkg", "gameover.png");
		}

		if (gameOver2Image == null) {
			gameOver2Image = loadPkgImage("6.pkg", "gameover2.png");
		}

		if (overGuangImage == null) {
			overGuangImage = loadPkgImage("6.pkg", "overguang.png");
		}

	}

	/**
	 * Loads the in-game menu set: tenXImage from its own resource, plus the five menuItemImages
	 * and many separate fields from 7.pkg. Apart from menuItemImages, each field is decoded only
	 * while null.
	 */
	public static final void loadPack7Images() {

		if (tenXImage == null) {
			tenXImage = loadImage("/10X.pkg");

		}

		// The array is new each time, so the null checks below always pass and all five entries
		// are decoded on every call.
		menuItemImages = new Image[5];
		if (menuItemImages[0] == null) {
			menuItemImages[0] = loadPkgImage("7.pkg", "package.png");

		}
		if (menuItemImages[1] == null) {
			menuItemImages[1] = loadPkgImage("7.pkg", "daoju.png");

		}
		if (menuItemImages[2] == null) {
			menuItemImages[2] = loadPkgImage("7.pkg", "god.png");

		}
		// Slot 4 loads before slot 3. The order has no effect, since each slot is filled
		// independently.
		if (menuItemImages[4] == null) {
			menuItemImages[4] = loadPkgImage("7.pkg", "storge.png");

		}
		if (menuItemImages[3] == null) {
			menuItemImages[3] = loadPkgImage("7.pkg", "sleep.png");

		}

		// itemIconsImage and slot 19 are meant to hold the same Image. The second check covers a
		// slot filled earlier while itemIconsImage was still null.
		if (pkgImages[19] == null) {
			pkgImages[19] = loadPkgImage("7.pkg", "21.png");
			itemIconsImage = pkgImages[19];
		}
		if (itemIconsImage == null) {
			itemIconsImage = pkgImages[19] = loadPkgImage("7.pkg", "21.png");
		}

		// 石头
		if (stoneImage == null) {
			stoneImage = loadPkgImage("7.pkg", "stone.png");
		}

		// 石头
		if (stone2Image == null) {
			stone2Image = loadPkgImage("7.pkg", "stone2.png");
		}

		if (numImage == null) {
			numImage = loadPkgImage("7.pkg", "num.png");

		}

		// 保存
		if (saveGrayImage == null) {
			saveGrayImage = loadPkgImage("7.pkg", "save_gray.png");
		}
		// 灰色道具
		if (daojuGrayImage == null) {
			daojuGrayImage = loadPkgImage("7.pkg", "daoju_gray.png");
		}

		// 灰色睡觉
		if (sleepGrayImage == null) {
			sleepGrayImage = loadPkgImage("7.pkg", "sleep_gray.png");
		}

		// 返回
		if (backImage == null) {
			backImage = loadPkgImage("7.pkg", "fanhui.png");
		}

		// 确定
		if (confirmImage == null) {
			confirmImage = loadPkgImage("7.pkg", "queding.png");
		}

		if (gongfengImage == null) {
			gongfengImage = loadPkgImage("7.pkg", "gongfeng.png");

		}

		if (gongjianImage == null) {
			gongjianImage = loadPkgImage("7.pkg", "gongjian.png");

		}

		if (learnSkillImage == null) {
			learnSkillImage = loadPkgImage("7.pkg", "learnSkill.png");

		}

		// Shared with loadPack5Images; whichever method runs first decodes the image.
		if(arrowSmallImage == null){
			arrowSmallImage = loadPkgImage("7.pkg", "jiantousmall.png");
		}

		// 主菜单界面
		if (mainMenuImage == null) {
			mainMenuImage = loadPkgImage("7.pkg", "mainmenu.png");

		}

		// 查看界面
		if (viewImage == null) {
			viewImage = loadPkgImage("7.pkg", "view.png");

		}

		if (oblationImage == null) {
			oblationImage = loadPkgImage("7.pkg", "oblation.png");

		}

		if (wupinImage == null) {
			wupinImage = loadPkgImage("7.pkg", "wupin.png");

		}

		if (grayImage == null) {
			grayImage = loadPkgImage("7.pkg", "gray.png");

		}

		if (tutengImage == null) {
			tutengImage = loadPkgImage("7.pkg", "tuteng.png");
		}

		// 问号
		if (wenhaoImage == null) {
			wenhaoImage = loadPkgImage("7.pkg", "wenhao.png");
		}

	}

	/**
	 * Lazy loads from "8.pkg"; fills only pack8Images slots 5 to 9.
	 */
	public static final void loadPack8Images() {

		// Fills six single images and then pack8Images slots 5 to 9, all from 8.pkg and each
		// behind its own null check.
		if (uiGroundImage == null) {
			uiGroundImage = loadPkgImage("8.pkg", "uiground.png");
		}

		if (tubiaoImage == null) {
			tubiaoImage = loadPkgImage("8.pkg", "tubiao.png");
		}

		if (numCaiImage == null) {
			numCaiImage = loadPkgImage("8.pkg", "shuzi-cai.png");
		}

		if (numBaiImage == null) {
			numBaiImage = loadPkgImage("8.pkg", "shuzi-bai.png");
		}

		if (starImage == null) {
			starImage = loadPkgImage("8.pkg", "star.png");
		}

		if (dateImage == null) {
			dateImage = loadPkgImage("8.pkg", "date.png");
		}

		// Entry names step with the slot: slot 5 takes "80.png" and slot 9 takes "84.png", so the
		// entry number is the slot plus 75.
		if (pack8Images[5] == null) {
			pack8Images[5] = loadPkgImage("8.pkg", "80.png");
		}

		if (pack8Images[6] == null) {
			pack8Images[6] = loadPkgImage("8.pkg", "81.png");
		}

		if (pack8Images[7] == null) {
			pack8Images[7] = loadPkgImage("8.pkg", "82.png");
		}

		if (pack8Images[8] == null) {
			pack8Images[8] = loadPkgImage("8.pkg", "83.png");
		}

		if (pack8Images[9] == null) {
			pack8Images[9] = loadPkgImage("8.pkg", "84.png");
		}

	}

	public static final void loadPack9Images() {
		// Reads 9.pkg in full on every call, even when both images are already set. If the archive
		// tag is wrong the array is null, and with menuBgImage still null the next statement
		// throws NullPointerException.
		mainPackageBytes = readPkgEntries("/9.pkg", menuFileNames);
		if (menuBgImage == null) {
			// Image.createImage on a byte array throws IllegalArgumentException when the bytes do
			// not decode as an image.
			menuBgImage = Image.createImage(mainPackageBytes[0], 0,
					mainPackageBytes[0].length);
		}
		if (menuFaceImage == null) {
			menuFaceImage = Image.createImage(mainPackageBytes[1], 0,
					mainPackageBytes[1].length);
		}

		if (volumeBarImage == null) {
			// Comes from ri.pkg through the single-entry reader, unlike the two images above.
			volumeBarImage = loadPkgImage("ri.pkg", "aa.png");
		}
	}

	/**
	 * Positions in imageFileNames fix the targets. For example, index 4 "queding2.png" becomes
	 * queding2Image and index 7 "cover.png" becomes coverImage, so reordering that array swaps
	 * images. The archive is read on every call.
	 */
	public static final void loadPack5Images() {
		// Entries 0 and 1, "42.png" and "43.png", fill pkgImages slots 39 and 40. A null
		// packageBytes, or a null slot inside it, throws NullPointerException at the first image
		// that is still unset.
		packageBytes = readPkgEntries("/5.pkg", imageFileNames);
		if (pkgImages[39] == null) {
			pkgImages[39] = Image.createImage(packageBytes[0], 0,
					packageBytes[0].length);
		}

		if (pkgImages[40] == null) {
			pkgImages[40] = Image.createImage(packageBytes[1], 0,
					packageBytes[1].length);
		}

		if (chooseImage == null) {
			chooseImage = Image.createImage(packageBytes[2], 0,
					packageBytes[2].length);
		}

		if (wujianImage == null) {
			wujianImage = Image.createImage(packageBytes[3], 0,
					packageBytes[3].length);
		}

		if (queding2Image == null) {
			queding2Image = Image.createImage(packageBytes[4], 0,
					packageBytes[4].length);
		}
		if (fanhui2Image == null) {
			fanhui2Image = Image.createImage(packageBytes[5], 0,
					packageBytes[5].length);
		}
		if (helpJianImage == null) {
			helpJianImage = Image.createImage(packageBytes[6], 0,
					packageBytes[6].length);
		}
		if (coverImage == null) {
			coverImage = Image.createImage(packageBytes[7], 0,
					packageBytes[7].length);
		}
		if (cover1Image == null) {
			cover1Image = Image.createImage(packageBytes[8], 0,
					packageBytes[8].length);
		}
		if (cover2Image == null) {
			cover2Image = Image.createImage(packageBytes[9], 0,
					packageBytes[9].length);
		}
		if (fengjian1Image == null) {
			fengjian1Image = Image.createImage(packageBytes[10], 0,
					packageBytes[10].length);
		}
		if (fengjian2Image == null) {
			fengjian2Image = Image.createImage(packageBytes[11], 0,
					packageBytes[11].length);
		}

		// Uses the same guard as loadPack7Images, so calling this method first still provides the
		// small arrow.
		if(arrowSmallImage == null){
			arrowSmallImage = loadPkgImage("7.pkg", "jiantousmall.png");
		}

	}

	// Draws the width x height part of the image at (srcX, srcY) to (destX, destY), then resets the clip to the whole screen
	public static final void drawImageRegion(int srcX, int srcY, int width, int height, int destX, int destY,
			Graphics graphics, Image image) {
		// The clip limits drawing to the destination rectangle, so only the requested part of the
		// larger image appears.
		graphics.setClip(destX, destY, width, height);
		// Offsetting by the source origin puts image pixel (srcX, srcY) at (destX, destY); anchor
		// 20 is Graphics.TOP | Graphics.LEFT (16 | 4). Example: srcX 32, srcY 0, width 16, destX
		// 100 and destY 50 draw the image at x 68, and the clip shows screen columns 100 to 115,
		// which are source columns 32 to 47.
		graphics.drawImage(image, destX - srcX, destY - srcY, 20);
		// Resets the clip to the full screen rather than to the caller's earlier clip, so any clip
		// set before the call is lost.
		graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
	}

	/**
	 * Looks for an exact, case-sensitive name among the suite's stores and returns false when
	 * listRecordStores gives null. A read through accessRecord creates the store, so this returns
	 * true after such a read even when nothing was ever saved.
	 */
	public static final boolean recordStoreExists(String storeName) {
		String[] recordStores = RecordStore.listRecordStores();
		if (recordStores != null) {
			for (int n = 0; n < recordStores.length; n++) {
				// A null storeName never matches, because equals(null) returns false.
				if (recordStores[n].equals(storeName)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The bytes are not checked for null. A missing entry or a bad archive makes data.length throw
	 * NullPointerException, and undecodable bytes make createImage throw IllegalArgumentException.
	 * Either exception aborts the rest of the calling loader.
	 */
	public static final Image loadPkgImage(String pkgName, String entryName) {
		byte[] data = readPkgEntry(pkgName, entryName);
		return Image.createImage(data, 0, data.length);
	}

	// Reads the listed entries of a PKG0 archive; entries not found stay null
	public static final byte[][] readPkgEntries(String path, String[] names) {
		// The archive layout, read here and in readPkgEntry, is: a readUTF tag "PKG0", an int
		// entry count, count pairs of (readUTF name, int size), and then the entry bodies back to
		// back in header order. Result slots follow the order of names, not the order in the
		// archive.
		byte[][] entries = new byte[names.length][];
		try {
			// A missing resource gives a null stream. The first read throws, and the catch returns
			// the all-null array, whereas a wrong tag returns null itself, so callers face two
			// different failure shapes.
			InputStream resourceAsStream = new Object().getClass().getResourceAsStream(path);
			DataInputStream stream = new DataInputStream(resourceAsStream);
			if (0 != stream.readUTF().compareTo("PKG0")) {
				return null;
			}
			int count = stream.readInt();
			int[] sizes = new int[count];
			String[] entryNames = new String[count];
			for (int n = 0; n < count; n++) {
				entryNames[n] = stream.readUTF();
				sizes[n] = stream.readInt();
			}
			for (int n = 0; n < count; n++) {
				int index;
				// Searches the requested names for the current archive entry. The first equal name
				// wins, so if names holds a duplicate, only its first slot is filled.
				for (index = 0; index < names.length && names[index].compareTo(entryNames[n]) != 0; index++) {
				}
				// Bodies that were not requested are skipped to keep the stream aligned with the
				// next body. Example: with entries a (10 bytes) and b (20 bytes) and names {"b"},
				// a's 10 bytes are skipped and b's 20 are read into slot 0.
				if (index >= names.length) {
					stream.skipBytes(sizes[n]);
				} else {
					entries[index] = new byte[sizes[n]];
					stream.readFully(entries[index]);
				}
			}
			stream.close();
		} catch (Exception e) {
		}
		return entries;
	}

	// Reads one entry of a PKG0 archive; null if the archive is invalid or the entry is missing
	public static final byte[] readPkgEntry(String pkgName, String entryName) {
		// Returns null when the tag is wrong or no header matches entryName.
		byte[] data = null;
		int size = -1;
		try {
			InputStream resourceAsStream = new Object().getClass().getResourceAsStream("/" + pkgName);
			DataInputStream stream = new DataInputStream(resourceAsStream);
			if (0 != stream.readUTF().compareTo("PKG0")) {
				return null;
			}
			int count = stream.readInt();
			// offset sums the sizes of the entries listed before the match, counted from the end
			// of the header table, because all headers are read before any body. Example: for
			// entries a (10), b (20) and c (5) and entryName "b", n = 0 adds 10, n = 1 sets size
			// to 20 and stops adding, and c is ignored, so the method skips 10 bytes and reads 20.
			int offset = 0;
			for (int n = 0; n < count; n++) {
				String name = stream.readUTF();
				int entrySize = stream.readInt();
				if (entryName.compareTo(name) == 0) {
					size = entrySize;
				}
				if (size == -1) {
					offset += entrySize;
				}
			}
			if (size == -1) {
				return null;
			}
			data = new byte[size];
			stream.skipBytes(offset);
			stream.readFully(data);
			stream.close();
		} catch (Exception e) {
		}
		return data;
	}

	/**
	 * Assigns without a null guard, so each call decodes "/a.pkg" again as a plain image and
	 * replaces the previous one.
	 */
	public static final void loadPackAImage() {
		packAImage = loadImage("/a.pkg");
	}

	/**
	 * Opens without creating, so a missing store raises RecordStoreNotFoundException, which is
	 * printed, and the method returns null. Record IDs in a store start at 1.
	 */
	public static final byte[] readRecord(String storeName, int recordId) {
		byte[] data = null;
		try {
			RecordStore store = RecordStore.openRecordStore(storeName, false);
			data = store.getRecord(recordId);
			store.closeRecordStore();
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * setRecord needs recordId to exist already. A fresh store created by this open has no
	 * records, so the call fails with InvalidRecordIDException, a RecordStoreException that is
	 * printed; addRecord is the method here that writes into an empty store. Null data throws
	 * NullPointerException out of the method, since only record store exceptions are caught.
	 */
	public static final void writeRecord(String storeName, byte[] data, int recordId) {
		try {
			RecordStore store = RecordStore.openRecordStore(storeName, true);
			store.setRecord(recordId, data, 0, data.length);
			store.closeRecordStore();
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends a new record on each call, so repeated calls grow the store. The new record's ID is
	 * not returned; in a new store the IDs count up from 1.
	 */
	public static final void addRecord(String storeName, byte[] data) {
		try {
			RecordStore store = RecordStore.openRecordStore(storeName, true);
			store.addRecord(data, 0, data.length);
			store.closeRecordStore();
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads three images from ri.pkg, each only while null. healthBarImage is the package-private
	 * one of the three.
	 */
	public static final void loadSaveImages() {
		if (saveChoiceImage == null) {
			saveChoiceImage = loadPkgImage("ri.pkg", "save_choice.png");
		}
		if (savePieceImage == null) {
			savePieceImage = loadPkgImage("ri.pkg", "save_piece.png");
		}
		if (healthBarImage == null) {
			healthBarImage = loadPkgImage("ri.pkg", "bb.png");
		}
	}
}
