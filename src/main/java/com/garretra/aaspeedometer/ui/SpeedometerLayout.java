/*
 * Holds a named speedometer layout, its orientation, background color and ordered list of
 * ComponentData, and converts it to and from XML. load opens a file and hands a pull parser on the
 * root element to readSpeedometer, which replaces the component list and dispatches each child
 * element to readComponent, the int and string readers, or skipElement. toXml writes the same
 * element names back through XmlWriter, and the reader accepts them in any order. The file field
 * is only stored; load takes its own path and does not set it.
 */
package com.garretra.aaspeedometer.ui;

import android.util.Xml;

import com.garretra.aaspeedometer.StringIds;
import com.garretra.middletier.xml.XmlWriter;
import com.garretra.middletier.text.AppStrings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SpeedometerLayout {
	private File file;
	/**
	 * The default name comes from the app's string resources when the object is built.
	 */
	private String name=AppStrings.getString(StringIds.untitled);
	/**
	 * Raw list of ComponentData; list position is what updateComponentIndices passes to each view.
	 */
	private ArrayList components =new ArrayList();
	private int orientation=0;private int backgroundColor=0xFF000000;
	/**
	 * A null namespace makes require skip the namespace check; load also turns namespace
	 * processing off.
	 */
	private static final String namespace = null;
	
	/**
	 * readText returns an empty string for an empty element, so Integer.parseInt then throws
	 * NumberFormatException, as it does for any non-decimal text.
	 */
	private int readIntTag(XmlPullParser parser,String tag) throws IOException, XmlPullParserException
	{
		parser.require(XmlPullParser.START_TAG, namespace, tag);
        String text=readText(parser);
		parser.require(XmlPullParser.END_TAG, namespace, tag);
        return Integer.parseInt(text);
	}
	
	private void readSpeedometer(XmlPullParser parser) throws IOException, XmlPullParserException 
	{
		// A fresh list means loading replaces the components rather than appending to them.
		components=new ArrayList();
		parser.require(XmlPullParser.START_TAG, namespace, "speedometer");
		
		// Each handler consumes through its own end tag, so the first END_TAG seen here is the
		// closing speedometer tag.
		while(parser.next()!=XmlPullParser.END_TAG)
		{
			if (parser.getEventType() != XmlPullParser.START_TAG) continue;
			String name = parser.getName();
	        if (name.equals("component"))
	        {
	        	components.add(readComponent(parser));	         
	         }
	        else if (name.equals("name"))
	        {
	        	// Name, orientation and background keep their current values when their elements
	        	// are absent; a repeated element overwrites the earlier one.
	        	this.name=readStringTag(parser,name);	         
	         }
			else if (name.equals("orientation"))
			{				
				this.orientation=readIntTag(parser,name);	         
			}
	        else if (name.equals("backgroundColor"))
	        {
	        	this.backgroundColor=readIntTag(parser,name);	         
	        }
	        else 
	        {
	            skipElement(parser);
	         }
		}
	}
	
	/**
	 * Fields absent from the component keep ComponentData defaults, and the view stays null.
	 */
	private ComponentData readComponent(XmlPullParser parser) throws  IOException, XmlPullParserException
	{		
		 parser.require(XmlPullParser.START_TAG, namespace, "component");
		 ComponentData data=new ComponentData();
		 while(parser.next()!=XmlPullParser.END_TAG)
		 {
			if (parser.getEventType() != XmlPullParser.START_TAG) continue;
			String name = parser.getName();
	        if (name.equals("componentType"))
	        {
	        	 data.setComponentType(readIntTag(parser,name));	         
	         }			
			else if (name.equals("width"))
			{				
				data.setWidth(readIntTag(parser,name));	         
			}
			else if (name.equals("height"))
			{				
				data.setHeight(readIntTag(parser,name));	         
			}
			else if (name.equals("x"))
			{				
				data.setX(readIntTag(parser,name));	         
			}
			else if (name.equals("y"))
			{				
				data.setY(readIntTag(parser,name));	         
			}
			else if (name.equals("textColor"))
			{				
				data.setTextColor( readIntTag(parser,name));	         
			}
			else if (name.equals("fontFile"))
			{				
				data.setFontFile(readStringTag(parser,name));	         
			}
			
			else if (name.equals("text"))
			{				
				data.setText(readStringTag(parser,name));	         
			}
	        else if (name.equals("backgroundColor"))
	        {
	        	data.setBackgroundColor(readIntTag(parser,name));	         
	        }
			else if (name.equals("startColor"))
			{				
				data.setStartColor(readIntTag(parser,name));	         
			}
			else if (name.equals("endColor"))
			{				
				data.setEndColor(readIntTag(parser,name));				
			}
			else if (name.equals("graphColor"))
			{				
				data.setGraphColor(readIntTag(parser,name));				
			}	        
	        else 
	        {
	            skipElement(parser);
	         }
		 }
		 return data;
	}
	
 
	private String readStringTag(XmlPullParser parser,String tag) throws IOException, XmlPullParserException

    {
        parser.require(XmlPullParser.START_TAG, namespace, tag);
        String text=readText(parser);
        parser.require(XmlPullParser.END_TAG, namespace, tag);
        return text;
    }
	
	
    /**
     * An empty element yields an empty string with the parser already on the end tag; otherwise
     * the text is read and nextTag moves to the next tag, which the caller requires to be the end
     * tag.
     */
    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException 
    {
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) 
        {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }
   
    /**
     * Counts nesting from 1, so it returns positioned on the matching end tag, which the caller's
     * loop then steps past; it throws if not called on a start tag.
     */
    private void skipElement(XmlPullParser parser) throws IOException, XmlPullParserException 
     {
    	 if (parser.getEventType() != XmlPullParser.START_TAG) 
    	 {
             throw new IllegalStateException();
         }
         int depth = 1;
         while (depth != 0) {
             switch (parser.next()) {
             case XmlPullParser.END_TAG:
                 depth--;
                 break;
             case XmlPullParser.START_TAG:
                 depth++;
                 break;
             }
         }
      }
	
	public String  toXml()
	{
		XmlWriter writer=new XmlWriter();
		writer.openTag("speedometer");
		writer.writeElement("name", name);
		writer.writeElement("orientation", orientation);
		writer.writeElement("backgroundColor", backgroundColor);
		// A null list writes no components instead of failing.
		for(int i=0;components!=null&&i<components.size();i++)
		{
			ComponentData data=(ComponentData)components.get(i);
			writer.openTag("component");
			writer.writeElement("componentType", data.getComponentType());
			writer.writeElement("width", data.getWidth());
			writer.writeElement("height", data.getHeight());
			writer.writeElement("x", data.getX());
			writer.writeElement("y", data.getY());
			writer.writeElement("textColor", data.getTextColor());
			writer.writeElement("fontFile", data.getFontFile());
			writer.writeElement("text", data.getText());
			writer.writeElement("backgroundColor", data.getBackgroundColor());
			writer.writeElement("startColor", data.getStartColor());
			writer.writeElement("endColor", data.getEndColor());
			writer.writeElement("graphColor", data.getGraphColor());
			writer.closeTag("component");
		}
		writer.closeTag("speedometer");
		return writer.getXml();
	}
	
	public void setOrientation(int orientation)
	{
		this.orientation=orientation;
	}
	
	public void addComponent(ComponentData data)
	{
		components.add(data);
	}
	
	
	public void setFile(File file)
	{
		this.file = file;
	}
	
	/**
	 * Parse errors propagate after the stream is closed in finally; fields read before the failure
	 * keep their new values, and the component list may be partly filled.
	 */
	public void load(String file) throws IOException, XmlPullParserException
	{		
		InputStream is=new FileInputStream(file);
		
		try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding lets the parser detect it from the input.
            parser.setInput(is, null);
            // nextTag skips the prolog to the root element, which readSpeedometer requires to be
            // speedometer.
            parser.nextTag();
            readSpeedometer(parser);
        } finally {
            is.close();
        }
	}
	
	public String getName() {
		return name;
	}
	
	public void setBackgroundColor(int color)
	{
		backgroundColor=color;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the live list, so callers' edits change this layout directly.
	 */
	public ArrayList getComponents() {
		return components;
	}
	
	/**
	 * Passes each component's list position to its view, skipping components without one, so views
	 * match the list after it is reordered.
	 */
	public void updateComponentIndices()
	{
		for(int i=0;components!=null&&i<components.size();i++)
		{													
			ComponentData data=(ComponentData)components.get(i);					
			if(data.getView()!=null)data.getView().setIndex(i);
		}
	}

	public int getOrientation() {
		return orientation;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public File getFile() {
		return file;
	}
}
