package com.jalvilix.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.zip.GZIPOutputStream;

import org.dom4j.Document;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

public abstract class ResourceStore
{

	/** Opens an output stream for a given path */
	public static DataOutputStream openOutput(String pResourcePath, boolean append)
	{
		File                file = new File(pResourcePath);
		FileOutputStream    fs;

		try
		{
			// With append false an existing file is truncated.
			fs = new FileOutputStream(file, append);
		}
		catch (FileNotFoundException fnfe)
		{
			throw new java.lang.RuntimeException("Unable to create/access file for writing: '"+pResourcePath+"'.");
		}

		return new DataOutputStream(fs);
	}

	/** Opens an input stream from a given path. */
	protected static DataInputStream openInput(String pResourcePath) throws FileNotFoundException
	{
		return new DataInputStream(new FileInputStream(pResourcePath));
	}

	/** Opens an input stream either from a disk file or from assets. */
	public DataInputStream openResource(String pResourcePath)
	{
		try {
			// Paths starting with "assets:" go to openAsset with that prefix stripped.
			if (pResourcePath.startsWith("assets:"))
				return openAsset(pResourcePath.substring("assets:".length()));
			return openInput(pResourcePath);
		} catch (IOException ioe) {
			// Any IOException, including a missing file, is rethrown unchecked.
			throw new java.lang.RuntimeException(ioe);
		}
	}

	/**
	 * Write XML document gzipped to the given path.
	 *
	 * @param pDoc
	 * @param pResourcePath
	 */
	public void writeXml(Document pDoc, String pResourcePath)
	{
		OutputStream os = null;
		try
		{
			OutputStream gzos = null;
			OutputStreamWriter wr = null;

			os = openOutput(pResourcePath, false);
			gzos = new GZIPOutputStream(os);
			wr = new OutputStreamWriter(gzos);

			OutputFormat        format    = OutputFormat.createPrettyPrint();

			XMLWriter           writer    = new XMLWriter(wr, format);

			writer.write(pDoc);
			writer.flush();
			writer.close();

			// The writer chain closes first so its buffered text reaches the gzip stream before
			// the gzip trailer is written.
			wr.close();
			gzos.close();
			os.close();
		}
		catch (IOException ioe)
		{
			throw new java.lang.RuntimeException("ERROR: Could not write xml to outStream.", ioe);
		}
		finally
		{
			// Releases the file on a failed write; after a full write the stream is already closed.
			try { if (os != null) os.close(); } catch (IOException ioe) { }
		}
	}

	/** Opens a bundled asset. */
	protected abstract DataInputStream openAsset(String assetSubPath) throws IOException;
}
