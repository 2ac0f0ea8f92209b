/*
 * Builds XML text by appending to one StringBuilder: callers open, write and close tags in order,
 * then read the result with getXml. Nothing checks nesting, so each openTag or writeTag needs a
 * matching closeTag with the same name.
 */
package com.garretra.middletier.xml;

public class XmlWriter
{
    StringBuilder buffer = new StringBuilder();

    public String getXml ()
    {
        return buffer.toString ();
    }

    public void openTag ( String name )
    {
        buffer.append ( "<" ).append ( name ).append ( ">" );
    }

    public void writeElement ( String name, Object value )
    {
        // Escaping is on by default, and a null value writes an empty element such as <a></a>.
        this.writeElementWithEscape ( name, value, true );
    }

    public void writeElementWithEscape ( String name, Object value, boolean enableEscape )
    {
        buffer.append ( "<" ).append ( name ).append ( ">" );

        // With escaping off, the value goes in as raw markup, so it must already be well-formed
        // XML.
        if (enableEscape)
            buffer.append ( value == null ? "" : escape ( value.toString () ) );
        else
            buffer.append ( value == null ? "" : value.toString () );

        buffer.append ( "</" ).append ( name ).append ( ">" );
    }

    // objects[0] is the tag name, followed by attribute name/value pairs
    public void writeTag ( Object[] objects )
    {
        // Expects an odd-length array, so {"item", "id", 5} gives <item id="5">; with an even
        // length, objects[i + 1] throws ArrayIndexOutOfBoundsException. Values are escaped but
        // names are not.
        buffer.append ( "<" ).append ( objects[0].toString () );

        for (int i = 1; i < objects.length; i += 2)
        {
            buffer.append ( " " ).append ( objects[i].toString () ).append ( "=\"" )
                    .append ( escape ( objects[i + 1].toString () ) ).append ( "\"" );
        }

        buffer.append ( ">" );
    }

    public void closeTag ( String name )
    {
        buffer.append ( "</" ).append ( name ).append ( ">" );
    }

    public String escape ( String s )
    {
        // & is replaced first; otherwise the ampersands added by the later replacements would be
        // escaped again, turning < into &amp;lt;.
        return s.replace ( "&", "&amp;" )
                .replace ( "\"", "&quot;" )
                .replace ( "'", "&apos;" )
                .replace ( "<", "&lt;" )
                .replace ( ">", "&gt;" );
    }
}
