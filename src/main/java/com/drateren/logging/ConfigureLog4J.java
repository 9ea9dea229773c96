/*
 * Rebuilds the logback setup at runtime from shared preferences. It resets the logger context,
 * then sends output to a size-rolled file set in app storage and to logcat. The root logger's
 * level also comes from a preference. Both appenders hang off the root logger, so every logger
 * without its own appenders reaches both outputs.
 */
package com.drateren.logging;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.android.LogcatAppender;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.classic.util.ContextInitializer;
import ch.qos.logback.core.rolling.FixedWindowRollingPolicy;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy;
import ch.qos.logback.core.util.StatusPrinter;

import com.drateren.utils.StorageUtils;

import java.io.File;

import org.slf4j.LoggerFactory;

public class ConfigureLog4J {

	public static void configureLogging (Context context) {

		// reset the default context (which may already have been initialized)
		// since we want to reconfigure it
		LoggerContext lc = (LoggerContext) LoggerFactory.getILoggerFactory();
	
		ContextInitializer initializer = new ContextInitializer(lc);
		lc.reset();	
		try {
			initializer.autoConfig();
		} catch (Exception e) {
			e.printStackTrace();
		}					
		
		// Log files live in a BWARE/LOGS folder that StorageUtils resolves for this context. The
		// same absolute path feeds the active file, the rollover pattern and the LOG_DIR system
		// property.
		String logPathUrl = StorageUtils.getStoragePath(context, "/BWARE/LOGS").getAbsolutePath();
		Log.d("BWARE", logPathUrl);
		System.setProperty("LOG_DIR", logPathUrl );
		
		String loggerMaxSize = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_loggerMaxSize","1MB");
		// Count preferences are stored as strings and parsed here. A non-numeric value throws
		// NumberFormatException, and configuration stops before any appender is attached.
		int loggerMinIndex =	Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_loggerMinIndex","1"));		
		int loggerMaxIndex =	Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_loggerMaxIndex","4"));		
		int loggerMaxHistory = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_loggerMaxHistory","7"));
		String loggerLevel = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_loggerLevel","INFO");
		
		LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();
		// Clears whatever the auto-configuration above attached, so the root logger ends with
		// exactly the two appenders built below.
		loggerContext.reset();
				
		//Appender
		RollingFileAppender<ILoggingEvent> rollingFileAppender = new RollingFileAppender<ILoggingEvent>();
		rollingFileAppender.setAppend(true);
		rollingFileAppender.setContext(loggerContext);
		rollingFileAppender.setFile(logPathUrl + File.separator + "BWARE.log");
				
		SizeBasedTriggeringPolicy<ILoggingEvent> sizeBasedTriggeringPolicy = new SizeBasedTriggeringPolicy<ILoggingEvent>();
		// Rolls the file once it grows past this size; the preference string defaults to 1MB.
		sizeBasedTriggeringPolicy.setMaxFileSize(loggerMaxSize);
		sizeBasedTriggeringPolicy.setContext(loggerContext);
		sizeBasedTriggeringPolicy.start();
		
		FixedWindowRollingPolicy fixedWindowRollingPolicy = new FixedWindowRollingPolicy();
		fixedWindowRollingPolicy.setContext(loggerContext);
		fixedWindowRollingPolicy.setParent(rollingFileAppender);
		fixedWindowRollingPolicy.setFileNamePattern(logPathUrl + File.separator + "BWARE.%i.log");
		// With the defaults 1 and 4, a rollover first drops BWARE.4.log. It then renames
		// BWARE.3.log to BWARE.4.log and so on down, and finally moves BWARE.log to BWARE.1.log,
		// so at most four old files remain.
		fixedWindowRollingPolicy.setMinIndex(loggerMinIndex);
		fixedWindowRollingPolicy.setMaxIndex(loggerMaxIndex);
		fixedWindowRollingPolicy.start();
		
		rollingFileAppender.setTriggeringPolicy(sizeBasedTriggeringPolicy);
		rollingFileAppender.setRollingPolicy(fixedWindowRollingPolicy);
		
		// Encoder
		PatternLayoutEncoder patternLayoutEncoder = new PatternLayoutEncoder();
		patternLayoutEncoder.setContext(loggerContext);
		patternLayoutEncoder.setPattern("%d{HH:mm:ss.SSS} %-5level %logger{36} - %msg%n");
		patternLayoutEncoder.start();		
		
		rollingFileAppender.setEncoder(patternLayoutEncoder);
		// Started last, once its file, both policies and the encoder are set, since the appender
		// checks them on start.
		rollingFileAppender.start();
		
		// setup LogCat
		PatternLayoutEncoder encoder2 = new PatternLayoutEncoder();
		encoder2.setContext(loggerContext);
		// Logcat records its own time and level, so only the message text goes there.
		encoder2.setPattern("%msg%n");
		encoder2.start();
		
		LogcatAppender logcatAppender = new LogcatAppender();
		logcatAppender.setContext(loggerContext);
		logcatAppender.setEncoder(encoder2);
		logcatAppender.start();		
		
		// Set Logger
		Logger rootLogger = (Logger) LoggerFactory.getLogger(ch.qos.logback.classic.Logger.ROOT_LOGGER_NAME);
		// Level.toLevel falls back to DEBUG for an unrecognised name, so a mistyped preference
		// lowers the threshold instead of failing.
		rootLogger.setLevel(Level.toLevel(loggerLevel));		
		rootLogger.addAppender(rollingFileAppender);				
		rootLogger.addAppender(logcatAppender);
		
	    // print internal state
		StatusPrinter.print(loggerContext);		
		
	}
}
