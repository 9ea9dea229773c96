/*
 * Holds header names and a signing key, and builds Base64 tokens by HMAC-SHA256 signing a
 * "key|expirationDate" string.
 */
package com.drateren.network;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class TokenAuthenticationApi {
	public static String KEY = "X-SB-API-KEY";
	public static String AUTHENTICATION_TOKEN = "X-SB-AUTHENTICATION-TOKEN";
	public static String PRIVATE_KEY = "YOUR_PRIVATE_KEY";		
	
	/**
	 * Both strings become bytes in the platform default charset, so the hash depends on that
	 * charset for non-ASCII input.
	 */
	private static String computeHash(String secret, String unsignedRequest) 
	{		
	    try {
		    Mac mac = Mac.getInstance("HmacSHA256");
		    SecretKeySpec key = new SecretKeySpec(secret.getBytes(), "HmacSHA256");
		    mac.init(key);
		    final byte[] bytes = mac.doFinal(unsignedRequest.getBytes());
		    return Base64.encodeToString(bytes, Base64.NO_WRAP);
		    
	    } catch (NoSuchAlgorithmException e) {
	        e.printStackTrace();
	    } catch (InvalidKeyException e) {
	        e.printStackTrace();
	    }
	    
	    // Callers cannot tell this empty result from a real hash except by its length.
	    return "";	// signing failed 
	}

	
	/**
	 * For key K and date D, the signed text is "K|D" and the result is Base64 of "K|D|hash".
	 */
	public static String generateSignature(String key, String expirationDate){
		String unsignedRequest = String.format("%s|%s", key, expirationDate);
    	String hash = computeHash(PRIVATE_KEY, unsignedRequest);
    	// The hash from computeHash is already Base64, so this encodes it a second time.
    	String hashBase64 = Base64.encodeToString( hash.getBytes(), Base64.NO_WRAP);
    	String signedRequest =  String.format("%s|%s|%s", key, expirationDate, hashBase64);
    	return Base64.encodeToString( signedRequest.getBytes(), Base64.NO_WRAP);    	
	}
}
