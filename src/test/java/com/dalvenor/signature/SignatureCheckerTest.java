/*
 * Robolectric tests that check SignatureChecker.checkSignature queues a delayed main-looper task
 * when the package carries an unexpected certificate, and queues none when it carries no
 * certificate. Each test reads the main looper's next scheduled task time instead of running the
 * task.
 */
package com.dalvenor.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureCheckerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void foreignCertificateSchedulesExit() {
        // Replaces the app's recorded signatures with one certificate of bytes 01 02, so the check
        // sees a foreign signer.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .signatures = new Signature[] {new Signature("0102")};
        // Taken before the call so the measured delay counts from when the check runs.
        long now = SystemClock.uptimeMillis();
        SignatureChecker.checkSignature(context);
        // The scheduled time is on the uptime clock, so subtracting now gives the delay.
        long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - now;
        assertTrue(delay >= 2000 && delay <= 6000);
    }

    @Test
    public void noCertificateSchedulesNothing() {
        SignatureChecker.checkSignature(context);
        // A zero time means nothing is queued on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
