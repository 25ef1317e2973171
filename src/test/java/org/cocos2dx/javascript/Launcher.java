/*
 * Runs the app as a script. A single Robolectric test starts a Host, reads every line of the steps
 * file at once and dispatches each line on its first word. No step runs after one that called
 * System.exit, and close restores the console in every case.
 */
package org.cocos2dx.javascript;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The README's start: runs the app under Robolectric and plays the steps file named by -Dsteps,
 * one step a line: js <api> <json>, type <text>, tap <button>, wait <ms>, permissions <list>,
 * deviceid. Lines starting with # are skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void run() throws Exception {
        Host host = new Host().start();
        try {
            // With -Dsteps missing, getProperty gives null and Paths.get throws before anything is
            // played.
            for (String line : Files.readAllLines(Paths.get(System.getProperty("steps")))) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                // Checked after the skip, before the step is echoed, so after an exit the next
                // real step is neither printed nor run.
                if (host.exitStatus != null) {
                    break;
                }
                System.out.println("> " + line);
                // Splits at the first run of whitespace only, so "tap Exit game" gives step tap
                // and arg "Exit game".
                String[] step = line.split("\\s+", 2);
                String arg = step.length > 1 ? step[1] : "";
                switch (step[0]) {
                    case "js":
                        String[] call = arg.split("\\s+", 2);
                        // The api is the next word and the rest of the line is the JSON, {} when
                        // none is given.
                        host.js(call[0], call.length > 1 ? call[1] : "{}");
                        break;
                    case "type":
                        host.type(arg);
                        break;
                    case "tap":
                        host.tap(arg);
                        break;
                    case "wait":
                        // A wait that is not a whole number throws NumberFormatException and ends
                        // the run.
                        host.waitFor(Long.parseLong(arg));
                        break;
                    case "permissions":
                        host.permissions(arg);
                        break;
                    case "deviceid":
                        System.out.println("[deviceid] " + DeviceIdUtil.getDeviceId(host.app)
                                + " imei " + DeviceIdUtil.getIMEI(host.app));
                        break;
                    default:
                        throw new IllegalArgumentException("unknown step: " + line);
                }
            }
        } finally {
            host.close();
        }
    }
}
