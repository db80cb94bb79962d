/*
 * Reads the package's first signing certificate, compares its hash with a fixed number, and on
 * mismatch schedules a process exit on the main thread; if the certificate cannot be read, nothing
 * happens.
 */
package com.dalvenor.signature;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.util.Random;

public class SignatureChecker {
    // Exits the app after a random delay of 2-6 seconds if the signing certificate's hash is not the expected one.
    public static void checkSignature(Context context)
    {
        Signature[] signatures = null;
        try {
            // Any lookup exception is swallowed, leaving signatures null so the check below
            // returns early.
            signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        } catch (Exception ignore) {
        }
        if (signatures == null || signatures[0] == null)
            return;
        String signature = signatures[0].toCharsString();
        if (signature == null)
            return;
        // The String hash is unboxed and compared as an int.
        if (signature.hashCode() == Integer.valueOf("386333006"))
            return;
        android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
        // nextInt(5) yields 0 to 4, so the delay is 2 to 6 seconds (e.g. 3 gives 5000 ms).
        int delaySeconds = new Random().nextInt(5) + 2;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        },delaySeconds * 1000 );
    }
}
