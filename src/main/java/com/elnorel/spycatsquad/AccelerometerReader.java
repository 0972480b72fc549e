/*
 * Provides one shared accelerometer reader that keeps its sensor listener registered only while a
 * caller is waiting for a reading, and formats the latest x, y and z values as one string.
 * getSampleString calls acquire, which registers the listener when the reference count leaves
 * zero. It then waits for onSensorChanged to set hasSample and formats sensorValues. Finally,
 * release unregisters the listener when the count returns to zero, and hasSample is cleared for
 * the next call.
 */
package com.elnorel.spycatsquad;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.text.DecimalFormat;

public final class AccelerometerReader implements SensorEventListener {

	private static AccelerometerReader instance = null;

	private SensorManager sensorManager = null;
	private int hasSample = 0;
	private float[] sensorValues = new float[3];
	private int sensorRefCount;
	private DecimalFormat decimalFormat;

	private AccelerometerReader( Context context ) {
		decimalFormat = new DecimalFormat(StringDecryptor.decrypt(""));
		Context appContext = context.getApplicationContext();
		if (appContext != null) {
			sensorManager = (SensorManager) appContext.getSystemService(StringDecryptor.decrypt(""));
		}
	}

	/**
	 * Only the context passed on the first call is used; contexts passed on later calls are
	 * ignored.
	 */
	public static AccelerometerReader getInstance(Context context) {
        if( instance == null ) {
            synchronized( AccelerometerReader.class ) {
                if( instance == null ) {
                    instance = new AccelerometerReader(context);
                }
            }
        }
        return instance;
	}

	private synchronized void acquire() {
		try {
			if (sensorManager == null) {
				return;
			}

			// The listener is registered only when the count goes from zero to one; if
			// registration fails, the method returns without counting the reference.
			if (sensorRefCount == 0) {
				Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
				if (!sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)) {
					return;
				}
			}
			sensorRefCount++;
		} catch (Exception ignored) {
		}
	}

	private synchronized void release() {
		try {
			if (sensorManager == null) {
				return;
			}

			sensorRefCount--;
			if (sensorRefCount == 0) {
				sensorManager.unregisterListener(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onAccuracyChanged (Sensor sensor, int accuracy) {
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		sensorValues = event.values;
		hasSample = 1;
	}

	public final String getSampleString() {
        acquire();
	try {
	    try {
	        int wait = 0;
	        // Wait up to about one second for a sensor sample
	        synchronized( this ) {
	            // Nothing calls notify, so each wait runs its full 100 ms before hasSample is
	            // checked again. If no sample arrives within ten rounds, the values already stored
	            // are formatted, which are zeros before any event.
	            while( hasSample == 0 && wait < 10 ) {
	                ++wait;
	                wait( 100 );
	            }
	        }
	    } catch( Exception ex ) {
	        ex.printStackTrace();
	    }
	    // Each axis is formatted with decimalFormat, and the three are joined by the separator
	    // string StringDecryptor returns.
	    return new StringBuilder().append(decimalFormat.format(sensorValues[ 0 ])).append(StringDecryptor.decrypt("")).append(decimalFormat.format(sensorValues[ 1 ])).append(StringDecryptor.decrypt("")).append( decimalFormat.format( sensorValues[ 2 ] ) ).toString();
	}
	finally {
	    // This runs whether or not formatting throws, so it balances the acquire above and clears
	    // hasSample, making the next call wait for a fresh event.
	    release();
	    hasSample = 0;
	}
    }
}
