/*
 * Keeps the player's options and ten high-score names in one Serializable object, stored as
 * config.conf in the app's data directory, and looks up UI text in a fixed translation table. The
 * constructor reads the stored object and copies its fields. On any failure it derives defaults
 * from the device locale instead, and saves them when no file exists yet. translate picks a column
 * of stringTable using languageIndex, and save writes the whole object back with Java
 * serialization, so the field set here is also the file format.
 */
package com.calvedor.tetris.game;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Locale;

public final class GameSettings implements Serializable {

    /**
     * Absolute path of the settings file, rebuilt from the Context in every constructor call; save
     * writes it into the file, but reading never copies it back.
     */
    private String configPath;
    /**
     * Transient because a Context is not serializable; without it writeObject in save would throw
     * and the exception would be swallowed, leaving no file.
     */
    private transient Context context;

    /**
     * Static, so neither flag is written by save or restored by the constructor; the shown code
     * only reads them through the getters below, which give true and false here.
     */
    private static boolean defaultFlag = true;
    private static boolean enabledFlag;

    // When set, the locale is ignored and the default language is the last entry (index 9)
    public static boolean noLocale = false;

    /**
     * Chooses the language: it indexes languageNames directly and selects column languageIndex + 1
     * of every stringTable row, so it must stay within 0 to 9.
     */
    public int languageIndex;
    public int level;
    public int speed;
    public boolean showGrid;
    public boolean showControls;
    public boolean soundEnabled;

    /**
     * Ten entries, each "-" when defaults are built; a restored array is taken as stored, so its
     * length is whatever the file held.
     */
    public String[] highScoreNames;

    /**
     * Ten display names whose order must match stringTable columns 1 to 10, since both are
     * addressed by the same languageIndex.
     */
    public static final String[] languageNames = {"Tiếng Việt", "English", "日本語", "Français",
            "Deutsche", "Español", "P\u0443\u0441\u0441\u043a\u0438\u0439", "Türk", "Italiano", "中国"};

    // Each row: lookup key, then one translation per entry of languageNames
    public static String[][] stringTable = {
            {"strOpTitle", "Thiết lập", "Option", "オプション", "Option", "Option", "Opción",
                    "B\u0430\u0440\u0438\u0430\u043d\u0442", "Seçenek", "Opzione", "选项"},
            {"strOpLevel", "Cấp độ", "Level", "レベル", "Niveau", "Ebene", "Nivel",
                    "Y\u0440\u043e\u0432\u0435\u043d\u044c", "Seviye", "Livello", "水平"},
            {"strOpScore", "Qua bài tại ", "Pass level at", "レベルを渡します", "Passer le niveau à",
                    "Pass Ebene an", "Pasar al nivel", "Проходят уровень на", "Seviyeyi geçmesi",
                    "Passare livello al", "通过水平"},
            {"strOpGrids", "Hiện lưới", "Show grid", "グリッドを表示", "Afficher la grille", "Raster anzeigen",
            "Mostrar cuadrícula", "Показать сетку", "Izgara", "Mostra griglia", "显示网格"},
            {"strOpLang", "Ngôn ngữ", "Language", "言語", "Langue", "Sprache",
                    "Idioma", "язык", "Dil", "Lingua", "语言"},
            {"strOpControl", "Hiện phím điều khiển", "Show control buttons", "コントロールボタンを表示",
                    "Boutons de contrôle", "Zeigen Steuertasten",
                    "Mostrar botones de control", "Показать кнопки управления",
                    "Kontrol düğmelerini göstermek", "Mostra pulsanti di controllo", "显示控制按钮"},
            {"strOpSound", "Bật âm thanh", "Enable sound", "サウンドを有効",
                    "Activer le son", "Sound einschalten", "Activar sonido", "Включить звук",
                    "Sesi etkinleştir", "Abilita l'audio", "启用声音"},
            {"strOpDone_", "Lưu", "Save", "セーブ", "Sauvegarder", "Sparen", "Salvar", "Сохранить",
                    "Kayıt etmek", "Salvare", "保存"},
            {"strMnConG", "Tiếp tục", "Continue", "続ける", "Continue", "Fortsetzen", "Continuar",
                    "Продолжать", "Devam et", "Proseguire", "继续"},
            {"strMnNewG", "Chơi mới", "New game", "新しいゲーム", "Nouveau jeu", "Neues Spiel",
                    "Nuevo juego", "Новая игра", "Yeni oyun", "Nuovo gioco", "新游戏"},
            {"strMnOpti", "Thiết lập", "Option", "オプション", "Option", "Option",
                    "Opción", "B\u0430\u0440\u0438\u0430\u043d\u0442", "Seçenek", "Opzione", "选项"},
            {"strMnExit", "Thoát", "Quit game", "ゲームをやめる", "Quitter", "Spiel verlassen",
                    "Salir del juego", "Выйти из игры", "Oyundan çık", "Abbandonare il gioco", "退出游戏"},
            {"strMTitle", "Xếp hình", "Traditional Tetris", "伝統的なテトリス", "Tetris traditionnel",
                    "Traditionelle Tetris", "Tetris tradicional", "Традиционные Тетрис", "Geleneksel Tetris",
                    "Tetris tradizionale", "传统俄罗斯方块"},
            {"strMTitleGOOGLE", "Xếp hình", "VietTrix Lite", "VietTrix Lite", "VietTrix Lite", "VietTrix Lite",
                    "VietTrix Lite", "VietTrix Lite", "VietTrix Lite", "VietTrix Lite", "VietTrix Lite"},

            {"strMNextI", "Quân tiếp sau   ", "Next object     ", "次項\u3000\u3000\u3000\u3000\u3000 ", "Objet suivant   ",
                    "Nächstes Objekt ", "Siguiente objeto", "Следу. объект   ", "Sonraki nesne   ", "Prossimo oggetto", "下一个对象       "},
            {"strMScore", "Điểm", "Score", "スコア", "Score", "Ergebnis", "Puntuación", "Гол", "Gol", "Punto", "得分了"},
            {"strMLines", "Dòng", "Line", "ライン", "Ligne", "Linie", "Línea", "Линия", "Hat", "Linea", "线"},
            {"strMLevel", "Cấp độ", "Level", "レベル", "Niveau", "Ebene", "Nivel", "Y\u0440\u043e\u0432\u0435\u043d\u044c", "Seviye", "Livello", "水平"},
            {"strGOHead", "Game Over", "Game Over", "ゲームオーバー", "Jeu Terminé",
                    "Spiel ist aus", "Juego terminado", "Игра закончена", "Oyun bitti",
                    "Gioco finito", "游戏结束"},
            {"strGOComm", "Bấm phím BACK để quay lại", "Press BACK to go back",
                    "BACKボタンを押して戻ります", "Appuyez sur BACK pour revenir", "Drücken Sie BACK, um zurück zu gehen",
                    "Pulse BACK para volver", "Нажмите BACK, чтобы вернуться",
                    "GERİ tuşunu basın geri dönmek için", "Premere BACK per tornare indietro",
                    "按BACK键返回"},
            {"strScoreName", "Nhập tên bạn", "Input your name", "あなたの名前", "Saisissez votre nom",
                    "Geben Sie Ihren Namen", "Introduzca su nombre", "Введите Ваше имя", "İsminiz",
                    "Inserisci il nome", "输入你的名字"},
            {"strBtClose", "Đóng", "Close", "閉じる", "Fermer", "Schließen", "Cerca", "Закрыть",
                    "Kapat", "Vicino", "关"},
            {"strBtCancel", "Hủy", "Cancel", "キャンセル", "Annuler", "Stornieren",
                    "Cancelar", "Отмена", "İptal etmek", "Annulla", "取消"},
            {"strHighScore", "Kết quả", "High Score", "高得点", "Score élevé", "High Score",
                    "Puntuación más alta", "Рекорд", "Yüksek skor", "Punteggio alto",
                    "高分"},
            {"strGOScore", "Điểm của bạn: ", "Your scores: ", "あなたのスコア： ", "Vos scores: ",
                    "Ihre Ergebnisse: ", "Sus puntuaciones: ", "Ваши баллы: ", "Sizin puanları: ",
                    "I tuoi punteggi:", "你的分数："},
            {"strGOLines", "Dòng của bạn: ", "Your lines: ", "あなたの行： ", "Vos lignes: ",
                    "Ihre Linien: ", "Sus líneas: ", "Ваши линии: ", "Sizin hatları: ",
                    "Le linee: ", "您的线路："},
            {"strRate",
                    "Xin vui lòng ủng hộ tác giả cải tiến ứng dụng bằng cách bình chọn 5*.",
                    "Encourage author to improve game by voting 5 stars. Thanks!",
                    "5人の投票に投票して、作者のゲームを改善するよう奨励してください。 ありがとう！",
                    "Encouragez l'auteur à améliorer le jeu en votant 5 étoiles. Merci!",
                    "Ermutigen Sie Autor, Spiel zu verbessern, indem Sie 5 Sterne wählen. Vielen Dank!",
                    "Alentar al autor a mejorar el juego votando 5 estrellas. Gracias!",
                    "Поощряйте автора, чтобы улучшить игру путем голосования 5 звезд. Благодарю!",
                    "Yazarın oyun oynamasına 5 yıldızlı oy vererek cesaretlendirin. Teşekkürler!",
                    "Incoraggiare autore per migliorare gioco votando 5 stelle. Grazie!",
                    "鼓勵作者通過投票5星提高遊戲。 謝謝！"},
            {"strRateLater", "Nhắc lại sau", "Rate later", "後で評価", "Plus tard",
                    "Bewerte später", "Calificar después", "Оценить позже", "Sonra oy ver",
                    "Tasso tardi", "價格以後"},
            {"strRateNo", "Không, cảm ơn", "No, thank!", "いいえ、ありがとう！", "Non merci!",
                    "Nein Danke!", "No gracias!", "Нет, спасибо!", "Hayır, teşekkürler!",
                    "No grazie!", "不，謝謝！"},
            {"strRateOK", "Bình chọn luôn", "Rate now", "今すぐ評価", "Évaluer maintenant",
                    "Jetzt bewerten", "Califica ahora", "Оценить сейчас", "Şimdi oyla",
                    "Vota adesso", "現在就評價吧"},
            {"strRateTitle", "Bình chọn ứng dụng", "Rating game", "格付けゲーム", "Note du jeu",
                    "Bewertung Spiel", "Juego de rating", "Рейтинг игры", "Puan oyunu",
                    "Valutazione gioco", "評分遊戲"}
    };

    /**
     * Static accessors for the static flags; they need no instance, so they work before any
     * settings are loaded.
     */
    public static boolean isDefaultFlag() {
        return defaultFlag;
    }

    public static boolean isEnabledFlag() {
        return enabledFlag;
    }

    /**
     * Reads stored settings; on any failure (no file, corrupt data, class mismatch, failed cast)
     * it derives defaults, and writes them straight back when there is no file.
     */
    public GameSettings(Context context) {
        this.context = context;
        // The file name is fixed, so every GameSettings instance shares one file; when two
        // instances save, the last save wins.
        configPath = context.getApplicationInfo().dataDir + "/config.conf";

        GameSettings config;
        // try-with-resources closes both streams even when reading throws. A missing file throws
        // FileNotFoundException here, and a truncated or foreign file throws during stream setup
        // or readObject; each case ends in the catch block below.
        try (FileInputStream fileStream = new FileInputStream(new File(configPath));
                ObjectInputStream is = new ObjectInputStream(fileStream)) {
            // A file holding some other serialized type fails this cast with ClassCastException,
            // which also lands in the defaults branch.
            config = (GameSettings) is.readObject();

            // Copies field by field because the constructor must fill this instance rather than
            // return the one it read; configPath and context keep the values set above.
            languageIndex = config.languageIndex;
            level = config.level;
            speed = config.speed;
            showGrid = config.showGrid;
            showControls = config.showControls;
            soundEnabled = config.soundEnabled;
            // The array is taken by reference from the read object, which is then dropped, so this
            // instance alone holds it.
            highScoreNames = config.highScoreNames;
        } catch (Exception e) {
            // No readable settings: pick defaults
            if (noLocale == false) {
                // Locale.toString joins language and country with an underscore, so only the exact
                // pairs below match. For example, "fr_CA" gives 3, while "fr_LU", a bare "fr" or
                // any locale with a script or variant suffix falls to the default 1, English. No
                // case here yields 9; that value comes only from noLocale.
                String lang = Locale.getDefault().toString();

                switch (lang) {
                    case "vi_VN":
                        languageIndex = 0;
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
                        languageIndex = 1;
                        break;
                    case "ja_JP":
                        languageIndex = 2;
                        break;
                    case "fr_FR":
                    case "fr_BE":
                    case "fr_CA":
                    case "fr_CH":
                        languageIndex = 3;
                        break;
                    case "de_DE":
                    case "de_AT":
                    case "de_LI":
                    case "de_CH":
                        languageIndex = 4;
                        break;
                    case "es_ES":
                    case "es_US":
                        languageIndex = 5;
                        break;
                    case "ru_RU":
                        languageIndex = 6;
                        break;
                    case "tr_TR":
                        languageIndex = 7;
                        break;
                    case "it_IT":
                    case "it_CH":
                        languageIndex = 8;
                        break;
                    default:
                        languageIndex = 1;
                        break;
                }
            } else {
                languageIndex = 9;
            }

            // These defaults apply after every failed read, including an unreadable file, so such
            // a file resets all options and high-score names for this run.
            level = 0;
            speed = 20;
            showGrid = true;
            showControls = false;
            soundEnabled = true;

            highScoreNames = new String[10];

            // Fills every slot with "-" so callers see no null name; the count of 10 matches the
            // array size above.
            for (int i = 0; i < 10; i++)
                highScoreNames[i] = "-";

            // Writes the defaults at once when there is no file, so the next launch reads them
            // instead of recomputing from the locale; if writing fails this runs again next time.
            // An unreadable file is left for the next save to replace.
            if (!new File(configPath).exists())
                save();
        }
    }

    /**
     * Scans rows in order and returns the first row whose key matches, so a duplicate key later in
     * the table is never reached. For example, "strMLines" with languageIndex 1 returns "Line"
     * from column 2. An unknown or null key returns the empty string, since equals with a null
     * argument is false.
     */
    public final String translate(String key) {
        for (int i = 0; i < stringTable.length; i++) {
            if (stringTable[i][0].equals(key))
                return stringTable[i][languageIndex + 1];
        }
        return "";
    }

    /**
     * Serializes the whole object over any existing file. Every exception, including a failed
     * open, is dropped silently, so callers cannot tell whether the settings were stored.
     */
    public final void save() {
        try (FileOutputStream fileStream = new FileOutputStream(new File(configPath));
                ObjectOutputStream os = new ObjectOutputStream(fileStream)) {
            // Writes all non-transient instance fields, including configPath and highScoreNames;
            // the static flags and stringTable are not part of the stream.
            os.writeObject(this);
        } catch (Exception e) {
        }
    }
}
