/*
 * Checked exception that the Messages setters throw for a language code outside the supported
 * list, and that the locale setter also throws for a null code.
 */
package com.lanleria.installer.common.dependency;

public class MessagesException extends Exception implements ConfigConstants
{

	private static final long		serialVersionUID	= 1L;
	public static final String		COPYRIGHT			= "(c) Copyright IBM Corp. 2008, 2017, Unicom Corp 2017";

	public MessagesException()
	{
	}

	public MessagesException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public MessagesException(String message)
	{
		super(message);
	}

	public MessagesException(Throwable cause)
	{
		super(cause);
	}

}
