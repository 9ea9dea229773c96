package no.nordicsemi.android.log.timber.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Log priority. See {@link no.nordicsemi.android.log.LogContract.Log.Level}.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LogPriority {
}
