/*
 * Checks Config on its own. getString picks the text of the current language and falls back to
 * English or to an empty string. setLevel and setScorePass replace out-of-range values with 0 and
 * 20. A config file that cannot be read yields defaults and is rewritten by the next saveConfig.
 */
package com.calvedor.tetris.tetris;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void getStringReadsTheColumnOfTheLanguage() {
		Config config = new Config(context);
		config.setUiLanguage(Config.LANG_VN);
		// The same key gives the text of whichever language is set.
		assertEquals("Ch\u01a1i m\u1edbi", config.getString("strMnNewG"));
		config.setUiLanguage(Config.LANG_DE);
		assertEquals("Neues Spiel", config.getString("strMnNewG"));
		config.setUiLanguage(Config.LANG_CN);
		assertEquals("\u65b0\u6e38\u620f", config.getString("strMnNewG"));
		// An unknown key gives an empty string.
		assertEquals("", config.getString("strNoSuchKey"));
		// LANG_MAX is past the last language, so getString falls back to English.
		config.setUiLanguage(Config.LANG_MAX);
		assertEquals("New game", config.getString("strMnNewG"));
	}

	@Test
	public void settersKeepTheirRanges() {
		Config config = new Config(context);
		config.setLevel(9);
		assertEquals(9, config.getLevel());
		// Scores pass from 1 to 99 are kept, while 0 and 100 become the default 20. A negative
		// level becomes 0.
		config.setLevel(-1);
		assertEquals(0, config.getLevel());
		config.setScorePass(1);
		assertEquals(1, config.getScorePass());
		config.setScorePass(99);
		assertEquals(99, config.getScorePass());
		config.setScorePass(100);
		assertEquals(20, config.getScorePass());
		config.setScorePass(0);
		assertEquals(20, config.getScorePass());
	}

	@Test
	public void aCorruptFileFallsBackToDefaultsAndIsRewritten() throws Exception {
		// Writes text that Config cannot parse over its file in the app's data directory.
		FileOutputStream out = new FileOutputStream(context.getApplicationInfo().dataDir + "/config.conf");
		out.write("not a config".getBytes("UTF-8"));
		out.close();

		Config config = new Config(context);
		assertEquals(0, config.getLevel());
		assertEquals(20, config.getScorePass());
		assertTrue(config.getGridLine());
		assertArrayEquals(new String[] {"-", "-", "-", "-", "-", "-", "-", "-", "-", "-"}, config.getValues());

		// Saving replaces the broken file, so the next Config reads 7.
		config.setScorePass(7);
		config.saveConfig();
		assertEquals(7, new Config(context).getScorePass());
	}
}
