/*
 * Unchecked exception for application I/O errors that carries a message, a cause, or both.
 */
package com.jalvilix.io;

public class AppException extends RuntimeException
{
	public AppException(String pMsg)
	{
		super(pMsg);
	}

	public AppException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public AppException(Throwable cause)
	{
		super(cause);
	}
}
