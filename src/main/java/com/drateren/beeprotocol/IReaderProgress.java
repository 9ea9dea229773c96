/*
 * Callbacks that a long read reports to: progress counts, each day read with its reading totals,
 * and polling for cancellation.
 */
package com.drateren.beeprotocol;

import java.util.Date;

public interface IReaderProgress {
	public void onProgress(String message, int value, int maxValue, String statusMessage);
	public void onReadDay(String dayOfWeek, Date readingDay, int dayReadings, int totalReadings);
	public Boolean isCancelRequested();
	public void onProgress(String string);
}
