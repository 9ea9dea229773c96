package com.drateren.network;

import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.drateren.account.AccountUtils;
import com.drateren.utils.DateTimeUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Blocking HTTP helpers that return the response body as text and turn most failures into an error
 * string instead of throwing.
 */
public class NetworkUtils 
{	
	/**
	 * Used for api calls that require authentication.
	 * Sets content type and accept type to be JSON. 
	 * Automatically adds the authentication header.
	 * 
	 * @param apiName Not used by the request.
	 * @return The JSON inputstream as a string.
	 */
	public static String sendAuthenticatedJson( Context context, String apiName, String urlString, String postData, Boolean interactive ) throws IOException
	{
		return sendJson( context, apiName, urlString, postData, true, true, interactive );
	}
	
	public static String sendAuthenticatedJson( Context context, String apiName, String urlString, String postData ) throws IOException
	{
		return sendJson( context, apiName, urlString, postData, true, true, true );
	}
	
	
	/**
	 * Posts JSON data.
	 * Sets content type and accept type to be JSON. 
	 * Adds the authentication header when requested.
	 * 
	 * @param apiName Not used by the request.
	 * @return The JSON inputstream as a string.
	 */
	public static String sendJson( Context context, String apiName, String urlString, String postData, Boolean addAuthentication, Boolean interactive ) throws IOException
	{
		return sendJson( context, apiName, urlString, postData, addAuthentication, true, interactive );
	}
	
	/**
	 * canTryReAuthentication is true on the first call and false on the retry, so a 401 causes at
	 * most one token refresh and resend.
	 */
	private static String sendJson( Context context, String apiName, String urlString, String postData, Boolean addAuthentication, Boolean canTryReAuthentication, Boolean interactive ) throws IOException
	{	
		Log.d("JSON Data", postData);
		HttpURLConnection urlConnection = null;
	
		Calendar dateTimeUtc =  Calendar.getInstance(TimeZone.getTimeZone("UTC"));		
		String requestDateTime = DateTimeUtils.ISO8601DateFormat.format(dateTimeUtc.getTime());
		String expireDateTime = DateTimeUtils.ISO8601DateFormat.format(dateTimeUtc.getTime());		
					
		// Collapse doubled scheme prefixes
		urlString = urlString.replace("https://http://", "http://");
		urlString = urlString.replace("https://https://", "https://");
			
		URL url = new URL( urlString );
		
		// Opened outside the try so the finally block always has a connection to disconnect.
		urlConnection = (HttpURLConnection) url.openConnection();
		
		try {					
			urlConnection.setConnectTimeout(30000); //set timeout to 30 seconds			
			urlConnection.setReadTimeout(30000);			
			urlConnection.setRequestMethod("POST");	    	
			urlConnection.setUseCaches(false);
	    	urlConnection.setDoInput(true);
		    urlConnection.setDoOutput(true);
		    urlConnection.addRequestProperty("Accept", "application/json");
		    urlConnection.setRequestProperty("Content-type", "application/json");
	
			// Declared outside the if so a 401 retry can pass on the rejected token; it stays
			// empty when no authentication is added.
			String authenticationToken = "";
			
			if ( addAuthentication ){
	        	// Account token failures reach the catch blocks below and come back as error
	        	// strings.
	        	authenticationToken = AccountUtils.getAuthenticationToken( context, interactive );
	            urlConnection.setRequestProperty(TokenAuthenticationApi.AUTHENTICATION_TOKEN, authenticationToken);
	       }
	       
	       Log.d("Headers", "OK");
	    	
	    	// Write the POST data.
	    	DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
	        // writeBytes sends only the low eight bits of each char, so only ISO-8859-1 text
	        // arrives as given.
	        wr.writeBytes(postData);
	        wr.flush();
	        // Closing the body stream completes the request before the response code is read.
	        wr.close();
	        
	        // Get result.
	        int responseCode = urlConnection.getResponseCode();
	        
	        // Invalidate the current token and 
	        // try one more time to get the request.	        
	        if ( responseCode == 401
	        		&& addAuthentication
	        		&& canTryReAuthentication){
	        	// Only a non-empty new token causes a resend; otherwise the 401 body is read and
	        	// returned below.
	        	String newToken = AccountUtils.getNewAuthenticationToken( context, authenticationToken, interactive );
	        	if (!TextUtils.isEmpty(newToken)){
	        		// The retry passes false, so a second 401 is returned as it is.
	        		return sendJson(context, apiName, urlString, postData, addAuthentication, false, interactive);
	        	}        	
	        }
	        
	        // Statuses of 400 and up are read from the error stream. If that stream is null
	        // because there is no body, the generic catch returns an error string.
	        BufferedReader rd = new BufferedReader(new InputStreamReader(responseCode < 400 ? urlConnection.getInputStream() : urlConnection.getErrorStream()));
	        StringBuilder sb = new StringBuilder();
	        String line = null;
	        // Read Server Response
	        while((line = rd.readLine()) != null)
	        {
	        	// Append server response in string
	        	sb.append(line + "\n");
	        }
	        
	        rd.close();
	        
	        // Every line, including the last, ends with "\n"; an empty body gives "".
	        line = sb.toString();
	        
	        // On an error status, report the error else return response message
	        if ( responseCode >= 300 )
	        {
	        	// Check if an error message was already returned.
		        if ( TextUtils.isEmpty(line)){
		            // Example: an empty 404 body with reason "Not Found" becomes {success:'false',
		            // message:'Not Found'}. The single quotes need a lenient parser.
		            line = "{success:'false', message:'" + urlConnection.getResponseMessage() + "'}";
		        }	            
	        }        
	
	        return line;
	        
		} catch (OperationCanceledException e) {
			return "{success:'false', message:'" + e.toString() + "'}";
		} catch (AuthenticatorException e) {
			return "{success:'false', message:'" + e.toString() + "'}";
		} catch (Exception e) {
			Log.e("Buffer Error", "Error converting result " + e.toString());
			return "{success:'false', message:'" + e.toString() + "'}";
		} finally {
	         // Runs on every path, including the early return after a retry.
	         urlConnection.disconnect();
	     }
	}
	
	/**
	 * Used for api calls that require authentication.
	 * Sets content type and accept type to be JSON. 
	 * Automatically adds the authentication header.
	 * 
	 * @param apiName Not used by the request.
	 * @return The JSON inputstream as a string.
	 */
	public static String readAuthenticatedJson( Context context, String apiName, String urlString, Boolean interactive ) throws IOException
	{
		return readJson( context, apiName, urlString, true, true, interactive );
	}
	
	
	/**
	 * Reads JSON data.
	 * Sets content type and accept type to be JSON. 
	 * Adds the authentication header when requested.
	 * 
	 * @param apiName Not used by the request.
	 * @return The JSON inputstream as a string.
	 */
	public static String readJson( Context context, String apiName, String urlString, Boolean addAuthentication, Boolean interactive ) throws IOException
	{
		return readJson( context, apiName, urlString, addAuthentication, true, interactive );
		
	}
	
	/**
	 * Same single retry rule as sendJson: the flag is true on the first call and false on the
	 * resend.
	 */
	private static String readJson( Context context, String apiName, String urlString, Boolean addAuthentication, Boolean canTryReAuthentication, Boolean interactive ) throws IOException
	{
		// Collapse doubled scheme prefixes
		urlString = urlString.replace("https://http://", "http://");
		urlString = urlString.replace("https://https://", "https://");

		URL url = new URL( urlString );
		HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
		Calendar dateTimeUtc =  Calendar.getInstance(TimeZone.getTimeZone("UTC"));		
		String requestDateTime = DateTimeUtils.ISO8601DateFormat.format(dateTimeUtc.getTime());
		String expireDateTime = DateTimeUtils.ISO8601DateFormat.format(dateTimeUtc.getTime());
				
		try {
			urlConnection.setConnectTimeout(30000); //set timeout to 30 seconds
			urlConnection.setReadTimeout(30000);
			urlConnection.setRequestMethod("GET");	    	
			urlConnection.setUseCaches(false);
	    	urlConnection.setDoInput(true);
		    urlConnection.setDoOutput(false);
		    urlConnection.addRequestProperty("Accept", "application/json");
		    urlConnection.setRequestProperty("Content-type", "application/json");
			
	
			String authenticationToken = "";
			if ( addAuthentication ){
	        	authenticationToken = AccountUtils.getAuthenticationToken( context, interactive );
	            urlConnection.setRequestProperty(TokenAuthenticationApi.AUTHENTICATION_TOKEN, authenticationToken);
	       }
	       
	       Log.d("Headers", "OK");
	    		    	
	        urlConnection.setRequestMethod("GET");
	        // Get result.
	        int responseCode = urlConnection.getResponseCode();
	        
	        // Invalidate the current token and 
	        // try one more time to get the request.	        
	        if ( responseCode == 401
	        		&& addAuthentication
	        		&& canTryReAuthentication){
	        	String newToken = AccountUtils.getNewAuthenticationToken( context, authenticationToken, interactive );
	        	if (!TextUtils.isEmpty(newToken)){
	        		// The resend passes false, so a second 401 is not retried.
	        		return readJson(context, apiName, urlString, addAuthentication, false, interactive);
	        	}        	
	        }
	        
	        // getInputStream throws for statuses of 400 and up, so those responses end in the
	        // generic catch with the exception text.
	        BufferedReader rd = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
	        StringBuilder sb = new StringBuilder();
	        String line = null;
	        // Read Server Response
	        while((line = rd.readLine()) != null)
	        {
	        	// Append server response in string
	        	sb.append(line + "\n");
	        }
	        
	        rd.close();
	        
	        line = sb.toString();
	        
	        // On an error status, report the error else return response message
	        if ( responseCode >= 300 )
	        {
	        	// Check if an error message was already returned.
		        if ( TextUtils.isEmpty(line)){
		            line = "{success:'false', message:'" + urlConnection.getResponseMessage() + "'}";
		        }	            
	        }        
	
	        return line;
	        
		} catch (OperationCanceledException e) {
			return "{success:'false', message:'" + e.toString() + "'}";
		} catch (AuthenticatorException e) {
			return "{success:'false', message:'" + e.toString() + "'}";
		} catch (Exception e) {
			Log.e("Buffer Error", "Error converting result " + e.toString());
			return "{success:'false', message:'" + e.toString() + "'}";
		} finally {
	         urlConnection.disconnect();
	     }
	}
	
	
	/** Converts an int host address to an <code>InetAddress</code> object.
	 * 
	 * @param ip An int representing an IP address.
	 * @return The <code>InetAddress</code> equivalent of the IP.
	 */
	public static InetAddress intToInetAddress(int ip) 
	{
		byte ip_bytes[];
		
		// The low byte becomes the first octet. Example: 0x0100A8C0 gives 192.168.0.1.
		ip_bytes = new byte[] { (byte) (ip & 0xFF),
								(byte) ((ip >> 8) & 0xFF),
								(byte) ((ip >> 16) & 0xFF),
								(byte) ((ip >> 24) & 0xFF) };
		
		try {
			return InetAddress.getByAddress(ip_bytes);
		}
		catch (UnknownHostException x) {
			// getByAddress fails only for an illegal length, and the array always holds four
			// bytes.
			throw new AssertionError();
		}
	}
}
