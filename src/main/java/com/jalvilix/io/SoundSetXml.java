/*
 * Builds a dom4j document with a soundSet root, a sampleList holding one sampId per sample, and a
 * paramsList only when params is non-null. The paramsList holds one params element per array and
 * one p element per byte.
 */
package com.jalvilix.io;

import com.jalvilix.sample.SampleInfo;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public final class SoundSetXml
{
	private SoundSetXml() { /* no instances allowed */ }

	public static Document buildDocument(SoundSetData pSoundSetData)
	{
		Document doc = DocumentHelper.createDocument();
		Element root = doc.addElement("soundSet");
		// --- samples ---
		Element sampleList = root.addElement("sampleList");
		for(SampleInfo info : pSoundSetData.samples)
		{
			Element id= sampleList.addElement("sampId");
			// Only the identifier is stored; name and path are not written.
			id.setText(info.sampleId);
		}
		// --- params ---
		if (pSoundSetData.params != null)
		{
			Element paramsList = root.addElement("paramsList");
			for(byte[] params : pSoundSetData.params)
			{
				Element paramsElt = paramsList.addElement("params");
				// write a long list of p
				for (int b : params)
				{
					Element pElt= paramsElt.addElement("p");
					// Each byte is widened to int before being written, so the sign is kept: a
					// byte of -1 is written as "-1".
					pElt.setText(String.valueOf(b));
				}
			}
		}

		return doc;
	}
}
