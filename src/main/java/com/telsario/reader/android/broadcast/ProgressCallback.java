/*
 * Single-method listener that receives an integer percentage.
 */
package com.telsario.reader.android.broadcast;

/**
 * Receives a percentage, e.g. the battery level from BatteryReceiver.
 */
public interface ProgressCallback {
	void onProgress(int progress);
}
