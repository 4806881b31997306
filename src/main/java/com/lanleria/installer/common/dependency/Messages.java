package com.lanleria.installer.common.dependency;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages implements ConfigConstants
{
	public static final String		COPYRIGHT						= "(c) Copyright IBM Corp. 2008, 2017, Unicom Corp 2017";
    private static final String		BUNDLE_NAME						= "com.lanleria.installer.common.dependency.messages";
    private static String 			installerLanguage				= "";
    private static Locale 			installerLocale					= null;
	/**
	 * Loaded once, at class initialization, for the default locale at that moment. If the bundle
	 * cannot be found, the class fails to initialize.
	 */
	private static final ResourceBundle		RESOURCE_BUNDLE					= ResourceBundle.getBundle(BUNDLE_NAME);

	/**
	 * Returns the display name of the language determined via this class.
	 * @return The displayable version of the language name.
	 */
	public static String getInstallerDisplayLanguage()
	{
		if( installerLocale != null )
		{
			return(installerLocale.getDisplayLanguage());
		}
		// With no locale set, this returns the text of a message key, not a language name.
		return(Messages.getString("ComponentProperties.Required"));
	}

	/**
	 * Returns the language determined via this class.
	 * @return The language
	 */
	public static String getInstallerLanguage()
	{
		return installerLanguage;
	}

	/**
	 * Returns the value of the Installer Locale.
	 * @return The locale set via setInstallerLocale, or null
	 */
	public static Locale getInstallerLocale()
	{
		return installerLocale;
	}

	/**
	 * Returns the string from the default properties (ex. language) file
	 * @return the message
	 */
	public static String getString(String key)
	{
		try
		{
			if( installerLocale != null )
			{
				// getBundle uses the current default locale, which setInstallerLocale changes.
				// This lookup therefore follows the chosen locale, unlike the cached bundle.
				ResourceBundle nlsResource = ResourceBundle.getBundle(BUNDLE_NAME);
				return nlsResource.getString(key);
			}
			else
			{
				return RESOURCE_BUNDLE.getString(key);
			}
		}
		catch(MissingResourceException e)
		{
			// A missing key yields "!key!" instead of an exception, for example
			// "!CommonDependency.Conflict!".
			return '!' + key + '!';
		}
	}

	/**
	 * sets the value of the Installer Language.
	 * @param language The language for the installer
	 * @throws MessagesException if the language code is invalid
	 */
	public static void setInstallerLanguage( String language ) throws MessagesException 
	{
		// Ten codes are accepted, ignoring case. The value is stored as given, so "PT_br" is kept
		// in that spelling.
		if(language.compareToIgnoreCase(IM_LOCALE_BRAZILIAN_PORTUGUESE) == 0
			|| language.compareToIgnoreCase(IM_LOCALE_ENGLISH) == 0
			|| language.compareToIgnoreCase(IM_LOCALE_FRENCH) == 0
			|| language.compareToIgnoreCase(IM_LOCALE_SPANISH) == 0
			|| language.compareToIgnoreCase(IM_LOCALE_ITALIAN) == 0
			|| language.compareToIgnoreCase(IM_LOCALE_JAPANESE) == 0
			|| language.compareToIgnoreCase(IM_LOCALE_KOREAN) == 0
			|| language.compareToIgnoreCase(IM_LOCALE_GERMAN) == 0
			|| language.compareToIgnoreCase(IM_LOCALE_SIMPLIFIED_CHINESE) == 0
			|| language.compareToIgnoreCase(IM_LOCALE_TRADITIONAL_CHINESE) == 0)
		{
			installerLanguage = language;
		}
		else
		{
			// The language falls back to English before throwing, so a caller that catches the
			// exception still has a usable value.
			installerLanguage=IM_LOCALE_ENGLISH;
			// The text ends with a space, a colon and the rejected code, for example " :xx".
			throw new MessagesException(getString("ComponentConfigurator.Invalid")+" "+CHAR_COLON+language);
		}
		System.out.println("installerLanguage = "+installerLanguage);
	}
	
	/**
	 * sets the locale for the installation
	 * @param language
	 * @return Locale	this will determine what files to use from the NLS directory.
	 * @throws MessagesException
	 */
	public static Locale setInstallerLocale( String language ) throws MessagesException
	{
		 try
		 {
				if(language.compareToIgnoreCase(IM_LOCALE_ENGLISH) == 0
						|| language.compareToIgnoreCase(IM_LOCALE_FRENCH) == 0
						|| language.compareToIgnoreCase(IM_LOCALE_SPANISH) == 0
						|| language.compareToIgnoreCase(IM_LOCALE_ITALIAN) == 0
						|| language.compareToIgnoreCase(IM_LOCALE_JAPANESE) == 0
						|| language.compareToIgnoreCase(IM_LOCALE_KOREAN) == 0
						|| language.compareToIgnoreCase(IM_LOCALE_GERMAN) == 0 )
				{
					// Locale lowercases the language, so "EN" gives the same locale as "en".
					installerLocale = new Locale(language);
				}
				else if(language.compareToIgnoreCase(IM_LOCALE_BRAZILIAN_PORTUGUESE) == 0)
				{
					installerLocale = new Locale("pt","BR");
				}
				else if(language.compareToIgnoreCase(IM_LOCALE_SIMPLIFIED_CHINESE) == 0)
				{
					installerLocale = new Locale("zh","CN");
				}
				else if(language.compareToIgnoreCase(IM_LOCALE_TRADITIONAL_CHINESE) == 0)
				{
					installerLocale = new Locale("zh","TW");
				}
				else
				{
					// This exception is not one of the types caught below. It propagates, and
					// installerLocale keeps its previous value.
					throw new MessagesException(getString("ComponentConfigurator.Invalid")+" "+CHAR_COLON+language);
				}

				// Changes the default locale for the whole JVM, which affects every later bundle
				// lookup and formatting step.
				Locale.setDefault(installerLocale);
				System.out.println("LOCALE     = "+installerLocale.toString());
				System.out.println("Language   = "+installerLocale.getDisplayLanguage());

		 }
		 catch( NullPointerException npe)
		 {
			 // A null language fails at the first comparison and ends up here.
			 throw new MessagesException(getString("ComponentProperties.Required"));

		 }
		 catch( SecurityException se)
		 {
			 throw new MessagesException(getString("ComponentConfigurator.Invalid")+" "+CHAR_COLON+language);

		 }
		return(installerLocale);
	}

	/**
	 * Holds only static members, so it is never instantiated.
	 */
	private Messages() {
	}
}
