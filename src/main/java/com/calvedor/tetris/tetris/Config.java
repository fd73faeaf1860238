/*
 * Keeps the game's user settings and its translated UI text, and stores the settings with Java
 * object serialization in a file under the app's data directory. Construction reads that file at
 * once. When reading fails, init fills in defaults, and saveConfig writes the whole object back.
 * The setters replace out-of-range numbers with fixed defaults. getString looks up text by key in
 * the str table, using the current uiLanguage as a column offset. The static table and build flags
 * are shared across instances and never reach the file, because serialization skips static fields.
 */
package com.calvedor.tetris.tetris;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Locale;

/**
 * Serializable lets saveConfig write this object whole; only the non-static, non-transient fields
 * end up in the file.
 */
public class Config implements Serializable 
{
	
	public static final int SCR_PLAY = 0;
	public static final int SCR_MENU = 1;
	public static final int SCR_OPTI = 2;
	public static final int SCR_OVER = 3;

	/**
	 * Equals the number of language indices (0 to 9), the length of langString and the number of
	 * translation columns in each str row. setUiLanguage rejects any value at or above it.
	 */
	public static final int LANG_MAX = 10;
	
	/**
	 * Each LANG_ value is an index into langString, and the same value plus one is the str column
	 * holding that language's text.
	 */
	public static final int LANG_VN = 0;
	public static final int LANG_EN = 1;
	public static final int LANG_JP = 2;
	public static final int LANG_FR = 3;
	public static final int LANG_DE = 4;
	public static final int LANG_SP = 5;
	public static final int LANG_RS = 6;
	public static final int LANG_TK = 7;
	public static final int LANG_IT = 8;
	public static final int LANG_CN = 9;
	/**
	 * Ordered to match the LANG_ constants, so langString[uiLanguage] gives the display name of
	 * the current language.
	 */
	public static final String[] langString=new String[]{
		"Ti\u1ebfng Vi\u1ec7t", 
		"English", 
		"\u65e5\u672c\u8a9e", 
		"Fran\u00e7ais",  
		"Deutsche", 
		"Espa\u00f1ol", 
		"P\u0443\u0441\u0441\u043a\u0438\u0439", 
		"T\u00fcrk", 
		"Italiano",
		"\u4e2d\u56fd"};
	
	/**
	 * Static, so it is not saved with the settings and returns to its initial value whenever the
	 * class is loaded.
	 */
	private static boolean devMode	=false;
	
	/**
	 * Read only through isGGBuild; like the other static flags, it is never written to the
	 * settings file.
	 */
	private static boolean ggBuild	= true;
	/**
	 * When true, init and setUiLanguage choose LANG_CN instead of the locale match or English.
	 */
	private static boolean cnBuild	=false;
	
	/**
	 * Must stay within 0 to LANG_MAX - 1. getString adds one to it to pick a column, so anything
	 * larger would index past the end of a str row.
	 */
	private int uiLanguage;
	/**
	 * Kept within 0 to 9 by setLevel.
	 */
	private int nStartLevel;
	/**
	 * Kept within 1 to 99 by setScorePass; the default is 20.
	 */
	private int nScorePass;
	private boolean bGrid;
	private boolean bButton;
	private boolean bSound;
	/**
	 * Context is not serializable, so transient stops writeObject from failing on it. A
	 * deserialized copy has it null, but loadConfig copies only the settings fields from that
	 * copy.
	 */
	private transient Context ctx;
	/**
	 * Holds ten entries by default. It is stored and returned by reference, so a caller changing
	 * the array it got changes what the next saveConfig writes.
	 */
	private String[] values;
	/**
	 * Serialized with the settings, but loadConfig keeps the path the constructor computed rather
	 * than the stored one.
	 */
	private String confFilename;
	
	// Each row: lookup key, then one translation per language index
	public static String[][] str={
		{"strOpTitle", "Thi\u1ebft l\u1eadp", "Option", "\u30aa\u30d7\u30b7\u30e7\u30f3", "Option", "Option", "Opci\u00f3n", "B\u0430\u0440\u0438\u0430\u043d\u0442", "Se\u00e7enek", "Opzione", "\u9009\u9879"},
		{"strOpLevel", "C\u1ea5p \u0111\u1ed9", "Level", "\u30ec\u30d9\u30eb", "Niveau", "Ebene", "Nivel", "Y\u0440\u043e\u0432\u0435\u043d\u044c", "Seviye", "Livello", "\u6c34\u5e73"},
		{"strOpScore", "Qua b\u00e0i t\u1ea1i ", "Pass level at", "\u30ec\u30d9\u30eb\u3092\u6e21\u3057\u307e\u3059", "Passer le niveau \u00e0", "Pass Ebene an", "Pasar al nivel", "\u041f\u0440\u043e\u0445\u043e\u0434\u044f\u0442 \u0443\u0440\u043e\u0432\u0435\u043d\u044c \u043d\u0430", "Seviyeyi ge\u00e7mesi", "Passare livello al", "\u901a\u8fc7\u6c34\u5e73"},
		{"strOpGrids", "Hi\u1ec7n l\u01b0\u1edbi", "Show grid", "\u30b0\u30ea\u30c3\u30c9\u3092\u8868\u793a", "Afficher la grille", "Raster anzeigen", "Mostrar cuadr\u00edcula", "\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u044c \u0441\u0435\u0442\u043a\u0443", "Izgara", "Mostra griglia", "\u663e\u793a\u7f51\u683c"},
		{"strOpLang", "Ng\u00f4n ng\u1eef", "Language", "\u8a00\u8a9e", "Langue", "Sprache", "Idioma", "\u044f\u0437\u044b\u043a", "Dil", "Lingua", "\u8bed\u8a00"},
		{"strOpControl", "Hi\u1ec7n ph\u00edm \u0111i\u1ec1u khi\u1ec3n", "Show control buttons", "\u30b3\u30f3\u30c8\u30ed\u30fc\u30eb\u30dc\u30bf\u30f3\u3092\u8868\u793a", "Boutons de contr\u00f4le", "Zeigen Steuertasten", "Mostrar botones de control", "\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u044c \u043a\u043d\u043e\u043f\u043a\u0438 \u0443\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u0438\u044f", "Kontrol d\u00fc\u011fmelerini g\u00f6stermek", "Mostra pulsanti di controllo", "\u663e\u793a\u63a7\u5236\u6309\u94ae"},
		{"strOpSound", "B\u1eadt \u00e2m thanh", "Enable sound", "\u30b5\u30a6\u30f3\u30c9\u3092\u6709\u52b9", "Activer le son", "Sound einschalten", "Activar sonido", "\u0412\u043a\u043b\u044e\u0447\u0438\u0442\u044c \u0437\u0432\u0443\u043a", "Sesi etkinle\u015ftir", "Abilita l'audio", "\u542f\u7528\u58f0\u97f3"},
		{"strOpDone_", "L\u01b0u", "Save", "\u30bb\u30fc\u30d6", "Sauvegarder", "Sparen", "Salvar", "\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c", "Kay\u0131t etmek", "Salvare", "\u4fdd\u5b58"},
		{"strMnConG", "Ti\u1ebfp t\u1ee5c", "Continue", "\u7d9a\u3051\u308b", "Continue", "Fortsetzen", "Continuar", "\u041f\u0440\u043e\u0434\u043e\u043b\u0436\u0430\u0442\u044c", "Devam et", "Proseguire", "\u7ee7\u7eed"},
		{"strMnNewG", "Ch\u01a1i m\u1edbi", "New game", "\u65b0\u3057\u3044\u30b2\u30fc\u30e0", "Nouveau jeu", "Neues Spiel", "Nuevo juego", "\u041d\u043e\u0432\u0430\u044f \u0438\u0433\u0440\u0430", "Yeni oyun", "Nuovo gioco", "\u65b0\u6e38\u620f"},
		{"strMnOpti", "Thi\u1ebft l\u1eadp", "Option", "\u30aa\u30d7\u30b7\u30e7\u30f3", "Option", "Option", "Opci\u00f3n", "B\u0430\u0440\u0438\u0430\u043d\u0442", "Se\u00e7enek", "Opzione", "\u9009\u9879"},
		{"strMnExit", "Tho\u00e1t", "Quit game", "\u30b2\u30fc\u30e0\u3092\u3084\u3081\u308b", "Quitter", "Spiel verlassen", "Salir del juego", "\u0412\u044b\u0439\u0442\u0438 \u0438\u0437 \u0438\u0433\u0440\u044b", "Oyundan \u00e7\u0131k", "Abbandonare il gioco", "\u9000\u51fa\u6e38\u620f"},
		{"strMTitle", "X\u1ebfp h\u00ecnh", "Traditional Tetris", "\u4f1d\u7d71\u7684\u306a\u30c6\u30c8\u30ea\u30b9", "Tetris traditionnel", "Traditionelle Tetris", "Tetris tradicional", "\u0422\u0440\u0430\u0434\u0438\u0446\u0438\u043e\u043d\u043d\u044b\u0435 \u0422\u0435\u0442\u0440\u0438\u0441", "Geleneksel Tetris", "Tetris tradizionale", "\u4f20\u7edf\u4fc4\u7f57\u65af\u65b9\u5757"},
		{"strMTitleGOOGLE", "X\u1ebfp h\u00ecnh", "VietTrix Lite", "VietTrix Lite", "VietTrix Lite", "VietTrix Lite", "VietTrix Lite", "VietTrix Lite", "VietTrix Lite", "VietTrix Lite", "VietTrix Lite"},
		{"strMNextI", "Qu\u00e2n ti\u1ebfp sau   ", "Next object     ", "\u6b21\u9805\u3000\u3000\u3000\u3000\u3000 ", "Objet suivant   ", "N\u00e4chstes Objekt ", "Siguiente objeto", "\u0421\u043b\u0435\u0434\u0443. \u043e\u0431\u044a\u0435\u043a\u0442   ", "Sonraki nesne   ", "Prossimo oggetto", "\u4e0b\u4e00\u4e2a\u5bf9\u8c61       "},
		{"strMScore", "\u0110i\u1ec3m", "Score", "\u30b9\u30b3\u30a2", "Score", "Ergebnis", "Puntuaci\u00f3n", "\u0413\u043e\u043b", "Gol", "Punto", "\u5f97\u5206\u4e86"},
		{"strMLines", "D\u00f2ng", "Line", "\u30e9\u30a4\u30f3", "Ligne", "Linie", "L\u00ednea", "\u041b\u0438\u043d\u0438\u044f", "Hat", "Linea", "\u7ebf"},
		{"strMLevel", "C\u1ea5p \u0111\u1ed9", "Level", "\u30ec\u30d9\u30eb", "Niveau", "Ebene", "Nivel", "Y\u0440\u043e\u0432\u0435\u043d\u044c", "Seviye", "Livello", "\u6c34\u5e73"},
		{"strGOHead", "Game Over", "Game Over", "\u30b2\u30fc\u30e0\u30aa\u30fc\u30d0\u30fc", "Jeu Termin\u00e9", "Spiel ist aus", "Juego terminado", "\u0418\u0433\u0440\u0430 \u0437\u0430\u043a\u043e\u043d\u0447\u0435\u043d\u0430", "Oyun bitti", "Gioco finito", "\u6e38\u620f\u7ed3\u675f"},
		{"strGOComm", "B\u1ea5m ph\u00edm BACK \u0111\u1ec3 quay l\u1ea1i", "Press BACK to go back", "BACK\u30dc\u30bf\u30f3\u3092\u62bc\u3057\u3066\u623b\u308a\u307e\u3059", "Appuyez sur BACK pour revenir", "Dr\u00fccken Sie BACK, um zur\u00fcck zu gehen", "Pulse BACK para volver", "\u041d\u0430\u0436\u043c\u0438\u0442\u0435 BACK, \u0447\u0442\u043e\u0431\u044b \u0432\u0435\u0440\u043d\u0443\u0442\u044c\u0441\u044f", "GER\u0130 tu\u015funa bas\u0131n geri d\u00f6nmek i\u00e7in", "Premere BACK per tornare indietro", "\u6309BACK\u952e\u8fd4\u56de"},
		{"strScoreName", "Nh\u1eadp t\u00ean b\u1ea1n", "Input your name", "\u3042\u306a\u305f\u306e\u540d\u524d", "Saisissez votre nom", "Geben Sie Ihren Namen", "Introduzca su nombre", "\u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u0412\u0430\u0448\u0435 \u0438\u043c\u044f", "\u0130sminizi", "Inserisci il nome", "\u8f93\u5165\u4f60\u7684\u540d\u5b57"},
		{"strBtClose", "\u0110\u00f3ng", "Close", "\u9589\u3058\u308b", "Fermer", "Schlie\u00dfen", "Cerca", "\u0417\u0430\u043a\u0440\u044b\u0442\u044c", "Kapat", "Vicino", "\u5173"},
		{"strBtCancel", "H\u1ee7y", "Cancel", "\u30ad\u30e3\u30f3\u30bb\u30eb", "Annuler", "Stornieren", "Cancelar", "\u041e\u0442\u043c\u0435\u043d\u0430", "\u0130ptal etmek", "Annulla", "\u53d6\u6d88"},
		
		{"strHighScore", "K\u1ebft qu\u1ea3", "High Score", "\u9ad8\u5f97\u70b9", "Score \u00e9lev\u00e9", "High Score", "Puntuaci\u00f3n m\u00e1s alta", "\u0420\u0435\u043a\u043e\u0440\u0434", "Y\u00fcksek skor", "Punteggio alto", "\u9ad8\u5206"},
		{"strGOScore", "\u0110i\u1ec3m c\u1ee7a b\u1ea1n: ", "Your scores: ", "\u3042\u306a\u305f\u306e\u30b9\u30b3\u30a2\uff1a ", "Vos scores: ", "Ihre Ergebnisse: ", "Sus puntuaciones: ", "\u0412\u0430\u0448\u0438 \u0431\u0430\u043b\u043b\u044b: ", "Sizin puanlar\u0131: ", "I tuoi punteggi:", "\u4f60\u7684\u5206\u6570\uff1a"},
		{"strGOLines", "D\u00f2ng c\u1ee7a b\u1ea1n: ", "Your lines: ", "\u3042\u306a\u305f\u306e\u884c\uff1a ", "Vos lignes: ", "Ihre Linien: ", "Sus l\u00edneas: ", "\u0412\u0430\u0448\u0438 \u043b\u0438\u043d\u0438\u0438: ", "Sizin hatlar\u0131: ", "Le linee: ", "\u60a8\u7684\u7ebf\u8def\uff1a"},
		{"strRate", 
		 "Xin vui l\u00f2ng \u1ee7ng h\u1ed9 t\u00e1c gi\u1ea3 c\u1ea3i ti\u1ebfn \u1ee9ng d\u1ee5ng b\u1eb1ng c\u00e1ch b\u00ecnh ch\u1ecdn 5*.", 
		 "Encourage author to improve game by voting 5 stars. Thanks!", 
		 "5\u4eba\u306e\u6295\u7968\u306b\u6295\u7968\u3057\u3066\u3001\u4f5c\u8005\u306e\u30b2\u30fc\u30e0\u3092\u6539\u5584\u3059\u308b\u3088\u3046\u5968\u52b1\u3057\u3066\u304f\u3060\u3055\u3044\u3002 \u3042\u308a\u304c\u3068\u3046\uff01", 
		 "Encouragez l'auteur \u00e0 am\u00e9liorer le jeu en votant 5 \u00e9toiles. Merci!", 
		 "Ermutigen Sie Autor, Spiel zu verbessern, indem Sie 5 Sterne w\u00e4hlen. Vielen Dank!", 
		 "Alentar al autor a mejorar el juego votando 5 estrellas. Gracias!", 
		 "\u041f\u043e\u043e\u0449\u0440\u044f\u0439\u0442\u0435 \u0430\u0432\u0442\u043e\u0440\u0430, \u0447\u0442\u043e\u0431\u044b \u0443\u043b\u0443\u0447\u0448\u0438\u0442\u044c \u0438\u0433\u0440\u0443 \u043f\u0443\u0442\u0435\u043c \u0433\u043e\u043b\u043e\u0441\u043e\u0432\u0430\u043d\u0438\u044f 5 \u0437\u0432\u0435\u0437\u0434. \u0411\u043b\u0430\u0433\u043e\u0434\u0430\u0440\u044f!", 
		 "Yazar\u0131n oyun oynamas\u0131na 5 y\u0131ld\u0131zl\u0131 oy vererek cesaretlendirin. Te\u015fekk\u00fcrler!", 
		 "Incoraggiare autore per migliorare gioco votando 5 stelle. Grazie!", 
		 "\u9f13\u52f5\u4f5c\u8005\u901a\u904e\u6295\u79685\u661f\u63d0\u9ad8\u904a\u6232\u3002 \u8b1d\u8b1d\uff01"
		},
		{"strRateLater", "Nh\u1eafc l\u1ea1i sau", "Rate later", "\u5f8c\u3067\u8a55\u4fa1", "Plus tard", "Bewerte sp\u00e4ter", "Calificar despu\u00e9s", "\u041e\u0446\u0435\u043d\u0438\u0442\u044c \u043f\u043e\u0437\u0436\u0435", "Sonra oy ver", "Tasso tardi", "\u50f9\u683c\u4ee5\u5f8c"},
		{"strRateNo", "Kh\u00f4ng, c\u1ea3m \u01a1n", "No, thank!", "\u3044\u3044\u3048\u3001\u3042\u308a\u304c\u3068\u3046\uff01", "Non merci!", "Nein Danke!", "No gracias!", "\u041d\u0435\u0442, \u0441\u043f\u0430\u0441\u0438\u0431\u043e!", "Hay\u0131r, te\u015fekk\u00fcrler!", "No grazie!", "\u4e0d\uff0c\u8b1d\u8b1d\uff01"},
		{"strRateOK", "B\u00ecnh ch\u1ecdn lu\u00f4n", "Rate now", "\u4eca\u3059\u3050\u8a55\u4fa1", "\u00c9valuer maintenant", "Jetzt bewerten", "Califica ahora", "\u041e\u0446\u0435\u043d\u0438\u0442\u044c \u0441\u0435\u0439\u0447\u0430\u0441", "\u015eimdi oyla", "Vota adesso", "\u73fe\u5728\u5c31\u8a55\u50f9\u5427"},
		{"strRateTitle", "B\u00ecnh ch\u1ecdn \u1ee9ng d\u1ee5ng", "Rating game", "\u683c\u4ed8\u3051\u30b2\u30fc\u30e0", "Note du jeu", "Bewertung Spiel", "Juego de rating", "\u0420\u0435\u0439\u0442\u0438\u043d\u0433 \u0438\u0433\u0440\u044b", "Puan oyunu", "Valutazione gioco", "\u8a55\u5206\u904a\u6232"},
	};
	
	/**
	 * Resets every setting to its default, taking the language from the device locale unless
	 * cnBuild is set. It writes nothing to disk, so callers that want the defaults kept must call
	 * saveConfig.
	 */
	public void init()
	{
		if (!cnBuild)
			uiLanguage = autoSelectLang();
		else
			uiLanguage = LANG_CN;
		
		// These defaults match the setters' fallbacks: level 0 and pass score 20.
		nStartLevel	= 0;
		nScorePass	= 20;
		bGrid		= true;
		bButton		= false;
		bSound		= true;
		// Ten placeholder entries, each a single dash.
		values		= new String[]{"-", "-", "-", "-", "-", "-", "-", "-", "-", "-"};
		
	}
	
	/**
	 * Compares the full language_country string, such as "fr_FR". A locale not listed here,
	 * including a bare "fr" or "pt_BR", falls back to English.
	 */
	public int autoSelectLang()
	{
		// Locale.toString joins language and country with an underscore. For example, "es_MX"
		// matches no case below, so the result stays LANG_EN.
		String lang		= Locale.getDefault().toString();
		// Preset here so that the switch needs no default branch.
		int uiLang		= LANG_EN;
		// A switch on a String compares with equals, so a match must be exact and case-sensitive.
		switch (lang)
		{
		case "vi_VN":
			uiLang		= LANG_VN;
			break;
		case "en_US":
		case "en_AU":
		case "en_GB":
		case "en_CA":
		case "en_NZ":
		case "en_SG":
		case "en_IN":
		case "en_IE":
		case "en_ZA":
			uiLang		= LANG_EN;
			break;
		case "ja_JP":
			uiLang		= LANG_JP;
			break;
		case "fr_BE":
		case "fr_CA":
		case "fr_FR":
		case "fr_CH":
			uiLang		= LANG_FR;
			break;
		case "de_AT":
		case "de_DE":
		case "de_LI":
		case "de_CH":
			uiLang		= LANG_DE;
			break;
		case "es_ES":
		case "es_US":
			uiLang		= LANG_SP;
			break;
		case "ru_RU":
			uiLang		= LANG_RS;
			break;
		case "tr_TR":
			uiLang		= LANG_TK;
			break;
		case "it_IT":
		case "it_CH":
			uiLang		= LANG_IT;
			break;
		}
		// No case returns LANG_CN, so a Chinese locale gets English unless cnBuild makes init
		// choose LANG_CN.
		return uiLang;
	}
	
	/**
	 * The constructor loads from disk right away. If the file is missing or unreadable, the
	 * defaults apply; a missing file gets them written out, so the file exists afterwards.
	 */
	public Config(Context ctx)
	{
		this.ctx = ctx;
		// The path must be set before loadConfig opens it. The name is fixed, so every Config
		// built from the same app reads and writes the same file.
		confFilename=ctx.getApplicationInfo().dataDir + "/config.conf";
		loadConfig();
	}
	
	/**
	 * Overwrites every settings field, either from the file or through init, so calling it again
	 * later throws away any changes that were not saved.
	 */
	public void loadConfig()
	{	
		// Both streams close automatically, in reverse order. A missing file throws
		// FileNotFoundException, and an empty or damaged one throws from the ObjectInputStream
		// constructor; both land in the catch below.
		try (FileInputStream fIn = new FileInputStream(new File(confFilename));
				ObjectInputStream iStream = new ObjectInputStream(fIn))
		{
			// readObject returns a new instance rather than filling this one, so the fields are
			// copied across one by one. A file holding some other type fails this cast with
			// ClassCastException, which is also caught.
			Config o = (Config) iStream.readObject();
			uiLanguage	= o.uiLanguage;
			nStartLevel	= o.nStartLevel;
			nScorePass	= o.nScorePass;
			bGrid		= o.bGrid;
			bButton		= o.bButton;
			bSound		= o.bSound;
			// The array from the file replaces the current one outright.
			values		= o.values;
		} 
		catch (Exception e) 
		{
			// Any failure while reading resets every setting to its default.
			init();
			// Defaults are written only when the file is absent. A file that exists but cannot be
			// read stays on disk unchanged until the next saveConfig overwrites it.
			if (!new File(confFilename).exists())
				saveConfig();
		}
	}
	
	public void saveConfig()
	{
		// Opening FileOutputStream truncates any existing file, so a write that stops midway
		// leaves a file the next loadConfig cannot read and will replace with defaults. Exceptions
		// are swallowed, so callers cannot tell whether the settings reached disk.
		try (FileOutputStream fOut = new FileOutputStream(new File(confFilename));
				ObjectOutputStream oStream = new ObjectOutputStream(fOut))
		{
			// Writes this whole object, including confFilename and the values array, but skips ctx
			// and the static fields.
			oStream.writeObject(this);
		} 
		catch (Exception e) 
		{
		}
	}
	
	public int getUiLanguage() {
		return uiLanguage;
	}

	/**
	 * Out-of-range input never throws. For example, 12 or -1 becomes LANG_EN, or LANG_CN when
	 * cnBuild is set, which keeps getString's column inside every row.
	 */
	public void setUiLanguage(int uiLanguage) 
	{
		if (uiLanguage < 0 || uiLanguage >= LANG_MAX)
		{
			if (!cnBuild)
				this.uiLanguage = LANG_EN;
			else
				this.uiLanguage = LANG_CN;
		}
		else
			this.uiLanguage = uiLanguage;
	}
	
	public int getLevel() {
		return nStartLevel;
	}

	/**
	 * Anything outside 0 to 9, such as 10 or -3, becomes 0 rather than the nearest bound.
	 */
	public void setLevel(int level) 
	{
		if (level < 0 || level > 9)
			this.nStartLevel = 0;
		else
			this.nStartLevel = level;
	}

	public int getScorePass() {
		return nScorePass;
	}

	/**
	 * Accepts 1 through 99. Zero, negatives and anything from 100 up all become 20, the init
	 * default.
	 */
	public void setScorePass(int score) 
	{
		if (score <= 0 || score >= 100)
			this.nScorePass = 20;
		else
			this.nScorePass = score;
	}

	public boolean getGridLine() {
		return bGrid;
	}

	public void setGridLine(boolean value) 
	{
		this.bGrid = value;
	}
	
	public boolean getButton() {
		return bButton;
	}

	public void setbButton(boolean bButton) {
		this.bButton = bButton;
	}
	
	public boolean getSound() {
		return bSound;
	}

	public void setbSound(boolean bSound) {
		this.bSound = bSound;
	}

	public String[] getValues() {
		return values;
	}

	/**
	 * Stores the caller's array reference without checks; saveConfig later writes whatever that
	 * array then holds.
	 */
	public void setValues(String[] values) {
		this.values = values;
	}


	public static boolean isGGBuild() {
		return ggBuild;
	}
	
	public static boolean isDevMode() {
		return devMode;
	}
	
	/**
	 * Changes the static flag for the whole process; the change is not saved with the settings.
	 */
	public static void setDevMode(boolean _devMode) {
		Config.devMode = _devMode;
	}
	
	/**
	 * Scans str in order and returns text from the first row whose key equals strKey, so with a
	 * duplicated key only its first row is ever used. A key that appears in no row leaves s at its
	 * initial value.
	 */
	public String getString(String strKey)
	{
		String s ="";
		// A linear scan over every row on each call.
		for (int i = 0; i<str.length;i++)
		{
			if (str[i][0].equals(strKey))
			{
				// Column 0 holds the key, hence the +1. For example, LANG_VN (0) reads column 1
				// and LANG_EN (1) reads column 2.
				s = str[i][uiLanguage+1];
				break;
			}
		}
		return s;
	}
	
}
