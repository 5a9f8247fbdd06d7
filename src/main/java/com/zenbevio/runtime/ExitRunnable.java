/*
 * A Runnable whose run ends the whole JVM process with exit status zero.
 */
package com.zenbevio.runtime;

final class ExitRunnable implements Runnable {
    @Override
    public void run() {
        System.exit(0);
    }
}
