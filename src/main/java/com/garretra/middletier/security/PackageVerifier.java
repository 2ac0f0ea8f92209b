/*
 * Runs checks on the running app through reflection on the given Context. It tests whether the
 * first signing certificate hashes to an expected value and whether the debuggable flag is set,
 * and it reads a string from the context. Each method builds the name of the method to call with
 * CaesarCipher.shiftLetters and invokes it. If any step throws, the method reports false or an
 * empty string.
 */
package com.garretra.middletier.security;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import java.lang.reflect.Method;
import java.security.MessageDigest;

public class PackageVerifier {
	/**
	 * Hashes the first signature's bytes with the SHA digest and compares the Base64 text, without
	 * line breaks, to signature, so callers must pass the digest in that same form.
	 */
	public static boolean isSignatureValid(Context context, String signature){
		boolean valid = false;
		
		String firstMethodName = CaesarCipher.shiftLetters("ombPiksiomMiviomz", 8);
		String secondMethodName = CaesarCipher.shiftLetters("ombPiksiomIvnw", 8);
				
		try {					
			// The first reflected call takes no arguments and returns the object whose second
			// method takes the package name and the signatures flag.
			Method method = context.getClass().getMethod(firstMethodName);
			Object infoSource = method.invoke(context);
			method = infoSource.getClass().getMethod(secondMethodName, String.class, int.class);
			PackageInfo pinfo = (PackageInfo)method.invoke(infoSource, context.getPackageName(),PackageManager.GET_SIGNATURES);
			
			MessageDigest md = MessageDigest.getInstance("SHA");
			md.update(pinfo.signatures[0].toByteArray());
			String digest = Base64.encodeToString(md.digest(),Base64.NO_WRAP);
			
			// Any exception, including a null signature or an empty signatures array, leaves valid
			// false.
			if(signature.equals(digest)){
				valid =true;
			}
			
		} catch (Exception e) {	
				
			e.printStackTrace();
		}
		
		return valid;
	}
	
	public static boolean isDebuggable(Context context){
		boolean appDebuggable = false;
		String methodName = CaesarCipher.shiftLetters("ombAxxtqkibqwvIvnw", 8);
		try{
			Method method = context.getClass().getMethod(methodName);

			ApplicationInfo applicationInfo = (ApplicationInfo)method.invoke(context);
			// A nonzero result from masking flags with FLAG_DEBUGGABLE means the app is
			// debuggable; a reflection failure reports false.
			if( 0 != ( applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE ) ) appDebuggable =true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return appDebuggable;		
	}	
	public static String readContextString(Context context){
		String result = "";
		// This name uses a shift of 11 rather than 8; the invoked method must take no arguments
		// and return a String, or the exception is caught and an empty string is returned.
		String methodName = CaesarCipher.shiftLetters("rpePlnvlrpNlxp", 11);
		try{
			Method method = context.getClass().getMethod(methodName);
			result = (String)method.invoke(context);
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}

}
