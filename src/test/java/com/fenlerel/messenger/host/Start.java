package com.fenlerel.messenger.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;

/**
 * The program's start on this machine: boots the app under Robolectric (the host) through {@link Device}.
 * Robolectric offers no main entry, so the one device run is a JUnit request. Commands come on standard input.
 */
public class Start {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(Device.class, "run"));
        result.getFailures().forEach(failure -> {
            Throwable cause = failure.getException();
            while (cause.getCause() != null) cause = cause.getCause();
            System.out.println("stopped: " + cause);
        });
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
