/*
 * Holds the game's shared resources and settings in static fields. It loads the per-language
 * string table from a ".lng" resource, loads images on demand from ".pkg" archives, stores two
 * option bytes in a record store, draws single frames from sprite sheets through clipping, and
 * splits dialog strings into line ranges. Image loaders check their target for null before
 * reading, so a repeated call does no work; unload methods set the targets back to null so the
 * next load reads the archive again. String lookups reload the table whenever languageIndex
 * differs from the language last loaded. Some loaders copy images that loadPkg5 creates, and
 * loadPkg7A writes into an array that loadItemImages allocates, so the order of those calls
 * matters.
 */
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class Assets {

    /**
     * These display strings are fixed in source and are not part of the table that loadTexts
     * replaces, so they keep the same content whatever languageIndex holds.
     */
    public static final String[] skillNames = {
        "\u9493\u3000\u3000\u9c7c",  // Fish
        "\u4f10\u3000\u3000\u6728",  // Woodcutting
        "\u91c7\u3000\u3000\u871c",  // Collect honey
        "\u94bb\u6728\u53d6\u706b"   // Make fire
    };

    /**
     * Like skillNames, this array is fixed in source, so it does not change when languageIndex
     * changes.
     */
    public static final String[] offerMenuItems = {
        "\u4f20\u6388\u6280\u80fd",
        "\u4f9b\u3000\u3000\u5949",
        "\u6069      \u8d50"
    };

    /**
     * Has five entries, one more than skillNames, so an index that is valid here is not always
     * valid in skillNames.
     */
    public static final String[] allSkillNames = {
        "\u9493\u3000\u3000\u9c7c",
        "\u4f10\u3000\u3000\u6728",
        "\u94bb\u6728\u53d6\u706b",
        "\u8015\u3000\u3000\u79cd",
        "\u517b\u3000\u3000\u8702"
    };

    /**
     * Unlike the arrays above, this field is not final, so other code can replace the whole array
     * at runtime.
     */
    public static String[] mainMenuItems = {
        "\u7269\u54c1",  // Items
        "\u6280\u80fd",  // Skills
        "\u795e\u660e",  // God
        "\u7761\u89c9",  // Sleep
        "\u5b58\u76d8"   // Save
    };

    /**
     * Each single image field starts as null and is filled by the loadPkg method that reads it,
     * which tests for null first so an image already present is never read again.
     */
    static Image stoneImage = null;
    static Image stone2Image = null;
    static Image chooseImage = null;
    static Image mainMenuImage = null;
    static Image viewImage = null;
    /**
     * Stays null until loadItemImages allocates a fresh five-slot array. loadPkg7A writes slot 3
     * and so needs that array to exist already, or it throws NullPointerException.
     */
    static Image[] itemImages = null;
    static Image confirmImage = null;
    static Image backImage = null;
    static Image smallArrowImage = null;
    /**
     * Filled by loadPkg13 from "13.pkg". Unlike pkg13Image1, neither unloadStage1 nor reloadStage
     * touches it, so it stays loaded across those stage switches.
     */
    static Image pkg13Image2;
    /**
     * Entry names that loadPkg5 asks loadPkgEntries for. The result array follows this order, not
     * the order inside the archive, so loadPkg5's data[2], data[4], data[5] and data[6] are the
     * entries named third, fifth, sixth and seventh here; reordering this list changes which image
     * each field receives.
     */
    static String[] imageFileNames = {
        "42.png",
        "43.png",
        "choose.png",
        "wujian.png",
        "queding2.png",
        "fanhui2.png",
        "helpJian.png"
    };
    /**
     * loadPkg9 reads both entries from "9.pkg" in one pass; data[0] becomes mainImage and data[1]
     * becomes faceImage, following this order.
     */
    static String[] faceImageFileNames = {
        "main.png",
        "face.png"
    };
    static Image stoneTopImage = null;
    static Image gongfengImage = null;
    static Image gongjianImage = null;
    public static String[] musicPaths = {
        "/d.midi"
    };
    public static final String[] godTexts = {
        "\u795e\u660e\u7684\u6069\u8d50",
        "\u795e\u660e\u7684\u7737\u987e"
    };
    static Image pkg7Image21 = null;
    static Image daojuGrayImage = null;
    static Image sleepGrayImage = null;
    /**
     * Loaded by loadPkg7E from "7.pkg"; no unload method in this class clears it.
     */
    public static Image helpIconImage = null;
    /**
     * Created by loadPkg5. loadPkg7C copies this reference into confirmImage, so both fields then
     * point at the same Image object.
     */
    public static Image confirmButtonImage = null;
    /**
     * Created by loadPkg5 and copied by reference into backImage by loadPkg7B.
     */
    public static Image backButtonImage = null;
    public static Image helpJianImage = null;
    /**
     * Both mainImage and faceImage come from "9.pkg" through loadPkg9. unloadStage1 and
     * unloadPkgMain set them back to null so a later loadPkg9 call reloads them.
     */
    public static Image mainImage = null;
    public static Image faceImage = null;
    public static Image saveGrayImage = null;
    public static Image uiBackgroundImage = null;
    /**
     * The five images loadPkg8B, loadPkg8C and loadPkg8D fill here are all cleared together by
     * unloadPkg8.
     */
    public static Image tubiaoImage = null;
    public static Image digitImage = null;
    public static Image starImage = null;
    public static Image dateImage = null;
    public static Image pkg13Image1 = null;
    /**
     * Ten slots. In this class loadPkg8A fills slots 7 and 8 and unloadPkg8 clears them; the other
     * slots are left as they are.
     */
    public static Image[] skillIconImages = new Image[10];
    public static final byte[][] pickPositions = {
        { 3, 20 },
        { 7, 11 },
        { 9, 4 },
        { 10, 5 },
        { 12, 3 },
        { 18, 10 },
        { 18, 19 },
        { 19, 11 },
        { 19, 13 },
        { 19, 17 },
        { 19, 23 },
        { 19, 28 },
        { 21, 8 }
    };
    /**
     * A 33 by 28 byte grid, every cell zero when the class initializes, and zero equals cellNone.
     */
    static byte[][] cellGrid = new byte[33][28];
    public static final short[] menuIds = { 0, 1, 2, 3, 4, 5, 6 };
    public static final short maxItemIndex = 7;
    public static final short[] foodIds = { 8, 9, 10, 11 };
    public static final short[] skillIds = { 12, 13, 14, 15 };
    public static final short[] skill2Ids = { 17, 28 };
    public static final short cropSize = 4;
    public static final short pageLimit = 16;
    public static final short maxMenu = 5;
    public static final short maxNpc = 3;
    public static final short skillGoal = 17;
    public static final short maxSkill = 18;
    public static final short fishTextIndex = 25;
    public static final short honeyTextIndex = 26;
    public static final short woodTextIndex = 27;
    /**
     * Name of the record store that saveOptions writes and loadOptions reads; it holds one
     * two-byte record.
     */
    private static final String recordName = "setup";
    /**
     * Saved as byte 0 of the options record, 1 for true and 0 for false. When reading, loadOptions
     * treats any nonzero byte as true.
     */
    public static boolean firstRun = true;
    /**
     * Fifty lazily filled image slots shared by the loadPkg1, loadPkg2 and loadPkg3 methods; the
     * unload methods null groups of slots and request garbage collection.
     */
    static Image[] gameImages = new Image[50];
    /**
     * Five UI image slots; loadPkg2C fills slot 1, loadPkg2D slot 0 and loadPkg2E slot 2.
     */
    static Image[] uiImages = new Image[5];
    public static final short[] bagSlotIds = { 19, 20, 21, 22, 23, 24 };
    public static final byte stateIntro = 0;
    public static final byte stateGame = 1;
    public static final byte stateMenu = 2;
    public static final byte stateShop = 3;
    public static final byte stateSettings = 4;
    public static final byte stateOver = 5;
    /**
     * Selects the string table: values 0 to 5 map to the codes cn, en, fr, de, it and es in
     * loadTexts. Any other value matches no case, so the resource path is built without a language
     * code. Changing this field loads nothing by itself; the next getText or getTexts call notices
     * the difference and reloads.
     */
    public static byte languageIndex = 0;
    /**
     * Language of the table currently in texts. It starts at 0, the same as languageIndex, so the
     * array built into this class serves language 0 and no ".lng" file is read until languageIndex
     * changes. For example, loadOptions reading a stored 2 makes the next getText load "/fr.lng".
     */
    private static byte loadedLanguageIndex = 0;
    //用来保存字符串的集合
    private static String[] texts = {
        "\u5f00\u59cb\u6e38\u620f",
        "\u7ee7\u7eed\u6e38\u620f",
        "\u8c03\u51fa\u8bb0\u5f55",
        "\u6e38\u620f\u8bbe\u7f6e",
        "\u5e2e\u52a9\u8bf4\u660e",
        "\u5173\u3000\u3000\u4e8e",
        "\u9000\u3000\u3000\u51fa",
        "\u793a\u4f8b\u6e38\u620f\u5de5\u4f5c\u5ba4\nwww.studio.example\n",
        "\u6e38\u620f\u7b80\u4ecb",
        "\u4f7f\u7528\u89c4\u5219",
        "\u64cd\u4f5c\u65b9\u6cd5",
        "\u5ba2\u670d\u4fe1\u606f",
        "......1The implementation indicates its support for traversal "
            + "internal to a CustomItem by setting one or both of the TRAVERSE_HORIZONTAL or "
            + "TRAVERSE_VERTICAL bits in the value returned by getInteractionModes(). If neither "
            + "of these bits is set, the implementation is unwilling to let CustomItems traverse "
            + "internally, or the implementation does not support traversal at all. If the "
            + "implementation does support traversal but has declined to permit traversal internal "
            + "to CustomItems, the implementation will supply its own highlighting outside the "
            + "CustomItem's content area.\u6e38\u620f\u7b80\u4ecb\u5177\u4f53\u5185\u5bb9",
        "......2\u4f7f\u7528\u89c4\u5219\u5177\u4f53\u5185\u5bb9",
        "......3\u64cd\u4f5c\u65b9\u6cd5\u5177\u4f53\u5185\u5bb9",
        "......4\u5ba2\u670d\u4fe1\u606f\u5177\u4f53\u5185\u5bb9",
        "\u8fd4\u56de",
        "\u58f0\u97f3",
        "\u8bf7\u7a0d\u5019...",
        "\u7b80\u4f53\u4e2d\u6587",
        "\u82f1\u6587",
        "\u6cd5\u6587",
        "\u5fb7\u6587",
        "\u610f\u5927\u5229\u6587",
        "\u897f\u73ed\u7259\u6587",
        "\u5f00",
        "\u5173",
        "\u63095\u952e\u66f4\u6539",
        "\u8bed\u8a00",
        "#@\u963f\u66fc\uff0c\u52c7\u6562\u7684\u5b69\u5b50\u3002/\u5982\u4eca\u4f60\u5df2\u7ecf\u957f\u5927\uff0c\u662f/\u65f6\u5019\u63a5\u53d7\u795e\u5bf9\u65cf\u4eba\u7684/\u8003\u9a8c\u4e86\u3002\u5728\u4eca\u540e\u4e09\u5e74/\u91cc\uff0c\u4f60\u5c06\u4f9d\u9760\u81ea\u5df1\u7684/\u529b\u91cf\u5728\u8fd9\u7247\u86ee\u8352\u5927\u9646/\u4e0a\u751f\u5b58\u4e0b\u53bb\u3002\u544a\u8bc9\u6211/\u4f60\u7684\u7406\u60f3\u662f\u4ec0\u4e48\uff1f@\u6210\u4e3a\u50cf\u914b\u957f\u4e00\u6837\u4f1f\u5927/\u7684\u4eba\u662f\u6211\u7684\u68a6\u60f3\u3002@\u53ea\u6709\u5b8c\u6210\u795e\u660e\u8003\u9a8c\u7684/\u52c7\u8005\u624d\u6709\u5e0c\u671b\u6210\u4e3a\u4f1f/\u5927\u7684\u914b\u957f\u3002\u90a3\u662f\u52c7\u6c14/\u4e0e\u667a\u6167\u7684\u8c61\u5f81\u3002\u5b69\u5b50/\u4f60\u6709\u4fe1\u5fc3\u5417\uff1f@\u4e0d\u7ba1\u6709\u591a\u56f0\u96be\uff0c\u6709\u591a/\u5371\u9669\u6211\u90fd\u4e0d\u4f1a\u653e\u5f03\u81ea/\u5df1\u7684\u7406\u60f3\u3002@\u597d\uff0c\u4f5c\u4e3a\u5b88\u62a4\u8fd9\u4e2a\u90e8/\u843d\u7684\u795e\u660e\uff0c\u6211\u5c06\u5f15\u5bfc/\u4f60\u8d70\u5411\u6210\u529f\u7684\u5927\u95e8\u3002@\u6069\uff0c\u653e\u5fc3\u5427\uff0c\u6211\u4e0d\u4f1a/\u8ba9\u60a8\u5931\u671b\u7684\u3002\u4f46\u6211\u8be5/\u5e72\u4e9b\u4ec0\u4e48\u5462\uff1f@\u90a3\u4e9b\u5c0f\u6811\u82d7\u53ea\u8981\u6bcf\u5929/\u7ed9\u5b83\u4eec\u5531\u6b4c\uff0c\u5c31\u53ef\u4ee5/\u957f\u6210\u82f9\u679c\u6811\u3002\u65b9\u6cd5\u662f/\u8d70\u5230\u82f9\u679c\u6811\u5e7c\u82d7\u524d\uff0c/\u6309\u201c5\u201d\u952e\uff0c\u51e0\u5929\u540e/\u5e7c\u82d7\u5c31\u4f1a\u6e10\u6e10\u957f\u5927\u3002/\u5531\u5b8c\u6b4c\u540e\u4eca\u5929\u5c31\u5148\u597d/\u597d\u4f11\u606f\u4e00\u4e0b\uff0c\u60f3\u8981\u4f11/\u606f\u7684\u8bdd\u6309\u201c\u53f3\u8f6f\u952e\u201d/\u5f39\u51fa\u83dc\u5355\u9009\u62e9\u201c\u7761/\u89c9\u201d\u9879\u3002",
        "$@\u5662\uff0c\u54c8\u91cc\u9732\u7259\u3002",
        "#@\u7ecf\u8fc7\u4e00\u5929\u7684\u4f11\u606f\uff0c\u73b0/\u5728\u6211\u6765\u544a\u8bc9\u4f60\u5c4f\u5e55\u5de6/\u4e0a\u89d2\u7ea2\u8272\u5fc3\u578b\u4ee3\u8868\u751f/\u547d\uff0c\u84dd\u8272\u4ee3\u8868\u4f53\u529b\uff0c/\u9ec4\u8272\u4ee3\u8868\u4f60\u7684\u4fe1\u4ef0\u3002/\u4f60\u7684\u751f\u547d\u503c\u4f1a\u56e0\u9965\u997f/\u800c\u6301\u7eed\u51cf\u5c11\uff0c\u9700\u8981\u6ce8/\u610f\u7684\u662f\u5f53\u4f53\u529b\u503c\u7b49\u4e8e/0\u65f6\u5c31\u4f1a\u6655\u5012\uff0c\u4f53\u529b/\u503c\u53ef\u4ee5\u901a\u8fc7\u7761\u7720\u6765\u8865/\u5145\u3002\u9ec4\u8272\u4fe1\u4ef0\u2026\u2026@\u6069\uff0c\u6069\u3002\u6211\u8bb0\u4f4f\u4e86\u7ea2/\u8272\u7684\u662f\u751f\u547d\u503c\uff0c\u84dd\u8272/\u7684\u662f\u4f53\u529b\u503c\u3002@\u8bf7\u4e0d\u8981\u6253\u65ad\u8001\u4eba\u5bb6\u8bf4/\u8bdd\u3002\u5fd8\u4e86\u8bf4\u5230\u54ea\u4e86\uff0c/\u5b8c\u5168\u60f3\u4e0d\u8d77\u6765\u4e86\u8036\u3002/\u5bf9\u4e86\uff0c\u4e3a\u4e86\u80fd\u5728\u8fd9\u7247/\u86ee\u8352\u5927\u9646\u4e0a\u751f\u5b58\uff0c\u98df/\u7269\u662f\u5fc5\u4e0d\u53ef\u5c11\u7684\u3002\u4f60/\u5fc5\u987b\u4f9d\u9760\u81ea\u5df1\u7684\u529b\u91cf/\u7ef4\u6301\u751f\u6d3b\u3002\u90e8\u843d\u7684\u4e0a/\u65b9\u662f\u8d2b\u7620\u5927\u9646\uff0c\u73b0\u5728/\u8bd5\u7740\u8d70\u5230\u90a3\u770b\u770b\uff0c\u4e5f/\u8bb8\u4f1a\u6709\u610f\u60f3\u4e0d\u5230\u7684\u6536/\u83b7\u3002",
        "$@\u6211\u4f1a\u52aa\u529b\u5b8c\u6210\u7684\u3002",
        "$@\u4e0b\u6b21\u6211\u53ef\u4ee5\u5e2e\u4e0a\u5fd9\u3002",
        "#@\u83f2\u4e9a\u9700\u89813\u4e2a\u8702\u871c\uff0c/\u662f\u5426\u613f\u610f\u5e2e\u52a9\u5979\uff1f",
        "#@\u4f60\u5b8c\u6210\u4e86\u4efb\u52a1\uff0c/\u5a01\u671b\u5f97\u5230\u4e86\u63d0\u5347\u3002",
        "#@\u8f9c\u8d1f\u4e86\u65cf\u4eba\u7684\u671f\u671b\uff0c/\u5a01\u671b\u53d7\u5230\u4e86\u5f71\u54cd\u3002",
        "#@\u8389\u8389\u89815\u5757\u719f\u5357\u74dc\uff0c/\u662f\u5426\u613f\u610f\u5e2e\u52a9\u5979\uff1f",
        "#@\u83f2\u4e9a\u89815\u6761\u751f\u5c0f\u9c7c\uff0c/\u662f\u5426\u66ff\u8389\u8389\u6355\u9c7c\uff1f",
        "$@\u6211\u8bb0\u5f97\u5df2\u7ecf\u5531\u8fc7\u4e86\u3002",
        "$@\u5df2\u7ecf\u6ca1\u6709\u6728\u6750\u4e86\u3002",
        "$@\u5df2\u7ecf\u6ca1\u6709\u8702\u871c\u4e86\u3002",
        "$@\u6211\u597d\u7d2f\uff0c\u9700\u8981\u4f11\u606f\u3002",
        "$@\u963f\u66fc\u5728\u8d70\u8def\u7684\u65f6\u5019\uff0c/\u4f3c\u4e4e\u8e22\u4e86\u4e1c\u897f\u3002",
        "$@\u597d\u50cf\u5f88\u597d\u5403\u3002",
        "$@\u8611\u83c7\u6709\u6bd2\uff01/\u4f53\u529b\u503c\u51cf30\u3002",
        "$@\u8fd9\u96be\u9053\u5c31\u662f\u795e\u660e\u8bf4\u8fc7/\u7684\u201c\u795e\u5947\u7684\u8611\u83c7\u201d\uff1f/\u4f53\u529b\u503c\u52a030\u3002",
        "#@\u65f6\u95f4\u8fc7\u7684\u771f\u5feb\uff0c\u4e00\u8f6c/\u773c\u5df2\u7ecf\u8fc7\u53bb\u4e00\u5e74\u4e86\uff0c/\u4eca\u540e\u8fd8\u8981\u52aa\u529b\u54e6\u3002",
        "#@\u4eca\u5e74\u662f\u7b2c\u4e09\u4e2a\u5e74\u5934\u4e86\u3002/\u8ba9\u4f60\u68a6\u60f3\u7684\u79cd\u5b50\u5728\u86ee\u8352/\u5927\u9646\u53d1\u82bd\u5427\u3002",
        "#@\u662f\u5426\u8981\u94bb\u6728\u53d6\u706b\uff1f",
        "#@\u6ca1\u6709\u7bdd\u706b\u7684\u8bdd\u662f\u4f1a\u88ab/\u91ce\u517d\u653b\u51fb\u7684\u3002",
        "#@\u7761\u89c9\u65f6\u88ab\u91ce\u517d\u653b\u51fb\uff0c/\u73b0\u5728\u4f60\u7684\u751f\u547d\u503c\u53d8\u4e3a/0\u4e86\u3002",
        "$@\u54c8\u54c8\uff0c\u6349\u5230\u4e86\u3002",
        "$@\u83b7\u5f97\u6728\u6750 1 \u5757",
        "$@\u6211\u611f\u89c9\u8fd8\u662f\u5f88\u7d2f\u3002",
        "$@\u6211\u592a\u7d2f\u4e86\uff0c\u8eab\u4f53\u4e0d\u542c/\u4f7f\u5524\uff0c\u65e0\u6cd5\u5de5\u4f5c\u4e86\u3002@\u5b69\u5b50\uff0c\u62fc\u547d\u5e72\u6d3b\uff0c\u4e0d/\u6ce8\u610f\u4f11\u606f\uff0c\u8eab\u4f53\u4f1a\u627f/\u53d7\u4e0d\u4e86\u3002@\u6211\u592a\u7d2f\u4e86\u3002@\u597d\u597d\u4f11\u606f\u5427\u3002\u53ea\u8981\u5c06/\u4f53\u529b\u6062\u590d\u5230100\u540e\uff0c/\u5c31\u53ef\u4ee5\u7ee7\u7eed\u5e72\u6d3b\u4e86\u3002/\u540c\u65f6\u4f5c\u4e3a\u60e9\u7f5a\uff0c\u6bcf\u5929/\u4f1a\u6263\u9664\u4f6015\u751f\u547d\u503c\uff0c/\u6240\u4ee5\u8bb0\u4f4f\u4e0d\u8981\u8ba9\u81ea\u5df1/\u997f\u7740\u3002",
        "$@\u6211\u592a\u7d2f\u4e86\uff0c\u8eab\u4f53\u4e0d\u542c/\u4f7f\u5524\uff0c\u65e0\u6cd5\u5de5\u4f5c\u4e86\u3002",
        "#@\u963f\u514b\u59c6\u9700\u898110\u5757\u751f/\u8089\uff0c\u662f\u5426\u5e2e\u52a9\u4ed6\uff1f",
        "#@\u83f2\u4e9a\u60f3\u89814\u4e2a\u82f9\u679c\uff0c/\u662f\u5426\u63a5\u53d7\u59d4\u6258\uff1f",
        "#@\u83f2\u4e9a\u89813\u4e2a\u5357\u74dc\uff0c/\u662f\u5426\u63a5\u53d7\u5979\u7684\u59d4\u6258\uff1f",
        "#@\u963f\u514b\u59c6\u60f3\u89818\u5757\u70e4/\u8089\uff0c\u662f\u5426\u5e2e\u52a9\u4ed6\uff1f",
        "$@\u53ef\u53e3\u7684\u82f9\u679c\u3002/\u751f\u547d\u503c\u589e\u52a020\u3002",
        "$@\u82f9\u679c\u91cc\u5c45\u7136\u6709\u866b\u5b50\uff01/\u751f\u547d\u503c\u51cf\u5c1120\u3002",
        "#@\u4eca\u5e74\u662f\u7b2c\u4e09\u4e2a\u5e74\u5934\u4e86\u3002/\u771f\u6b63\u7684\u82f1\u96c4\u624d\u4f1a\u53d7\u5230\u65cf/\u4eba\u7684\u5c0a\u656c\u3002",
        "#@\u4eca\u5e74\u662f\u7b2c\u4e09\u4e2a\u5e74\u5934\u4e86\u3002/\u91ce\u5916\u7684\u6253\u730e\u7684\u751f\u6d3b\uff0c\u6709/\u6ca1\u6709\u8ba9\u4f60\u611f\u5230\u5feb\u4e50\uff1f",
        "#@\u4eca\u5e74\u662f\u7b2c\u4e09\u4e2a\u5e74\u5934\u4e86\u3002/\u5176\u5b9e\u6355\u9c7c\u662f\u4ef6\u5f88\u5e78\u798f\u7684/\u4e8b\u54e6\u3002",
        "#@\u4eca\u5e74\u662f\u7b2c\u4e09\u4e2a\u5e74\u5934\u4e86\u3002/\u4e00\u4e8b\u65e0\u5904\u7684\u8bdd\u53ef\u4e0d\u884c\uff0c/\u8bb0\u5f97\u597d\u597d\u52aa\u529b\u54e6\u3002",
        "#@\u5b69\u5b50\u4f60\u53d8\u5f3a\u58ee\u4e86\uff0c\u7ee7/\u7eed\u52aa\u529b\uff0c\u4f60\u79bb\u68a6\u60f3\u5df2/\u7ecf\u8fc8\u8fdb\u4e86\u4e00\u5927\u6b65\u3002",
        "\u3000 \u6355\u6349\u5404\u79cd\u6d3b\u9c7c\n\u3000\u3000\u3000\u4f53\u529b-9",
        "\u83b7\u5f97\u9700\u8981\u7684\u5927\u91cf\u6728\u67f4\n\u3000\u3000\u3000\u4f53\u529b-5",
        "  \u83b7\u5f97\u82b1\u871c\u6765\u8865\u5145\u751f\u547d\n\u3000\u3000\u3000 \u4f53\u529b-8",
        "\u80fd\u83b7\u5f97\u589e\u52a0\u4f53\u529b\u7684\u719f\u98df\n\u3000 \u6bcf\u4e2a\u98df\u7269\u4f53\u529b-2",
        "#@\u4f5c\u4e3a\u5956\u52b1\uff0c\u4f60\u5e0c\u671b\uff1a/        \u751f\u547d\u503c\u4e0a\u9650+10/        \u4f53\u529b\u503c\u4e0a\u9650+10",
        "$@",
        "#@\u7d2f\u5012\u7684\u65f6\u5019\uff0c\u751f\u547d\u503c/\u4f1a\u51cf\u5c11\uff0c\u73b0\u5728\u4f60\u7684\u751f/\u547d\u503c\u4e3a0\u4e86\u3002",
        "$@\u65b0\u7684\u4e00\u5929\uff0c\u6211\u8981\u66f4\u52a0/\u52aa\u529b\u3002",
        " \u82f9\u679c\u3000\u3000\u3000\u751f\u547d+25", "\u3000\u3000\u3000 \u6728\u67f4",
        " \u8702\u871c\u3000\u3000\u3000\u751f\u547d+20 ", " \u725b\u5976\u3000\u3000\u3000\u751f\u547d+10",
        "\u3000\u3000\u3000\u751f\u547d+50\n\u3000\u3000\u3000\u4f53\u529b+20", "\u3000\u3000\u3000 \u9aa8\u5934",
        " \u751f\u8089\u3000\u3000\u3000 \u751f\u547d+20\n\u3000\u3000\u3000\u3000\u3000  \u4f53\u529b-10",
        " \u751f\u5357\u74dc\u3000\u3000 \u751f\u547d+30",
        " \u751f\u5927\u9c7c\u3000\u3000 \u751f\u547d+30\n\u3000\u3000 \u3000\u3000\u3000 \u4f53\u529b-5",
        " \u751f\u5c0f\u9c7c\u3000\u3000 \u751f\u547d+20\n\u3000\u3000 \u3000\u3000\u3000 \u4f53\u529b-5",
        " \u70e4\u8089\u3000\u3000\u3000 \u751f\u547d+25\n\u3000\u3000 \u3000\u3000\u3000 \u4f53\u529b+5",
        " \u70e4\u5357\u74dc\u3000\u3000 \u751f\u547d+30\n\u3000\u3000\u3000\u3000\u3000  \u4f53\u529b+10",
        " \u70e4\u5927\u9c7c\u3000\u3000 \u751f\u547d+30\n\u3000\u3000\u3000\u3000\u3000  \u4f53\u529b+15",
        " \u70e4\u5c0f\u9c7c\u3000\u3000 \u751f\u547d+20\n\u3000\u3000\u3000\u3000\u3000  \u4f53\u529b+5",
        "$@\u83b7\u5f97\u82f9\u679c 1 \u4e2a", "$@\u83b7\u5f97\u6728\u6750 3 \u5757",
        "$@\u83b7\u5f97\u8702\u871c 1 \u4e2a", "$@\u83b7\u5f97\u7f8a\u5976 1 \u74f6",
        "$@\u83b7\u5f97\u6050\u9f99\u86cb 1 \u4e2a", "$@\u83b7\u5f97\u9aa8\u5934 1 \u6839",
        "$@\u83b7\u5f97\u8089 1 \u5757", "$@\u83b7\u5f97\u8089 1 \u5757", "$@\u83b7\u5f97\u5357\u74dc 1 \u4e2a",
        "$@\u83b7\u5f97\u5927\u9c7c 1 \u6761", "$@\u83b7\u5f97\u5c0f\u9c7c 1 \u6761",
        "$@\u83b7\u5f97\u70e4\u8089       \u5757", "$@\u83b7\u5f97\u70e4\u5357\u74dc       \u5757",
        "$@\u83b7\u5f97\u70e4\u5927\u9c7c       \u6761", "$@\u83b7\u5f97\u70e4\u5c0f\u9c7c       \u6761",
        "$@\u4e0b\u96e8\u4e86\uff0c\u6211\u611f\u5230\u6709\u70b9/\u4e0d\u8212\u670d\u3002",
        "$@\u522e\u98ce\u4e86\uff0c\u7530\u91cc\u7684\u7cae\u98df/\u6ca1\u4e8b\u5427\uff1f",
        "$@\u6211\u611f\u5230\u4eca\u5929\u6709\u70b9\u51b7\u3002", "", "",
        "$@\u53ef\u53e3\u7684\u82f9\u679c\u3002/\u751f\u547d\u503c\u589e\u52a020\u3002",
        "$@\u82f9\u679c\u91cc\u5c45\u7136\u6709\u866b\u5b50\uff01/\u751f\u547d\u503c\u51cf\u5c1120\u3002",
        "$@\u524d\u9762\u6709\u4e00\u53ea\u6050\u9f99\uff01", "$@\u662f\u5426\u8981\u8fdb\u5165\uff1f",
        "#@\u521a\u8d77\u5e8a\uff0c\u5c31\u60f3\u7761\u89c9\u3002/\u5077\u61d2\u53ef\u662f\u4e0d\u884c\u7684\u3002",
        "$@\u4e0b\u96e8\u4e86\uff0c\u8fd8\u60f3\u8ba9\u6211\u70b9/\u706b\uff0c\u6709\u6ca1\u6709\u641e\u9519\u554a\uff0c/\u5927\u54e5\u4f60\u800d\u6211\u7684\u5427\u3002",
        "#@\u54b3\uff0c\u73b0\u5728\u662f\u53cb\u60c5\u63d0\u793a/\u65f6\u95f4\u3002\u9ec4\u8272\u7684\u4fe1\u4ef0\u503c/\u662f\u5b66\u4e60\u6280\u80fd\u7684\u5fc5\u8981\u6761/\u4ef6\u3002\u5c06\u83b7\u5f97\u7684\u98df\u7269\u4f9b/\u5949\u7ed9\u6211\uff0c\u53ef\u4ee5\u589e\u52a0\u4fe1/\u4ef0\u503c\u3002\u6839\u636e\u4fe1\u4ef0\u503c\u7684/\u9ad8\u4f4e\uff0c\u6211\u4f1a\u4f20\u6388\u7ed9\u4f60/\u4e0d\u540c\u7684\u6280\u80fd\u3002\u5f53\u4f60\u8fbe/\u5230\u67d0\u9879\u6280\u80fd\u6761\u4ef6\u65f6\uff0c/\u6e38\u620f\u83dc\u5355\u91cc\u9762\u4ee3\u66ff\u795e/\u660e\u7684\u56fe\u817e\u6807\u5fd7\u5c31\u4f1a\u95ea/\u70c1\u3002@\u4e3a\u4ec0\u4e48\u8981\u5411\u4f60\u4f9b\u5949\u98df/\u7269\u5462\uff1f@\u5c0f\u5b69\u5b50\u61c2\u4e0d\u61c2\u5f97\u5c0a\u656c/\u8001\u4eba\u554a\u3002\u795e\u660e\u751f\u6c14\uff0c/\u540e\u679c\u5f88\u4e25\u91cd\u3002/\u73b0\u5728\u8bd5\u7740\u6309\u4e0b\u201c\u53f3\u8f6f/\u952e\u201d\u9009\u62e9\u201c\u795e\u660e\u201d\u9879\u3002@\u201c\u53cb\u60c5\u63d0\u793a\uff1f\u201d/\u8be5\u4e0d\u4f1a\u662f\u4e0a\u6b21\u4f60\u5fd8\u4e86/\u63d0\u9192\u6211\u4e86\u5427\u3002",
        "#@\u5b69\u5b50\uff0c\u4e00\u5207\u987a\u5229\u5427\u3002", "$@\u4e0d\u7528\u62c5\u5fc3\u3002",
        "#@\u6751\u5b50\u91cc\u7684\u4e0b\u65b9\u662f\u4e00\u6761/\u5c0f\u6cb3\uff0c\u6ce2\u5149\u7cbc\u7cbc\u7684\u6cb3/\u6c34\u4e2d\u751f\u6d3b\u7740\u4e0d\u540c\u7684\u9c7c/\u7c7b\u3002\u5728\u6cb3\u8fb9\u6309\u201c\u53f3\u8f6f/\u952e\u201d\u4f7f\u7528\u201c\u9493\u9c7c\u201d\u6280/\u80fd\u7684\u8bdd\u5c31\u53ef\u4ee5\u6355\u5230\u6d3b/\u8e66\u4e71\u8df3\u7684\u9c7c\u513f\u54e6\u3002",
        "#@\u4f7f\u7528\u201c\u4f10\u6728\u201d\u6280\u80fd\uff0c/\u53ef\u4ee5\u4ece\u957f\u5927\u7684\u82f9\u679c\u6811/\u4e0a\u53d6\u5f97\u6728\u67f4\uff0c\u5e76\u5c06\u5176/\u7528\u6765\u8fdb\u884c\u94bb\u6728\u53d6\u706b\u3002",
        "#@\u6211\u7684\u5b69\u5b50\uff0c\u606d\u559c\u4f60\u5b66/\u4f1a\u4e86\u201c\u8015\u79cd\u201d\u6280\u80fd\uff0c/\u4f5c\u4e3a\u5956\u52b1\u6211\u5c06\u8d50\u4e88\u4f60/\u4e00\u7247\u795e\u5947\u7684\u5357\u74dc\u7530\u3002@\u795e\u5947\u7684\u5357\u74dc\u7530\u5728\u54ea\uff1f/\u53ef\u662f\u5357\u74dc\u7530\u91cc\u600e\u4e48\u6ca1/\u6709\u5357\u74dc\u5462\uff1f@\u522b\u6025\uff0c\u6211\u7684\u5b69\u5b50\uff0c\u795e/\u5947\u7684\u5357\u74dc\u7530\u4e4b\u6240\u4ee5\u795e/\u5947\u5c31\u5728\u4e8e\u53ea\u8981\u575a\u6301\u7ed9/\u5357\u74dc\u5e7c\u82d7\u5531\u6b4c\u5c31\u4f1a\u957f/\u51fa\u5927\u5927\u7684\u5357\u74dc\u54e6\u3002@\u597d\u795e\u5947\u7684\u5357\u74dc\u7530\u554a\uff01",
        "#@\u6bcf\u5929\u5927\u6811\u4e0a\u90fd\u4f1a\u51fa\u73b0/\u8702\u5de2\uff0c\u53ea\u6709\u8d70\u5230\u6811\u524d/\u4f7f\u7528\u201c\u91c7\u871c\u201d\u6280\u80fd\uff0c/\u624d\u80fd\u5c06\u8702\u871c\u53d6\u4e0b\u3002",
        "",
        "#@\u4eca\u5929\u5c31\u597d\u597d\u4f11\u606f\u5427\u3002/\u6309\u4e0b\u201c\u53f3\u8f6f\u952e\u201d/\u9009\u62e9\u201c\u7761\u89c9\u201d\u3002",
        "#@\u5728\u8fd9\u7247\u5927\u9646\u4e0a\u5230\u5904\u5145/\u65a5\u7740\u5371\u9669\u4e0e\u9677\u9631\uff0c\u6309/\u201c5\u201d\u952e\u53ef\u4ee5\u5c06\u91ce\u517d",
        "#@\u7838\u6655\u3002\u5728\u653b\u51fb\u65f6\uff0c\u8bf7/\u6ce8\u610f\u751f\u547d\u8ddf\u4f53\u529b\u3002",
        "$@\u628a\u52a8\u7269\u6253\u6b7b\u4e0d\u597d\u5427\uff1f",
        "#@\u7838\u6655\u554a\uff01\u5bf9\u7740\u7838\u6655\u7684/\u52a8\u7269\u6309\u201c5\u201d\u952e\u5c31\u80fd/\u591f\u83b7\u5f97\u98df\u7269\u4e86\u3002",
        "$@\u5f53\u4f53\u529b\u503c\u95ea\u70c1\u65f6\uff0c\u8868/\u793a\u6211\u5c31\u5feb\u7d2f\u5012\u4e86\u3002\u8981/\u901a\u8fc7\u7761\u7720\u6062\u590d\u4f53\u529b\u3002",
        "$@\u5b69\u5b50\uff0c\u8bf7\u8bb0\u4f4f\u751f\u547d\u503c/\u4f1a\u6301\u7eed\u51cf\u5c11\u3002\u5f53\u5c11\u4e8e/20\u65f6\uff0c\u7ea2\u8272\u7684\u751f\u547d\u69fd",
        "$@\u5c31\u4f1a\u4e0d\u505c\u7684\u95ea\u70c1\u3002\u8bf7/\u53ca\u65f6\u901a\u8fc7\u7269\u54c1\u680f\u91cc\u7684/\u98df\u7269\u8fdb\u884c\u8865\u5145\u3002",
        "", "", "", "",
        "#@\u795e\u5bf9\u4f60\u7684\u8003\u9a8c\u5df2\u7ecf\u7ed3/\u675f\uff0c\u4f5c\u4e3a\u4f60\u4e09\u5e74\u52aa\u529b/\u7684\u56de\u62a5\uff0c\u4eca\u540e\u8fd9\u7247\u5927/\u9646\u5c06\u6c38\u8fdc\u4e3a\u4f60\u655e\u5f00\u3002",
        "#@\u6309\u201c5\u201d\u952e\u5c06\u5149\u6807\u505c/\u7559\u5728\u7ea2\u8272\u533a\u57df\u5185\uff0c\u5c31/\u53ef\u4ee5\u6355\u6349\u5230\u5c0f\u9c7c\uff0c\u5c06",
        "@\u5149\u6807\u505c\u5728\u84dd\u8272\u533a\u57df\uff0c/\u53ef\u4ee5\u6355\u6349\u5230\u5927\u9c7c\u3002",
        "", "", "", "", "",
        "\u9700\u8981\u3000\u30003500\u4fe1\u4ef0\n\u3000\u3000\u3000\u300012\u6839\u9aa8\u5934",
        "\u9700\u8981\u3000\u30002300\u4fe1\u4ef0\n\u3000\u3000\u3000\u3000\u4f53\u529b\u4e0a\u9650110",
        "\u9700\u8981\u3000\u30003600\u4fe1\u4ef0\n10\u5757\u6728\u67f4\uff0c5\u6761\u751f\u5c0f\u9c7c",
        "\u9700\u8981\u3000\u30004000\u4fe1\u4ef0\n18\u6839\u9aa8\u5934 \u751f\u547d\u4e0a\u9650110",
        "\u9700\u8981\u3000\u30003000\u4fe1\u4ef0\n\u3000\u3000\u3000\u300010\u5757\u6728\u67f4", "",
        "\u4f7f\u7528", "\u4e22\u5f03", "",
        "\u3000\u3000\u86ee\u8352\u90e8\u843d\u4e2d\u751f\u6d3b\u7740\u4e00\u7fa4\u53ef\u7231\u7684\u539f\u59cb\u4eba\uff0c\u4f20\u8bf4\u5728\u77f3\u5668\u65f6\u4ee3\u6bcf\u4e00\u4e2a\u90e8\u843d\u90fd\u6709\u4e00\u4f4d\u795e\u660e\u4e16\u4ee3\u5b88\u62a4\u7740\u8fd9\u4e2a\u5bb6\u56ed\u3002\u5728\u90a3\u4e2a\u5145\u6ee1\u5929\u707e\u4e0e\u75be\u75c5\u7684\u5e74\u4ee3\u91cc\uff0c\u6bcf\u4e00\u4e2a\u539f\u59cb\u4eba\u90fd\u5bf9\u795e\u660e\u6709\u7740\u65e0\u9650\u7684\u5d07\u62dc\u4e0e\u656c\u754f\u3002      \u3000\u3000\u3000\u963f\u66fc-\u4e00\u4e2a\u751f\u6d3b\u5728\u77f3\u5668\u65f6\u4ee3\u7684\u539f\u59cb\u4eba\u3002\u5931\u53bb\u53cc\u4eb2\u7684\u963f\u66fc\u4ece\u5c0f\u5c31\u88ab\u65cf\u4eba\u629a\u517b\u957f\u5927\uff0c\u65cf\u4eba\u65e0\u5fae\u4e0d\u81f3\u7684\u5173\u6000\u548c\u77f3\u5668\u65f6\u4ee3\u7279\u6709\u7684\u751f\u957f\u73af\u5883\u7ed9\u4e88\u4e86\u963f\u66fc\u5f00\u6717\u3001\u52c7\u6562\u7684\u4e2a\u6027\u3002\u80fd\u591f\u6210\u4e3a\u50cf\u914b\u957f\u90a3\u6837\u4f1f\u5927\u7684\u9996\u9886\u662f\u963f\u66fc\u4e00\u751f\u7684\u68a6\u60f3\u3002\u5728\u795e\u660e\u7684\u6307\u5f15\u4e0b\uff0c\u963f\u66fc\u671d\u7740\u81ea\u5df1\u7684\u68a6\u60f3\u4e00\u6b65\u6b65\u524d\u8fdb\u7740\u3002",
        "\u7ecf\u8fc7\u4e09\u5e74\u7684\u78e8\u7ec3\uff0c\u5e0c\n\u671b\u7684\u79cd\u5b50\u5728\u8fd9\u7247\u86ee\u8352\n\u7684\u571f\u5730\u4e0a\u751f\u6839\u53d1\u82bd\u3002\n\u963f\u66fc\u901a\u8fc7\u81ea\u5df1\u7684\u52aa\u529b\n\u7ec8\u4e8e\u5b9e\u73b0\u4e86\u6210\u4e3a\u914b\u957f\n\u7684\u68a6\u60f3\u3002",
        "\u963f\u66fc\u5728\u4e09\u5e74\u7684\u65f6\u95f4\u5185\n\u7ec3\u5c31\u4e86\u5f3a\u5065\u7684\u4f53\u9b44\uff0c\n\u867d\u7136\u6ca1\u80fd\u6210\u4e3a\u914b\u957f\uff0c\n\u4e0d\u8fc7\u6210\u4e3a\u730e\u4eba\u7684\u963f\u66fc\n\u5728\u91ce\u5916\u65e0\u62d8\u65e0\u675f\u7684\u751f\n\u6d3b\u7740\u3002",
        "\u65f6\u5149\u834f\u82d2\uff0c\u4e09\u5e74\u7684\u65f6\n\u95f4\u5f88\u5feb\u8fc7\u53bb\u4e86\uff0c\u7136\u800c\n\u5728\u90e8\u843d\u5386\u53f2\u4e2d\u66fe\u51fa\u73b0\n\u8fc7\u4e00\u4f4d\u82f1\u96c4\uff0c\u4ed6\u7684\u540d\n\u5b57\u53eb\u963f\u66fc\u3002",
        "\u5728\u4e0e\u795e\u660e\u4e00\u8d77\u751f\u6d3b\u7684\n\u4e09\u5e74\u65f6\u95f4\u91cc\uff0c\u795e\u660e\u5411\n\u963f\u66fc\u4f20\u6388\u4e86\u8bb8\u591a\u79cd\u6280\n\u80fd\uff0c\u6210\u4e3a\u90e8\u843d\u6e14\u592b\u7684\n\u963f\u66fc\u6bcf\u5929\u90fd\u5feb\u4e50\u7684\u751f\n\u6d3b\u7740\u3002",
        "\u4e09\u5e74\u65f6\u5149\u5306\u5306\u800c\u901d\uff0c\n\u8eab\u4e3a\u666e\u901a\u65cf\u4eba\u7684\u963f\u66fc\n\u4ecd\u7136\u4e3a\u81ea\u5df1\u7684\u68a6\u60f3\u800c\n\u52aa\u529b\u7740\uff0c\u4e5f\u8bb8\u5728\u4e0d\u4e45\n\u7684\u5c06\u6765\uff0c\u4e00\u5207\u90fd\u4f1a\u5b9e\n\u73b0\u3002",
        "\u6309*\u952e\u8df3\u8fc7",
        "\u6728\u67f4\u662f\u94bb\u6728\u53d6\u706b\u5fc5\u987b\u7684\n\u3000 \u6b64\u7269\u54c1\u4e0d\u80fd\u4f9b\u5949",
        "\u4ece\u52a8\u7269\u8eab\u4e0a\u53d6\u5f97\u7684\u9aa8\u5934\n\u3000 \u6b64\u7269\u54c1\u4e0d\u80fd\u4f9b\u5949",
        "  \u82f9\u679c\u6811\u4e0a\u7684\u6210\u719f\u82f9\u679c\n\u3000\u3000\u3000155\u4fe1\u4ef0",
        "\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u6728\u67f4\u662f\u94bb\u6728\u53d6\u706b\u5fc5\u987b\u7684",
        "\u4ece\u6811\u4e0a\u91c7\u4e0b\u7684\u751c\u751c\u8702\u871c\n\u3000\u3000\u3000100\u4fe1\u4ef0 ",
        "  \u5c45\u5bb6\u65c5\u884c\u5fc5\u5907\u7684\u7f8a\u5976\n\u3000\u3000\u300060\u4fe1\u4ef0",
        "\u53ef\u4ee5\u7528\u6765\u5b75\u5316\u7684\u6050\u9f99\u86cb\n\u3000\u3000\u3000500\u4fe1\u4ef0",
        "\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u4ece\u52a8\u7269\u8eab\u4e0a\u53d6\u5f97\u7684\u9aa8\u5934",
        "  \u52a8\u7269\u8eab\u4e0a\u7684\u65b0\u9c9c\u751f\u8089\n\u3000\u3000\u3000 85\u4fe1\u4ef0",
        "  \u795e\u5947\u5357\u74dc\u7530\u91cc\u7684\u5357\u74dc\n\u3000\u3000\u3000 200\u4fe1\u4ef0",
        "  \u4ece\u6cb3\u8fb9\u6355\u6349\u5230\u7684\u5927\u9c7c\n\u3000\u3000\u3000 150\u4fe1\u4ef0",
        "  \u4ece\u6cb3\u8fb9\u6355\u6349\u5230\u7684\u5c0f\u9c7c\n\u3000\u3000\u3000 100\u4fe1\u4ef0",
        "  \u53d1\u51fa\u8bf1\u4eba\u9999\u5473\u7684\u70e4\u8089\n\u3000\u3000\u3000 185\u4fe1\u4ef0",
        "    \u9999\u55b7\u55b7\u7684\u70e4\u5357\u74dc\n\u3000\u3000\u3000250\u4fe1\u4ef0",
        "\u3000\u3000  \u70e4\u719f\u7684\u5927\u9c7c\n\u3000\u3000\u3000250\u4fe1\u4ef0",
        "\u3000\u3000  \u70e4\u719f\u7684\u5c0f\u9c7c\n\u3000\u3000\u3000190\u4fe1\u4ef0",
        "\u3000\u3000\u3000\u3000\u86ee\u8352\u90e8\u843d\u751f\u6d3b\u7740\n\u4e00\u7fa4\u53ef\u7231\u7684\u539f\u59cb\u4eba\uff0c\n\u4f20\u8bf4\u5728\u77f3\u5668\u65f6\u4ee3\u6bcf\u4e00\n\u4e2a\u90e8\u843d\u90fd\u4f1a\u6709\u4e00\u4f4d\u795e\n\u660e\u4e16\u4ee3\u5b88\u62a4\u7740\u8fd9\u4e2a\u5bb6\n\u56ed\u3002\u5728\u90a3\u4e2a\u5145\u6ee1\u5929\u707e\n\u4e0e\u75be\u75c5\u7684\u5e74\u4ee3\uff0c\u6bcf\u4e2a\n\u539f\u59cb\u4eba\u90fd\u5bf9\u795e\u660e\u6709\u7740\n\u65e0\u9650\u7684\u5d07\u62dc\u4e0e\u656c\u754f\u3002\n\u3000\u3000\u963f\u66fc\uff0c\u751f\u6d3b\u5728\u77f3\n\u5668\u65f6\u4ee3\u7684\u539f\u59cb\u4eba\u3002\u5931\n\u53bb\u53cc\u4eb2\u7684\u963f\u66fc\u4ece\u5c0f\u5c31\n\u88ab\u65cf\u4eba\u629a\u517b\u957f\u5927\uff0c\u65cf\n\u4eba\u65e0\u5fae\u4e0d\u81f3\u7684\u5173\u6000\u548c\n\u77f3\u5668\u65f6\u4ee3\u7279\u6709\u7684\u751f\u957f\n\u73af\u5883\u7ed9\u4e86\u963f\u66fc\u5f00\u6717\u3001\n\u52c7\u6562\u7684\u4e2a\u6027\u3002\u80fd\u591f\u6210\n\u4e3a\u50cf\u914b\u957f\u90a3\u6837\u4f1f\u5927\u7684\n\u90e8\u843d\u9996\u9886\u662f\u963f\u66fc\u4e00\u751f\n\u7684\u68a6\u60f3\u3002\u5728\u795e\u660e\u7684\u6307\n\u5f15\u4e0b\uff0c\u963f\u66fc\u671d\u7740\u81ea\u5df1\n\u7684\u68a6\u60f3\u4e00\u6b65\u4e00\u6b65\u7684\u524d\n\u8fdb\u7740\u3002",
        "1\u3001\u73a9\u5bb6\u8981\u5728\u4e09\u5e74\u7684\u6e38\u620f\u65f6\u95f4\u5185\u52aa\u529b\u5c06\u963f\u66fc\u966a\u517b\u6210\u90e8\u843d\u7684\u914b\u957f\u3002\u5728\u6e38\u620f\u4e2d30\u5929\u4ee3\u8868\u4e00\u5e74\u65f6\u95f4\u3002\u3000 \u3000\u3000\u3000   2\u3001\u963f\u66fc\u4f1a\u56e0\u4e3a\u9965\u997f\u800c\u51cf\u5c11\u751f\u547d\uff0c\u9700\u8981\u901a\u8fc7\u98df\u7269\u8fdb\u884c\u8865\u5145\u3002\u3000\u3000\u3000\u30003\u3001\u98df\u7269\u53ef\u4ee5\u901a\u8fc7\u6253\u730e\u6216\u5229\u7528\u5404\u79cd\u6280\u80fd\u83b7\u5f97\u30024\u3001\u901a\u8fc7\u5411\u795e\u660e\u4f9b\u5949\u5404\u79cd\u98df\u7269\uff0c\u63d0\u9ad8\u963f\u66fc\u7684\u4fe1\u4ef0\u503c\u540e\u53ef\u4ee5\u4ece\u795e\u660e\u90a3\u5b66\u5230\u4e0d\u540c\u7684\u6280\u80fd\u3002\u3000\u3000\u30005\u3001\u4f7f\u7528\u6280\u80fd\u6216\u8005\u5e72\u6d3b\u65f6\u4f1a\u6d88\u8017\u4f53\u529b\uff0c\u4f53\u529b\u5fc5\u987b\u901a\u8fc7\u7761\u89c9\u8fdb\u884c\u6062\u590d\uff0c\u5f53\u4f53\u529b\u7b49\u4e8e0\u65f6\u963f\u66fc\u5c31\u4f1a\u56e0\u4e3a\u6655\u5012\u800c\u53d7\u5230\u795e\u660e\u7684\u60e9\u7f5a\u3002",
        "\u7cfb\u7edf\u754c\u9762                \u65b9\u5411\u952e\u4e0a\u6216\u6570\u5b57\u952e2\uff1a\u4e0a\u65b9\u79fb\u52a8      \u65b9\u5411\u952e\u4e0b\u6216\u6570\u5b57\u952e8\uff1a\u4e0b\u65b9\u79fb\u52a8      \u65b9\u5411\u952e\u5de6\u6216\u6570\u5b57\u952e4\uff1a\u5de6\u65b9\u79fb\u52a8      \u65b9\u5411\u952e\u53f3\u6216\u6570\u5b57\u952e6\uff1a\u53f3\u65b9\u79fb\u52a8      \u5de6\u4fa7\u8f6f\u952e\u6216\u6570\u5b57\u952e5\u6216\u4e2d\u95f4\u786e\u8ba4\u952e\uff1a\u786e\u8ba4  \u53f3\u4fa7\u8f6f\u952e\uff1a\u8fd4\u56de   \u6e38\u620f\u754c\u9762                \u65b9\u5411\u952e\u4e0a\u6216\u6570\u5b57\u952e2\uff1a\u4e0a\u65b9\u79fb\u52a8      \u65b9\u5411\u952e\u4e0b\u6216\u6570\u5b57\u952e8\uff1a\u4e0b\u65b9\u79fb\u52a8      \u65b9\u5411\u952e\u5de6\u6216\u6570\u5b57\u952e4\uff1a\u5de6\u65b9\u79fb\u52a8      \u65b9\u5411\u952e\u53f3\u6216\u6570\u5b57\u952e6\uff1a\u53f3\u65b9\u79fb\u52a8      \u4e2d\u95f4\u952e\u6216\u6570\u5b57\u952e5\uff1a \u8c03\u67e5/\u653b\u51fb     \u5de6\u4fa7\u8f6f\u952e\uff1a     \u8c03\u51fa\u7cfb\u7edf\u83dc\u5355    \u53f3\u4fa7\u8f6f\u952e\uff1a     \u8c03\u51fa\u6e38\u620f\u83dc\u5355    *\u952e\uff1a       \u8df3\u8fc7\u52a8\u753b      #\u952e\uff1a       \u7761\u89c9\u5feb\u6377\u952e     \u6570\u5b57\u952e7\uff1a     \u7269\u54c1\u680f\u5feb\u6377\u952e    \u6570\u5b57\u952e3\uff1a     \u6280\u80fd\u680f\u5feb\u6377\u952e    \u6570\u5b57\u952e1\uff1a     \u5b58\u76d8\u5feb\u6377\u952e",
        "\u58f0\u97f3\u8bbe\u7f6e", "\u5f00", "\u5173",
        "\u6e38\u620f\u7b80\u4ecb", "\u6e38\u620f\u89c4\u5219", "\u6e38\u620f\u64cd\u4f5c", "\u5173\u3000\u3000\u4e8e",
        "\u662f\u5426\u8986\u76d6\u5df2\u6709\u8bb0\u5f55\uff1f", "\u963f\u66fc\u4e4b\u86ee\u8352\u6cd5\u5219",
        "\u793a\u4f8b\u54c1\u724c\u7248\u6743\u6240\u6709\uff0c\u4e2d",
        "\u56fd\u5730\u533a\u72ec\u5bb6\u53d1\u884c",
        "\u793a\u4f8b\u54c1\u724c\u662f\u793a\u4f8b\u7f51\u65d7\u4e0b",
        "\u77e5\u540d\u624b\u673a\u6e38\u620f\u54c1\u724c", "\u793a\u4f8b\u7f51(Nasdaq:EXMP)",
        "\u662f\u4e2d\u56fd\u624b\u673a\u5a31\u4e50\u5148\u950b\u95e8",
        "\u6237\u548c\u4e2d\u56fd\u9886\u5148\u76842.5G", "\u65e0\u7ebf\u589e\u503c\u670d\u52a1\u63d0\u4f9b\u5546",
        "www.publisher.example", "\u5ba2\u670d\u7535\u8bdd\uff1a", "010-55501234", "service@publisher.example",
        "\u5b58\u76d8\u5b8c\u6210",
        "\u3000\u5c06\u98df\u7269\u4f9b\u5949\u7ed9\u795e\u660e\n\u3000 \u53ef\u4ee5\u6362\u53d6\u4fe1\u4ef0\u503c",
        "\u3000\u6839\u636e\u4fe1\u4ef0\u503c\u7684\u9ad8\u4f4e\n \u795e\u660e\u4f1a\u4f20\u6388\u4e0d\u540c\u6280\u80fd",
        "\u5f53\u524d\u751f\u547d\u4e0a\u9650\uff1a", "\u5f53\u524d\u4f53\u529b\u4e0a\u9650\uff1a"
    };

    /**
     * One shared generator used by nextRandom; it is never reseeded here.
     */
    private static Random random = new Random();
    /**
     * Loaded by loadPkg12 and by unloadStage1, cleared by reloadStage so it can be reclaimed while
     * the face images are in memory. mapImage2 is loaded by loadPkg12 and no method in this class
     * clears it.
     */
    static Image mapImage;
    static Image mapImage2;
    final static byte[] keyCodes = {
        33,
        34
    };
    final static byte moveLeft = (byte) 0x06;
    final static int[][] touchPoints = {
        {32, 256},
        {32, 320},
        {16, 384}
    };
    final static int[][] mapRects = {
        {133, 29},
        {373, 29},
        {181, 77},
        {197, 173},
        {245, 221},
        {341, 269},
        {197, 317},
        {133, 397},
        {309, 397}
    };
    final static byte[][] tileInfo = {
        {18, 10, 0},
        {19, 9, 0},
        {20, 11, 0},
        {19, 3, 1},
        {9, 3, 2},
        {22, 2, 2},
        {4, 2, 1},
        {4, 6, 1},
        {4, 8, 1},
        {6, 4, 1},
        {3, 20, 0},
        {2, 24, 0}
    };
    static final byte moveNone = 0;
    static final byte moveUp = 1;
    static final byte moveDown = (byte) 0x02;
    /**
     * Cell codes 0 to 8; since cellGrid starts all zero, every cell begins as cellNone.
     */
    static final byte cellNone = 0;
    static final byte cellWall = 1;
    static final byte cellWater = 2;
    static final byte cellTree = 3;
    static final byte cellRock = 4;
    static final byte cellGrass = 5;
    static final byte cellSand = 6;
    static final byte cellFarm = 7;
    static final byte cellRoad = 8;
    static final byte itemNone = 0;
    static final byte itemWood = 1;
    static final byte itemHoney = 2;
    static final byte itemFish = 3;
    static final byte itemMeat = 4;
    static final byte itemMelon = 5;
    static final byte itemBone = 6;
    static final byte itemMilk = 7;
    static final byte itemEgg = 8;
    static final byte itemApple = 9;
    static final byte itemCoal = 10;
    static final byte itemCloth = 11;
    static final byte itemSoup = 12;
    static final byte itemRope = 13;
    static final byte attackPower = 14;
    static final byte magicCost = 15;
    static final byte itemBerry = 16;
    static final byte itemMushroom = 17;
    static final byte itemCorn = 18;
    static final byte itemFruit = 19;
    static final byte itemRoot = 20;
    static final byte itemGrain = 21;
    static final byte itemSalt = 22;
    static final byte itemOil = 23;
    static final byte itemStackMax = 24;
    static final byte noneA = -1;
    static final byte noneB = -2;
    static final byte noneC = -3;
    static final byte keyUp = -11;
    static final byte keyDown = -12;
    static final byte keyLeft = -13;
    static final byte keyRight = 34;
    static final byte mapKeyA = 35;
    static final byte mapKeyB = 36;
    static final byte mapKeyC = 37;
    static final byte mapKeyD = -38;
    static final byte cmdA = 110;
    static final byte cmdB = 111;
    static final byte cmdC = 112;
    static final byte cmdD = 113;
    static final byte keyMenu = 100;
    static final byte keyPause = 101;
    static final byte keySelect = 102;
    static final byte cmdE = 31;
    static final byte cmdF = 32;
    static final byte cmdG = 33;
    static final byte maxItemId = 127;
    static final byte codeA = 91;
    static final byte segmentSep = 92;
    static final byte codeB = 93;
    static final byte codeC = 94;
    static final byte codeD = 81;
    static final byte codeE = 82;
    static final byte codeF = 83;
    static final byte codeG = 84;
    static final byte codeH = 85;
    static final byte codeI = 86;
    static final byte codeJ = 87;
    static final byte codeK = 88;
    static final byte codeL = 89;
    static final byte codeM = 71;
    static final byte codeN = 72;
    static final byte codeO = 73;
    static final byte codeP = 74;
    static final byte codeQ = 75;
    static final byte codeR = 76;
    static final byte codeS = 77;
    static final byte codeT = 78;
    static final byte codeU = 79;
    static final byte codeV = 80;
    static final byte codeW = 61;
    static final byte codeX = 62;
    static final byte codeY = 63;
    static final byte codeZ = 51;
    static final byte codeAa = 52;
    static final byte codeAb = 0;
    static final byte codeAc = 1;
    static final byte codeAd = 2;
    static final byte codeAe = 3;
    static final byte codeAf = 4;
    static final byte codeAg = 5;
    static final byte codeAh = 30;
    static final byte codeAi = 30;
    static final byte codeAj = 52;
    static final byte codeAk = 42;
    static final byte codeAl = 38;
    static final byte codeAm = 20;
    static final byte codeAn = 0;
    static final byte codeAo = 1;
    static final byte codeAp = 2;
    static final byte codeAq = 3;
    static final byte codeAr = 4;
    static final byte codeAs = 5;
    static final byte codeAt = 6;
    static final byte codeAu = 7;
    static final byte codeAv = 4;
    static final byte codeAw = 40;
    static final byte codeAx = 42;
    static final byte codeAy = 4;
    static final byte codeAz = 22;
    static final byte codeBa = 0;
    static final byte codeBb = 1;
    static final byte codeBc = 2;
    static final byte codeBd = 0;
    static final byte codeBe = 1;
    static final byte codeBf = 2;
    static final byte codeBg = 16;
    static final byte codeBh = 16;
    static final byte codeBi = 33;
    static final byte codeBj = 26;
    static final int layoutWidthA = 528;
    static final int layoutHeightA = 416;
    static final int layoutHeightB = 336;
    static final int layoutWidthB = 368;
    static final int layoutWidthC = 528;
    static final int layoutHeightC = 416;
    static final byte modeA = 0;
    static final byte modeB = 1;
    static final byte modeC = 2;
    static final byte modeD = 3;
    static final byte modeE = 4;
    static final byte codeNeg = -111;
    static final byte levelB = 2;
    static final byte rowSpan = 12;
    static final byte sizeA = 4;
    static final byte sizeB = 12;
    static final byte sizeC = 4;
    static final byte offsetA = 35;
    static final byte offsetB = 42;
    static final byte offsetC = 10;
    static final byte offsetD = 10;
    static final byte offsetE = 35;
    static final byte offsetF = 42;
    static final byte offsetG = 29;
    static final byte offsetH = 29;
    static final byte offsetI = 47;
    static final byte offsetJ = 31;
    static final byte offsetK = 12;
    static final byte offsetL = 27;
    static final byte offsetM = 16;
    static final byte offsetN = 26;
    static final byte offsetO = 8;
    static final byte offsetP = 8;
    static final byte offsetQ = 16;
    static final byte offsetR = 26;
    static final byte offsetS = 28;
    static final byte offsetT = 28;
    static final byte offsetU = 28;
    static final byte offsetV = 14;
    static final byte offsetW = 10;
    static final byte offsetX = 26;
    static final byte offsetY = 34;
    static final byte offsetZ = 42;
    static final byte offsetAa = 18;
    static final byte offsetAb = 18;
    static final byte offsetAc = 34;
    static final byte offsetAd = 42;
    static final byte offsetAe = 36;
    static final byte offsetAf = 36;
    static final byte offsetAg = 48;
    static final byte offsetAh = 30;
    static final byte offsetAi = 20;
    static final byte offsetAj = 34;
    public static byte[][] itemTable = {
        {-1, -1, -1},
        {-1, -1, -1},
        {-1, -1, -1},
        {-1, -1, -1},
        {11, 1, 6},
        {10, 8, 6},
        {3, 19, 6},
        {5, 30, 6},
        {19, 19, 6},
        {24, 25, 6},
        {9, 2, -1},
        {24, 2, -1},
        {12, 5, -1},
        {13, 11, -1},
        {16, 14, -1},
        {22, 17, -1},
        {13, 20, -1},
        {9, 25, -1},
        {20, 25, -1},
        {3, 20, -1},
        {2, 24, -1},
        {4, 17, -1},
        {4, 21, -1},
        {3, 25, -1},
        {7, 2, 1},
        {6, 6, 1},
        {5, 8, 1},
        {7, 8, 1},
        {6, 10, 1},
        {3, 22, 1},
        {2, 26, 1},
        {2, 29, 1},
        {14, 17, 1},
        {7, 3, 2},
        {6, 7, 2},
        {5, 9, 2},
        {7, 9, 2},
        {6, 11, 2},
        {3, 23, 2},
        {2, 27, 2},
        {2, 30, 2},
        {14, 18, 2},
        {18, 6, 2},
        {24, 28, 2},
        {6, 4, -1},
        {6, 5, -1}
    };
    public static byte[][] charIndexTable = {
        {0, 10, -1},
        {18, 2, -1},
        {18, 14, -1},
        {20, 30, -1},
        {9, 3, -1},
        {22, 2, -1},
        {19, 3, 0x6f},
        {19, 4, 0x6f},
        {18, 3, 0x6f},
        {18, 4, 0x6f},
        {20, 11, -1},
        {18, 10, -1},
        {19, 9, -1},
        {5, 3, 0x6a},
        {5, 7, 0x6b},
        {5, 16, 0x6c},
        {5, 24, 0x6d},
        {5, 28, 0x6e},
        {-1, -1, 0x6a},
        {-1, -1, 0x6a},
        {-1, -1, 0x6a},
        {-1, -1, 0x6b},
        {-1, -1, 0x6b},
        {-1, -1, 0x6b},
        {-1, -1, 0x6c},
        {-1, -1, 0x6c},
        {-1, -1, 0x6c},
        {-1, -1, 0x6d},
        {-1, -1, 0x6d},
        {-1, -1, 0x6d},
        {-1, -1, 0x6e},
        {-1, -1, 0x6e},
        {-1, -1, 0x6e},
        {-1, -1, 0xa},
        {-1, -1, 0xa},
        {12, 0, 0xa},
        {11, 21, 0x64},
        {11, 22, 0x64},
        {12, 21, 0x64},
        {12, 22, 0x64},
        {11, 25, 0x65},
        {11, 26, 0x65},
        {12, 25, 0x65},
        {12, 26, 0x65},
        {11, 29, 0x66},
        {11, 30, 0x66},
        {12, 29, 0x66},
        {12, 30, 0x66},
        {15, 21, 0x67},
        {15, 22, 0x67},
        {16, 21, 0x67},
        {16, 22, 0x67},
        {15, 25, 0x68},
        {15, 26, 0x68},
        {16, 25, 0x68},
        {16, 26, 0x68},
        {15, 29, 0x69},
        {15, 30, 0x69},
        {16, 29, 0x69},
        {16, 30, 0x69}
    };
    public static final int infoPanelX = 250;
    public static final int infoPanelY = 140;
    public static final int infoPanelWidth = 178;
    public static final int infoPanelHeight = 360;
    public static final int boardTop = 320;
    public static final int boardWidth = 360;
    public static final int boardHeight = 324;
    public static final int boardOffsetX = -16;
    public static final int offsetYBase = 0;
    public static final int offsetYAlt = 132;
    public static final int offsetYLow = 180;
    public static final int offsetXBase = -16;
    public static final int barWidth = 284;
    public static final int offsetXNeg = -12;
    public static final int offsetXNeg2 = -32;
    public static final int barOffset = 288;
    public static final byte alignLeft = 0;
    public static final byte alignRight = 1;
    public static final int[][] buttonPositions = {
        {336, 176},
        {400, 176},
        {464, 176},
        {336, 240},
        {400, 240},
        {464, 240}
    };
    public static final int[][] menuPositions = {
        {48, 70},
        {112, 70},
        {256, 70},
        {384, 70},
        {448, 70}
    };
    public static final int[][] menuPositions2 = {
        {46, 62},
        {110, 62},
        {254, 62},
        {382, 62},
        {446, 62}
    };
    public static final int[][] menuPositions3 = {
        {36, 47},
        {100, 47},
        {244, 47},
        {372, 47},
        {436, 47}
    };
    public static final int[][] menuPositions4 = {
        {32, 32},
        {96, 32},
        {240, 32},
        {368, 32},
        {432, 32}
    };
    public static final int[][] treePositions = {
        {0, 10},
        {18, 2},
        {18, 14},
        {20, 30}
    };
    public static final int[][] mapPositions = {
        {42, 58},
        {106, 58},
        {250, 58},
        {378, 58},
        {442, 58}
    };
    public static final byte listPageFirst = 0;
    public static final byte listPageSecond = 1;
    public static final byte cursorLeft = 0;
    public static final byte cursorCenter = 1;
    public static final byte cursorRight = 2;
    public static final int[][] itemRects = {
        {32, 52, 1},
        {40, 72, 2},
        {120, 52, 4},
        {24, 240, 1},
        {160, 72, 2},
        {200, 52, 3}
    };
    public static final byte panelMain = 0;
    public static final byte panelItems = 1;
    public static final byte panelSkills = 2;
    public static final byte panelGod = 3;
    public static final byte panelSleep = 4;
    public static final byte panelSave = 5;
    public static final byte panelSystem = 6;
    public static final int listX = 192;
    public static final int listY = 165;
    public static final int listWidth = 236;
    public static final int listHeight = 208;
    public static final byte lineHeight = 15;
    public static final byte lineSpacing = 16;
    public static int woodSkillFaith = 3000;
    public static int woodSkillWood = 10;
    public static int rewardFaith = 6000;
    public static int rewardLifeCap = 110;
    public static int rewardStaminaCap = 110;
    public static int rewardStep = 25;
    public static int rewardCapBonus = 10;
    public static int lifeSkillLifeCap = 110;
    public static int lifeSkillFaith = 4000;
    public static int lifeSkillBones = 18;
    public static int fishSkillCap = 110;
    public static int fishSkillFaith = 3600;
    public static int fishSkillWood = 10;
    public static int fishSkillFish = 5;
    public static int boneSkillFaith = 3500;
    public static int boneSkillBones = 12;
    public static int staminaSkillFaith = 2300;
    public static int staminaSkillCap = 110;
    public static byte woodStaminaCost = 5;
    public static byte fishStaminaCost = 9;
    public static byte exhaustedLifePenalty = 15;
    public static byte lowLifeThreshold = 20;
    public static byte questApples = 4;
    public static byte questHoney = 3;
    public static byte questFish = 5;
    public static byte timeLimit = 90;
    public static byte honeyStaminaCost = 8;
    public static byte cookStaminaCost = 2;
    public static byte questCount = 4;
    public static final int popupWidth = 180;
    public static final byte gridColumns = 11;
    public static final byte gridRows = 11;
    public static final byte levelOne = 1;
    public static final byte levelTwo = 2;
    public static final byte levelThree = 3;
    public static final byte stepLarge = 2;
    public static final byte stepSmall = 1;
    public static final byte maxLife = 100;
    public static final byte maxStamina = 100;
    public static final byte warnThreshold = 40;
    public static final byte barHeight = 26;
    public static final byte milkLifeGain = 10;
    public static final byte mushroomStamina = 30;
    public static final byte minCount = 1;
    public static final byte rewardAmount = 5;
    public static final byte penaltyAmount = 5;
    public static final byte appleGain = 1;
    public static final byte honeyGain = 1;
    public static final byte milkGain = 1;
    public static final byte eggGain = 1;
    public static final byte boneGain = 1;
    public static final byte meatGain = 1;
    public static final byte pumpkinGain = 1;
    public static final byte woodGain = 3;
    public static final byte fishGainMax = 2;
    public static final byte bigFishGain = 1;
    public static final byte smallFishGain = 1;
    public static final byte cookBatch = 3;
    public static final byte singleStep = 1;
    public static final byte treeGrowDays = 4;
    public static final byte pumpkinGrowDays = 4;
    public static final byte milkLife = 10;
    public static final byte honeyLife = 20;
    public static final byte appleLife = 25;
    public static final byte questSmall = 3;
    public static final byte questMedium = 6;
    public static final byte questLarge = 8;
    public static final byte eggLife = 50;
    public static final byte multiplier = 2;
    public static final byte bigFishStaminaLoss = 5;
    public static final byte smallFishStaminaLoss = 5;
    public static final byte fishCatchChance = 70;
    public static final byte percentBase = 100;
    public static final byte rawMeatStaminaLoss = 10;
    public static final byte roastBigFishStamina = 15;
    public static final byte repeatCount = 3;
    public static final byte blinkPeriod = 6;
    public static final byte roastPumpkinStamina = 10;
    public static final byte eggStamina = 20;
    public static final byte appleEventLife = 20;
    public static final byte timeStep = 60;
    public static final byte[][] eventTable = {
        {6, 2, 3, 70, 60},
        {9, 11, 5, 100, 60},
        {10, 9, 5, 40, 30},
        {32, 6, 10, 40, 30},
        {33, 0, 4, 30, 20},
        {34, 7, 3, 60, 50},
        {35, 10, 8, 90, 60},
        {63, 0, 0, 0, 0},
        {64, 0, 0, 0, 0},
        {65, 0, 0, 0, 0},
        {80, 0, 0, 0, 0}
    };
    public static final int[][] npcPositions = {
        {368, 72, 0},
        {152, 112, 0},
        {40, 140, 0}
    };
    public static final int[][] npcPositions2 = {
        {368, 72, 0},
        {152, 112, 0},
        {40, 140, 0}
    };
    public static final int hudX = 56;
    public static final int hudY = 114;
    public static final int hudWidth = 47;
    /**
     * As a static final field this captures GameCanvas.screenWidth once, when Assets is
     * initialized, so it will not follow any later change to that field.
     */
    public static final int layoutWidth = GameCanvas.screenWidth;
    public static final int hudTop = 0;
    public static final int hudBarLength = 70;
    public static final int faithLimit = 8000;
    public static final int frameDelay = 333;
    public static final int titleY = 140;
    public static final int menuY = 220;
    public static final int menuX = 140;
    public static final int footerY = 428;
    public static final int menuItemWidth = 130;
    public static final int menuItemSpacing = 130;
    public static final int[] textIndexMap = {
        29, 30, 0, 31, 32, 33, 34, 35, 36, 37, 38, 39, 0, 40, 41, 42, 43, 44, 45, 46, 0, 0,
        47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64, 65, 66, 0, 90, 91, 92, 93, 94, 95,
        96, 97, 98, 99, 100, 101, 102, 103, 104, 67, 72, 73, 74, 75, 105, 106, 107, 108, 109, 110, 111, 112, 113,
        114, 115, 0, 116, 36, 36, 35, 35, 117, 118, 119, 120, 121, 122, 123, 63, 64, 65, 66, 124, 125, 126, 127,
        128, 129, 130, 131, 132, 133, 134, 136, 0, 0, 137, 138, 139, 140, 141, 142, 135
    };

    /**
     * Packs the options into two bytes, firstRun as 1 or 0 and then languageIndex, and writes them
     * through accessRecord in write mode. That path deletes the old store before creating the new
     * one, so a failure after the delete can leave no saved options at all. Any exception is
     * ignored, so callers cannot tell whether the save worked.
     */
    public static final void saveOptions() {
        try {
            // The byte layout must match what loadOptions reads: byte 0 for firstRun, byte 1 for
            // the language.
            byte[] record = new byte[2];
            record[0] = (byte)(firstRun ? 1 : 0);
            record[1] = languageIndex;
            accessRecord(false, record, recordName);
        } catch (Exception e) {}
    }

    /**
     * Reads the two-byte record back. When no record exists accessRecord returns null and both
     * fields keep their current values. The new languageIndex does not reload texts here; the next
     * getText or getTexts call sees the mismatch with loadedLanguageIndex and reloads then.
     */
    public static final void loadOptions() {
        try {
            byte[] record = accessRecord(true, null, recordName);
            if (record != null) {
                // A record of only one byte sets firstRun and then throws on record[1]; the
                // exception is caught, so firstRun changes while languageIndex keeps its old
                // value.
                firstRun = (record[0] != 0);
                languageIndex = record[1];
            }
        } catch (Exception e) {}
    }

    /**
     * Returns one string from the current table, reloading first when the language changed. If
     * languageIndex goes from 0 to 1, the first call loads "/en.lng" and sets loadedLanguageIndex
     * to 1, and later calls read the array directly. An index outside the table throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final String getText(int index) {
        if (languageIndex != loadedLanguageIndex || texts == null) {
            loadTexts();
        }
        return texts[index];
    }

    /**
     * Looks up several strings in one call, reloading the table first under the same rule as
     * getText. The reload happens even when ids is null, and then null is returned. Each id must
     * be a valid index into the table; the result has the same length and order as ids.
     */
    public static final String[] getTexts(short[] ids) {
        if (languageIndex != loadedLanguageIndex || texts == null) {
            loadTexts();
        }
        if (ids == null) {
            return null;
        }
        String[] result = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = texts[ids[i]];
        }
        return result;
    }

    /**
     * Replaces texts with the strings from "/<code>.lng". The format is a big-endian short count
     * followed by that many DataInputStream UTF strings, each a two-byte length and modified UTF-8
     * bytes. If the resource is missing, readShort fails and texts keeps its previous contents. If
     * the stream ends early after the new array is allocated, texts keeps the strings read so far
     * and null in the remaining slots.
     */
    private static final void loadTexts() {
        try {
            String langCode = "";
            switch (languageIndex) {
                case 0: langCode = "cn"; break;
                case 1: langCode = "en"; break;
                case 2: langCode = "fr"; break;
                case 3: langCode = "de"; break;
                case 4: langCode = "it"; break;
                case 5: langCode = "es"; break;
            }
            // new Object().getClass() is Object.class; the leading "/" makes the name absolute, so
            // the resource is looked up from the root of the application's resources.
            InputStream stream = new Object().getClass().getResourceAsStream(
                "/".concat(String.valueOf(langCode)).concat(".lng"));
            DataInputStream dis = new DataInputStream(stream);
            short count = dis.readShort();
            // A negative count throws NegativeArraySizeException, which the catch below absorbs,
            // leaving the previous table in place.
            texts = new String[count];
            for (int i = 0; i < count; i++) {
                texts[i] = dis.readUTF();
            }
            dis.close();
            stream = null;
            dis = null;
        } catch (Exception e) {}
        // Updated even when loading failed, so a missing language file is not tried again on every
        // lookup. The old table keeps serving until languageIndex changes again.
        loadedLanguageIndex = languageIndex;
    }

    /**
     * Creates an image directly from a resource path rather than from a ".pkg" archive. Any
     * exception, such as a missing resource, gives null instead of propagating, so callers must
     * check the result.
     */
    public static final Image loadResourceImage(String fileName) {
        Image result = null;
        try {
            result = Image.createImage(fileName);
        } catch (Exception e) {}
        return result;
    }

    /**
     * The left shift drops bit 31 and the unsigned right shift fills it with zero, so the result
     * always lies in 0 to Integer.MAX_VALUE and can be used with % without producing a negative
     * value. For example, -1 (0xFFFFFFFF) becomes 0xFFFFFFFE and then 0x7FFFFFFF, and 0x80000005
     * becomes 5.
     */
    public static int nextRandom() {
        return random.nextInt() << 1 >>> 1;
    }

    /**
     * Reads or replaces record 1 of the named store. In read mode it returns that record, or null
     * if the store is empty or an error occurs; an empty store is still created as a side effect
     * of opening. In write mode it deletes the store and writes data as the first record of a
     * fresh one, then returns null. Because a new MIDP store numbers its first record 1, reads
     * with getRecord(1) find what a write added.
     */
    public static final byte[] accessRecord(boolean readMode, byte[] data, String name) {
        byte[] result = null;
        // Write mode needs data; without it the method returns before touching any store.
        if (data == null && !readMode) {
            return null;
        }
        // listRecordStores returns null when the suite owns no stores, and then nothing is
        // deleted. A RecordStoreNotFoundException from deleting a name that does not exist is
        // ignored.
        if (!readMode && RecordStore.listRecordStores() != null) {
            try {
                RecordStore.deleteRecordStore(name);
            } catch (Exception e) {}
        }
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            // After the delete above, a write normally finds zero records and adds one. The
            // setRecord branch is reached in write mode only when the delete did not happen, and
            // it overwrites record 1 in place.
            if (store.getNumRecords() == 0) {
                if (!readMode) {
                    store.addRecord(data, 0, data.length);
                }
            } else {
                if (readMode) {
                    result = store.getRecord(1);
                } else {
                    store.setRecord(1, data, 0, data.length);
                }
            }
            store.closeRecordStore();
        } catch (Exception e) {}
        return result;
    }

    /**
     * Has an empty body, so calls such as the one at the start of loadPkgEntries produce no
     * output; only the argument expression is evaluated.
     */
    public static void trace(String msg) {
    }

    /**
     * Also empty: the name and value passed in are discarded.
     */
    public static void traceValue(String name, int value) {
    }

    /**
     * Each guarded load goes through loadImage, which opens "1.pkg" and walks its whole name table
     * again, so three missing images mean three reads of the archive header. unloadPkg2Images
     * later clears slots 10, 14 and 15 again.
     */
    public static void loadPkg1A() {
        if (gameImages[10] == null) {
            gameImages[10] = loadImage("1.pkg", "11.png");
        }
        if (gameImages[14] == null) {
            gameImages[14] = loadImage("1.pkg", "15.png");
        }
        if (gameImages[15] == null) {
            gameImages[15] = loadImage("1.pkg", "16.png");
        }
    }

    /**
     * Fills slot 2 from "1.pkg"; unloadPkg2Images clears this slot together with the three from
     * loadPkg1A.
     */
    public static void loadPkg1B() {
        if (gameImages[2] == null) {
            gameImages[2] = loadImage("1.pkg", "2.png");
        }
    }

    /**
     * Fills gameImages slots 20, 22 and 23 from entries 22, 24 and 25 of "2.pkg". No method in
     * this class clears these slots.
     */
    public static void loadPkg2A() {
        if (gameImages[20] == null) {
            gameImages[20] = loadImage("2.pkg", "22.png");
        }
        if (gameImages[22] == null) {
            gameImages[22] = loadImage("2.pkg", "24.png");
        }
        if (gameImages[23] == null) {
            gameImages[23] = loadImage("2.pkg", "25.png");
        }
    }

    /**
     * Slot 0 receives entry "3.png", the same entry loadPkg2C reads into uiImages[1]. Each call
     * creates a separate Image, so loading both decodes those bytes twice.
     */
    public static void loadPkg2B() {
        if (gameImages[18] == null) {
            gameImages[18] = loadImage("2.pkg", "20.png");
        }
        if (gameImages[24] == null) {
            gameImages[24] = loadImage("2.pkg", "26.png");
        }
        if (gameImages[0] == null) {
            gameImages[0] = loadImage("2.pkg", "3.png");
        }
    }

    /**
     * Mixes targets: one UI slot and two gameImages slots, each checked on its own, so a partial
     * earlier load is completed without reloading what is already present.
     */
    public static void loadPkg2C() {
        if (uiImages[1] == null) {
            uiImages[1] = loadImage("2.pkg", "3.png");
        }
        if (gameImages[29] == null) {
            gameImages[29] = loadImage("2.pkg", "30.png");
        }
        if (gameImages[30] == null) {
            gameImages[30] = loadImage("2.pkg", "31.png");
        }
    }

    /**
     * Fills uiImages[0] and gameImages slots 5, 6 and 8 from "2.pkg".
     */
    public static void loadPkg2D() {
        if (uiImages[0] == null) {
            uiImages[0] = loadImage("2.pkg", "4.png");
        }
        if (gameImages[5] == null) {
            gameImages[5] = loadImage("2.pkg", "6.png");
        }
        if (gameImages[6] == null) {
            gameImages[6] = loadImage("2.pkg", "7.png");
        }
        if (gameImages[8] == null) {
            gameImages[8] = loadImage("2.pkg", "9.png");
        }
    }

    /**
     * Fills gameImages slots 9, 17 and 34 and uiImages[2]. An entry missing from "2.pkg" makes
     * loadImage throw, and the slots after it in this method are then left unfilled.
     */
    public static void loadPkg2E() {
        if (gameImages[9] == null) {
            gameImages[9] = loadImage("2.pkg", "10.png");
        }
        if (uiImages[2] == null) {
            uiImages[2] = loadImage("2.pkg", "18.png");
        }
        if (gameImages[17] == null) {
            gameImages[17] = loadImage("2.pkg", "19.png");
        }
        if (gameImages[34] == null) {
            gameImages[34] = loadImage("2.pkg", "37.png");
        }
    }

    /**
     * Loads both map images from "12.pkg". unloadStage1 can also load mapImage, and the null check
     * keeps the two paths from decoding it twice.
     */
    public static void loadPkg12() {
        if (mapImage == null) {
            mapImage = loadImage("12.pkg", "1.png");
        }
        if (mapImage2 == null) {
            mapImage2 = loadImage("12.pkg", "2.png");
        }
    }

    /**
     * gameImages[1] is one of the five "3.pkg" slots that unloadPkg1Images and unloadPkg1b clear.
     */
    public static void loadPkg3A() {
        if (gameImages[1] == null) {
            gameImages[1] = loadImage("3.pkg", "101.png");
        }
    }

    /**
     * Slots 28 and 35 are cleared again by unloadPkg1Images and unloadPkg1b.
     */
    public static void loadPkg3B() {
        if (gameImages[28] == null) {
            gameImages[28] = loadImage("3.pkg", "5.png");
        }
        if (gameImages[35] == null) {
            gameImages[35] = loadImage("3.pkg", "38.png");
        }
    }

    /**
     * Slots 25 and 26, with those from loadPkg3A and loadPkg3B, make up exactly the five slots
     * that unloadPkg1Images and unloadPkg1b set to null.
     */
    public static void loadPkg3C() {
        if (gameImages[25] == null) {
            gameImages[25] = loadImage("3.pkg", "27.png");
        }
        if (gameImages[26] == null) {
            gameImages[26] = loadImage("3.pkg", "28.png");
        }
    }

    public static void unloadPkg2() {
    }

    public static void unloadPkg3() {
    }

    /**
     * Requires loadItemImages to have run, because itemImages is null until then and the slot-3
     * read would throw NullPointerException. Calling loadItemImages later discards the sleep
     * image, since that method allocates a new array, so loadPkg7A has to run again afterwards.
     */
    public static void loadPkg7A() {
        if (itemImages[3] == null) {
            itemImages[3] = loadImage("7.pkg", "sleep.png");
        }
        if (pkg7Image21 == null) {
            pkg7Image21 = loadImage("7.pkg", "21.png");
        }
        if (stoneImage == null) {
            stoneImage = loadImage("7.pkg", "stone.png");
        }
    }

    /**
     * backImage copies the reference loadPkg5 put in backButtonImage. If loadPkg5 has not run yet
     * the copy is null and backImage stays null, so a later call to this method copies it then.
     */
    public static void loadPkg7B() {
        if (stone2Image == null) {
            stone2Image = loadImage("7.pkg", "stone2.png");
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
        if (backImage == null) {
            backImage = Assets.backButtonImage;
        }
    }

    /**
     * The same copy rule as in loadPkg7B applies to confirmImage: it only becomes non-null once
     * loadPkg5 has created confirmButtonImage.
     */
    public static void loadPkg7C() {
        if (confirmImage == null) {
            confirmImage = Assets.confirmButtonImage;
        }
        if (gongfengImage == null) {
            gongfengImage = loadImage("7.pkg", "gongfeng.png");
        }
        if (gongjianImage == null) {
            gongjianImage = loadImage("7.pkg", "gongjian.png");
        }
    }

    /**
     * Loads two menu images from "7.pkg"; no unload method here clears them.
     */
    public static void loadPkg7D() {
        if (mainMenuImage == null) {
            mainMenuImage = loadImage("7.pkg", "mainmenu.png");
        }
        if (viewImage == null) {
            viewImage = loadImage("7.pkg", "view.png");
        }
    }

    /**
     * The only image this method loads; it fills helpIconImage only once.
     */
    public static void loadPkg7E() {
        if (helpIconImage == null) {
            helpIconImage = loadImage("7.pkg", "wenhao.png");
        }
    }

    /**
     * Allocates a new five-slot array on every call, so the null checks below always pass and all
     * four images are read from "7.pkg" each time. Slot 3 is left null for loadPkg7A, and any
     * sleep image loaded before this call is dropped along with the old array.
     */
    public static void loadItemImages() {
        itemImages = new Image[5];
        if (itemImages[0] == null) {
            itemImages[0] = loadImage("7.pkg", "package.png");
        }
        if (itemImages[1] == null) {
            itemImages[1] = loadImage("7.pkg", "daoju.png");
        }
        if (itemImages[2] == null) {
            itemImages[2] = loadImage("7.pkg", "god.png");
        }
        if (itemImages[4] == null) {
            itemImages[4] = loadImage("7.pkg", "storge.png");
        }
    }

    /**
     * Slots 7 and 8 of skillIconImages, cleared again by unloadPkg8.
     */
    public static void loadPkg8A() {
        if (skillIconImages[7] == null) {
            skillIconImages[7] = loadImage("8.pkg", "82.png");
        }
        if (skillIconImages[8] == null) {
            skillIconImages[8] = loadImage("8.pkg", "83.png");
        }
    }

    /**
     * starImage and dateImage are cleared again by unloadPkg8.
     */
    public static void loadPkg8B() {
        if (starImage == null) {
            starImage = loadImage("8.pkg", "star.png");
        }
        if (dateImage == null) {
            dateImage = loadImage("8.pkg", "date.png");
        }
    }

    /**
     * The "shuzi-cai.png" entry becomes digitImage; both images are cleared by unloadPkg8.
     */
    public static void loadPkg8C() {
        if (tubiaoImage == null) {
            tubiaoImage = loadImage("8.pkg", "tubiao.png");
        }
        if (digitImage == null) {
            digitImage = loadImage("8.pkg", "shuzi-cai.png");
        }
    }

    /**
     * uiBackgroundImage is cleared by unloadPkg8 together with the other "8.pkg" images.
     */
    public static void loadPkg8D() {
        if (uiBackgroundImage == null) {
            uiBackgroundImage = loadImage("8.pkg", "uiground.png");
        }
    }

    /**
     * Reads both entries from "9.pkg" in a single pass instead of opening the archive twice
     * through loadImage. The archive is read even when both images are already present. A missing
     * archive, a wrong tag or a missing entry leaves data or one of its slots null, and
     * createImage then throws, since nothing here catches it. The path carries its own leading
     * "/", unlike the names given to loadImage.
     */
    public static void loadPkg9() {
        byte[][] data = loadPkgEntries("/9.pkg", faceImageFileNames);
        if (mainImage == null) {
            mainImage = Image.createImage(data[0], 0, data[0].length);
        }
        if (faceImage == null) {
            faceImage = Image.createImage(data[1], 0, data[1].length);
        }
        // smallArrowImage comes from a different archive, "7.pkg", through loadImage; reloadStage
        // relies on this method to restore it if it was ever cleared.
        if (smallArrowImage == null) {
            smallArrowImage = loadImage("7.pkg", "jiantousmall.png");
        }
    }

    /**
     * Creates the choose, confirm and back images from "5.pkg" in one pass. Those two button
     * images are what loadPkg7B and loadPkg7C copy, so this method has to run before them for the
     * copies to be non-null.
     */
    public static void loadPkg5() {
        byte[][] data = loadPkgEntries("/5.pkg", imageFileNames);
        if (chooseImage == null) {
            chooseImage = Image.createImage(data[2], 0, data[2].length);
        }
        if (confirmButtonImage == null) {
            confirmButtonImage = Image.createImage(data[4], 0, data[4].length);
        }
        if (backButtonImage == null) {
            backButtonImage = Image.createImage(data[5], 0, data[5].length);
        }
        if (helpJianImage == null) {
            helpJianImage = Image.createImage(data[6], 0, data[6].length);
        }
    }

    // Frames sit three to a row; a mirrored draw picks the frame from the opposite column
    public static final void drawCell(Image img, Graphics g, int clipX, int clipY, int cellW, int cellH, int index, boolean rotate) {
        // Frames are laid out in rows of three; frame n sits in column n % 3 of row n / 3.
        int columns = 3;
        if (rotate) {
            // Swaps the first and last column within the same row and keeps the middle one. With
            // three columns, index 3 gives 3 + (3 - 0) - 1 = 5, index 5 gives 3 + (3 - 2) - 1 = 3,
            // and index 4 gives 3 + (3 - 1) - 1 = 4.
            index = index / columns * columns + (columns - index % columns) - 1;
        }
        // With cellW 16, cellH 24 and index 5, offsetX is 16 * 2 = 32 and offsetY is 24 * 1 = 24.
        // Drawing the sheet at (clipX - 32, clipY - 24) inside a 16 by 24 clip shows only that
        // frame.
        int offsetX = cellW * (index % columns);
        int offsetY = cellH * (index / columns);
        g.setClip(clipX, clipY, cellW, cellH);
        if (!rotate) {
            // 16 | 4 is Graphics.TOP | Graphics.LEFT, so the given point is the sheet's top-left
            // corner.
            g.drawImage(img, clipX - offsetX, clipY - offsetY, 16 | 4);
        } else {
            // The mirrored path goes through GameCanvas.renderer with the same position and
            // anchor; only the index remapped above decides which frame offset is used.
            GameCanvas.renderer.drawTransformed(img, clipX - offsetX, clipY - offsetY, 16 | 4, 1);
        }
        // Restores a full-screen clip rather than the caller's earlier clip, so any clip set
        // before this call is lost.
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    /**
     * Draws the cellW by cellH region of img that starts at (offsetX, offsetY) at screen point
     * (clipX, clipY). The source offsets come first in the parameter list and the destination
     * later, so swapping them draws the wrong region. Like drawCell, it leaves the clip set to the
     * full screen.
     */
    public static void drawImageClipped(int offsetX, int offsetY, int cellW, int cellH, int clipX, int clipY, Graphics g, Image img) {
        g.setClip(clipX, clipY, cellW, cellH);
        g.drawImage(img, clipX - offsetX, clipY - offsetY, 16 | 4);
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    /**
     * Matches names exactly, case included. listRecordStores returns null when the suite has no
     * stores, and that case gives false.
     */
    public static final boolean recordExists(String name) {
        String[] stores = RecordStore.listRecordStores();
        if (stores != null) {
            for (int i = 0; i < stores.length; i++) {
                if (stores[i].equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static final void buildRectPoints(int x, int y, int w, int h, int flag) {
        int[] xs = { x, x + w, x + w, x };
        int[] ys = { y, y, y + h, y + h };
    }

    /**
     * Expects the entry to be present: readPkgEntry returns null for a missing archive, a wrong
     * tag or an absent name, and data.length then throws NullPointerException instead of this
     * method returning null. The archive name is given without a leading "/" because readPkgEntry
     * adds it.
     */
    public static final Image loadImage(String pkgName, String entryName) {
        byte[] data = readPkgEntry(pkgName, entryName);
        Image img = Image.createImage(data, 0, data.length);
        // Dropping the byte array reference lets the encoded bytes be collected while the decoded
        // Image lives on.
        data = null;
        return img;
    }

    // Package layout: "PKG0" tag, entry count, a table of name/size pairs, then the entry data in table order
    public static final byte[][] loadPkgEntries(String pkgPath, String[] entryNames) {
        Assets.trace("in pkg");
        // Sized to the requested names, so result[j] holds the bytes for entryNames[j] whatever
        // order the archive stores them in. A requested name that the archive lacks stays null. If
        // entryNames lists a name twice, the search below stops at the first match, so the second
        // slot stays null.
        byte[][] result = new byte[entryNames.length][];
        try {
            InputStream stream = new Object().getClass().getResourceAsStream(pkgPath);
            DataInputStream dis = new DataInputStream(stream);
            // Returns null rather than an array when the tag differs. Callers such as loadPkg9 and
            // loadPkg5 then index into null and throw.
            if (0 != dis.readUTF().compareTo("PKG0")) {
                return (byte[][])null;
            }
            // The whole name and size table is read before any data, because entry data starts
            // only after the table ends.
            int totalEntries = dis.readInt();
            int[] entrySizes = new int[totalEntries];
            String[] allNames = new String[totalEntries];
            for (int i = 0; i < totalEntries; i++) {
                allNames[i] = dis.readUTF();
                entrySizes[i] = dis.readInt();
            }
            // Walks the data section in archive order, either skipping or reading each entry in
            // full, so the stream stays positioned at the start of the next entry. For a table of
            // a(100), b(40), c(60) with only "c" requested, it skips 100 and 40 bytes and then
            // reads 60.
            for (int i = 0; i < totalEntries; i++) {
                int j = 0;
                // Linear search through the requested names for every archive entry; the cost
                // grows with the product of the two counts, which is small for the short lists
                // passed here.
                while (j < entryNames.length && entryNames[j].compareTo(allNames[i]) != 0) {
                    j++;
                }
                if (j >= entryNames.length) {
                    dis.skipBytes(entrySizes[i]);
                } else {
                    result[j] = new byte[entrySizes[i]];
                    dis.readFully(result[j]);
                }
            }
            dis.close();
            stream = null;
            dis = null;
        } catch (Exception e) {}
        return result;
    }

    /**
     * Returns the bytes of one named entry from "/<pkgName>", or null when the tag differs, the
     * name is absent or any exception occurs. It reads the whole name table first, summing the
     * sizes of the entries before the match to find how far to skip into the data section.
     */
    public static final byte[] readPkgEntry(String pkgName, String entryName) {
        byte[] result = null;
        int totalEntries = 0;
        int totalSize = 0;
        int foundSize = -1;
        Object streamRef = null;
        try {
            InputStream stream = new Object().getClass().getResourceAsStream("/".concat(String.valueOf(pkgName)));
            DataInputStream dis = new DataInputStream(stream);
            if (0 != dis.readUTF().compareTo("PKG0")) {
                return null;
            }
            totalEntries = dis.readInt();
            int offset = 0;
            for (int i = 0; i < totalEntries; i++) {
                String name = dis.readUTF();
                int size = dis.readInt();
                // On the matching entry foundSize is set before the offset test below, so that
                // entry's own size is not added. For entries a(100), b(40), c(60) and a request
                // for "c", offset ends at 140 and foundSize at 60.
                if (entryName.compareTo(name) == 0) {
                    foundSize = size;
                }
                if (foundSize == -1) {
                    offset += size;
                }
            }
            if (foundSize == -1) {
                return null;
            }
            result = new byte[foundSize];
            // The stream is already at the start of the data section after the table loop, so
            // skipping offset bytes reaches the requested entry's first byte.
            dis.skipBytes(offset);
            dis.readFully(result);
            dis.close();
            stream = null;
            dis = null;
        } catch (Exception e) {}
        return result;
    }

    /**
     * Loads both "13.pkg" images. Only pkg13Image1 is dropped and restored by unloadStage1 and
     * reloadStage; pkg13Image2 stays.
     */
    public static void loadPkg13() {
        if (pkg13Image1 == null) {
            pkg13Image1 = loadImage("13.pkg", "1.png");
        }
        if (pkg13Image2 == null) {
            pkg13Image2 = loadImage("13.pkg", "2.png");
        }
    }

    /**
     * Drops the images loadPkg9 made and pkg13Image1, then asks for garbage collection before
     * decoding the map, so the memory those images held can be reused for the map.
     */
    public static void unloadStage1() {
        mainImage = null;
        faceImage = null;
        pkg13Image1 = null;
        System.gc();
        if (mapImage == null) {
            mapImage = loadImage("12.pkg", "1.png");
        }
    }

    /**
     * Reverses unloadStage1: drops the map and requests collection first, then reloads the face
     * images through loadPkg9, which also restores smallArrowImage if it is null, and finally
     * restores pkg13Image1. mapImage2 and pkg13Image2 are left as they are.
     */
    public static void reloadStage() {
        mapImage = null;
        System.gc();
        loadPkg9();
        if (pkg13Image1 == null) {
            pkg13Image1 = Assets.loadImage("13.pkg", "1.png");
        }
    }

    /**
     * Clears exactly the five slots loadPkg3A, loadPkg3B and loadPkg3C fill, then requests
     * collection; the next calls to those loaders read "3.pkg" again.
     */
    public static void unloadPkg1Images() {
        gameImages[1] = null;
        gameImages[25] = null;
        gameImages[26] = null;
        gameImages[28] = null;
        gameImages[35] = null;
        System.gc();
    }

    /**
     * Returns one more than the number of separators. For example "a/b/c" gives 3, text without a
     * separator gives 1, and "ab/" gives 2, counting the empty part after the trailing separator.
     */
    private static int countSegments(String text, char separator) {
        int count = 0;
        int from = 0;
        int found;
        while ((found = text.indexOf(separator, from)) != -1) {
            from = found + 1;
            count++;
        }
        count++;
        return count;
    }

    // Splits dialog text at each marker into lines of {speaker, start, end}; the speaker alternates
    // between the parts and starts with 0 when the text begins with '$'
    public static int[][] parseDialog(String text, char marker) {
        int[][] result = (int[][])null;
        int from = 0;
        int speaker;
        // Text before the first marker, such as a leading "#" or "$", is never output. It only
        // decides the first speaker value, and any text with no marker at all produces a null
        // result.
        if (text.startsWith("$")) {
            speaker = 1;
        } else {
            speaker = 0;
        }
        int found;
        // Each pass takes the part between this marker and the next one, or to the end of the text
        // for the last part. For "$@A/B@C" with marker '@', the first part is "A/B" starting after
        // index 1 and the second part is "C" starting after index 5.
        for (; (found = text.indexOf(marker, from)) != -1; from = found + 1) {
            int next = text.indexOf(marker, found + 1);
            String part;
            if (next == -1) {
                part = text.substring(found + 1);
            } else {
                part = text.substring(found + 1, next);
            }
            int[][] lines;
            if (speaker != 0) {
                // The same split is made in both branches; only the speaker value written into
                // column 0 differs. In "$@A/B@C", "A" and "B" get 0 and "C" gets 1.
                lines = splitLines(part, '/', found);
                for (int i = 0; i < lines.length; i++) {
                    lines[i][0] = 0;
                }
                speaker = 0;
            } else {
                lines = splitLines(part, '/', found);
                for (int i = 0; i < lines.length; i++) {
                    lines[i][0] = 1;
                }
                speaker = 1;
            }
            if (result == null) {
                result = lines;
            } else {
                // Rows are copied by reference, so the merged array shares the row arrays made by
                // splitLines and the rows pre-allocated here are discarded. Each merge copies
                // everything gathered so far, which costs more as the number of parts grows.
                int[][] merged = new int[result.length + lines.length][3];
                System.arraycopy(result, 0, merged, 0, result.length);
                System.arraycopy(lines, 0, merged, result.length, lines.length);
                result = merged;
            }
        }
        return result;
    }

    // Line ranges are offsets into the whole dialog text, whose part starts right after base
    private static int[][] splitLines(String text, char separator, int base) {
        // Column 0 is left at 0 here and set by parseDialog; columns 1 and 2 hold a start and an
        // end that can be passed straight to substring on the whole dialog text.
        int[][] lines = new int[countSegments(text, separator)][3];
        int from = 0;
        for (int i = 0; i < lines.length; i++) {
            // base is the marker's index, and the part starts at base + 1. For part "A/B" with
            // base 1 inside "$@A/B@C", the first line is [2, 3), which is "A", and the second is
            // [4, 5), which is "B".
            lines[i][1] = from + 1 + base;
            // The search starts at from + 1, one past the current line's start. When no separator
            // remains, the line runs to the end of the part.
            int end = text.indexOf(separator, from + 1);
            if (end == -1) {
                end = text.length();
            }
            lines[i][2] = end + 1 + base;
            // Moves from to just past the next separator, so the next line starts there.
            from = text.indexOf(separator, from) + 1;
        }
        return lines;
    }

    /**
     * Drops the two "9.pkg" images without requesting garbage collection, unlike unloadStage1;
     * loadPkg9 reloads them.
     */
    public static void unloadPkgMain() {
        mainImage = null;
        faceImage = null;
    }

    /**
     * Clears slots 2, 10, 14 and 15, which loadPkg1A and loadPkg1B fill from "1.pkg", together
     * with slot 4, and then requests collection.
     */
    public static void unloadPkg2Images() {
        gameImages[2] = null;
        gameImages[4] = null;
        gameImages[10] = null;
        gameImages[14] = null;
        gameImages[15] = null;
        System.gc();
    }

    /**
     * Clears every image that loadPkg8A to loadPkg8D fill, so calling those four loaders
     * afterwards reads "8.pkg" again for each one.
     */
    public static void unloadPkg8() {
        uiBackgroundImage = null;
        starImage = null;
        dateImage = null;
        digitImage = null;
        tubiaoImage = null;
        skillIconImages[7] = null;
        skillIconImages[8] = null;
        System.gc();
    }

    /**
     * Clears the same five "3.pkg" slots as unloadPkg1Images, with the same collection request, so
     * either method can be used.
     */
    public static void unloadPkg1b() {
        gameImages[1] = null;
        gameImages[25] = null;
        gameImages[26] = null;
        gameImages[28] = null;
        gameImages[35] = null;
        System.gc();
    }

}
