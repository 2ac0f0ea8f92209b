/*
 * Reads a raw resource as text, line by line, into one String.
 */
package com.garretra.middletier.utility;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RawResourceReader
{
	
// Read the raw text file from resources
public static String readRawResource(Context context, int resourceId)
   {
		InputStream inputStream = context.getResources().openRawResource(
		      resourceId);
		InputStreamReader inputreader = new InputStreamReader(inputStream);
		BufferedReader buffreader = new BufferedReader(inputreader);
		String line;
		StringBuilder text = new StringBuilder();
     
		try
		{
			// readLine drops each line terminator and a '\n' is appended instead. So "\r\n"
			// endings come back as "\n", a non-empty resource always ends in '\n', and an empty
			// one gives "".
			while ((line = buffreader.readLine()) != null) {
				text.append(line);
				text.append('\n');
			}

		buffreader.close();
		inputreader.close();
		inputStream.close();
		}
		catch (IOException e)
		{
			// A read error gives null, not the partial text.
			return null;
			}
		return text.toString(); 
		
		
   }

private static int limit = 300;


	private static byte[] keyBytes2 = { 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0 };

	private final static byte[] keyBytes = { 0, 0, 0, 0, 0,
            0, 0, 0 };


}
