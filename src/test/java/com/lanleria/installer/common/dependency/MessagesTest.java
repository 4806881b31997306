package com.lanleria.installer.common.dependency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

public class MessagesTest
{
	/**
	 * This is read when the test instance is created, before a test can change the default.
	 */
	private final Locale defaultLocale = Locale.getDefault();

	/**
	 * Restores the default locale that setInstallerLocale changes.
	 */
	@AfterEach
	public void restoreLocale()
	{
		Locale.setDefault(defaultLocale);
	}

	/**
	 * Listed codes set the locale; unknown ones throw, and the language falls back to English; unknown keys show as !key!.
	 */
	@Test
	public void installerLocaleAndLanguage() throws MessagesException
	{
		// Setting the installer locale also changes the JVM default locale, which is why it is
		// restored after each test.
		assertEquals(new Locale("pt", "BR"), Messages.setInstallerLocale("pt_BR"));
		assertEquals(new Locale("pt", "BR"), Locale.getDefault());
		assertEquals("Invalid language code :xx",
			assertThrows(MessagesException.class, () -> Messages.setInstallerLocale("xx")).getMessage());
		assertThrows(MessagesException.class, () -> Messages.setInstallerLocale(null));
		assertThrows(MessagesException.class, () -> Messages.setInstallerLanguage("xx"));
		assertEquals("en", Messages.getInstallerLanguage());
		// A missing key gives the key wrapped in exclamation marks instead of an exception.
		assertEquals("!No.Such.Key!", Messages.getString("No.Such.Key"));
	}
}
