/*
 * Provides one static string transform; PackageVerifier calls it to build the method names it
 * looks up by reflection.
 */
package com.garretra.middletier.security;

public class CaesarCipher
{
    // Shifts lowercase letters back by key places in the alphabet; all other characters are kept.
    public static String shiftLetters ( String message, int key )
    {
        String s = "";
        
        int len = message.length();
        
        for ( int x = 0; x < len; x++ )
        {
            char c = (char)(message.charAt ( x ));
            
            // Uppercase letters, digits, spaces and punctuation skip the shift and are appended
            // unchanged.
            if ( Character.isUpperCase ( c ) || !Character.isLetter ( c ) )
            {
                // Do nothing
            }
            else
            {
                int index = "abcdefghijklmnopqrstuvwxyz".indexOf ( message.charAt ( x ) ) - key;
                // The remainder keeps large keys in range, and the step below wraps negatives past
                // 'a': with key 8, 'c' gives 2 - 8 = -6, then 20, which is 'u'.
                index = index % 26;
                if ( index < 0 )
                    index += "abcdefghijklmnopqrstuvwxyz".length();
                char ch = "abcdefghijklmnopqrstuvwxyz".charAt ( index );
                c = ch;
            }
            
            s += c;
        }        
        
        return s;
    }

}
