/*
 * Command-line entry that runs the StartRun test class through JUnit and turns its outcome into
 * the exit status: 2 for wrong usage, 1 when any failure was reported (each trace goes to stderr),
 * 0 otherwise.
 */
package start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: launches the app under Robolectric and plays a script of JSON lines against
 * it (see README). Usage: Start SCRIPT
 */
public final class Start {
    private Start() {
    }

    public static void main(String[] args) {
        if (args.length != 1) {
            System.err.println("usage: Start SCRIPT");
            System.exit(2);
        }
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // StartRun reads the script path from this property, because JUnit builds the test class
        // itself and passes it no arguments.
        System.setProperty("start.script", args[0]);
        Result result = new JUnitCore().run(StartRun.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
