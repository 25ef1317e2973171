/*
 * Every public action ends in settle, which repeats the same steps: idle the main looper, launch
 * each started intent that names a component, and destroy controllers whose activity is finishing.
 * It stops once a pass does neither. After that it prints dialogs not yet printed and grants each
 * new permission request. Standard output is teed into a buffer that output() reads back. Taps and
 * waits go through run, which turns a System.exit into exitStatus. start must come first, and
 * close must follow to restore System.out and the security manager.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The host's part under Robolectric, for the tests and the Launcher: starts the app from the
 * manifest, runs the looper, starts the activities asked for, destroys finished ones, prints each
 * dialog that shows and plays the user at them. System.exit is caught, as it would end this JVM.
 */
public class Host {
    /**
     * Robolectric builds this application from the manifest before the test body runs.
     */
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * The splash activity launched by start, kept for the permission check and the splash tests.
     */
    public WelcomeActivity welcome;
    /** The status given to System.exit, null while the process runs. */
    public Integer exitStatus;

    /**
     * The real standard output, saved before start replaces System.out and put back by close.
     */
    private final PrintStream console = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Controllers of launched activities that are not yet destroyed, oldest first.
     */
    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    /**
     * Dialogs already printed, so each appears once in the output however often settle runs.
     */
    private final Set<Dialog> printed = new HashSet<>();
    /**
     * Permission requests already granted. The last request stays on the activity, so without this
     * set the same grant would repeat on every settle.
     */
    private final Set<ShadowActivity.PermissionsRequest> answered = new HashSet<>();

    /**
     * Thrown from checkExit to unwind out of System.exit. It extends SecurityException, the type
     * checkExit is declared to throw, and run catches it.
     */
    private static class Exit extends SecurityException {
        final int status;

        Exit(int status) {
            this.status = status;
        }
    }

    /** Starts the launcher activity and runs until the looper is idle. */
    public Host start() {
        // Each byte goes to both the real console and the buffer; the single-byte write goes
        // through the array write so both see it.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                console.write(b, off, len);
                out.write(b, off, len);
            }
        }, true, StandardCharsets.UTF_8));
        // An empty checkPermission allows everything, so only exit is intercepted.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit(status);
            }
        });
        // settle then runs what the splash posted for now. Its delayed start of AppActivity waits
        // until waitFor moves the clock.
        welcome = (WelcomeActivity) launch(new Intent(app, WelcomeActivity.class));
        settle();
        return this;
    }

    public void close() {
        System.setSecurityManager(null);
        System.setOut(console);
    }

    /** Everything printed since start, the scripts handed to the engine among it. */
    public String output() {
        return out.toString(StandardCharsets.UTF_8);
    }

    /** The JS engine's call into AppActivity. */
    public String js(String api, String json) {
        // A null result is not printed; other results appear in the output as a [return] line.
        String result = AppActivity.invokeFNSDK(api, json);
        if (result != null) {
            System.out.println("[return] " + result);
        }
        settle();
        return result;
    }

    public void waitFor(long ms) {
        // Moves the looper clock forward by ms, running posts that fall due in that time, then
        // settles. waitFor(0) only runs what is due now.
        run(() -> ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS));
    }

    /** Sends the running activities to the background and brings them back. */
    public void background() {
        for (ActivityController<? extends Activity> controller : running) {
            // Each activity goes through pause, stop, restart, start and resume, so lifecycle
            // callbacks see it leave and come back.
            controller.pause().stop().restart().start().resume();
        }
        settle();
    }

    public void permissions(String list) {
        // Calls the splash's permission check directly. Its dialog and any system request are
        // handled by the settle after it.
        welcome.getPermissions(list);
        settle();
    }

    /** Taps the button with this text on the newest dialog that shows it. */
    public void tap(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans from newest to oldest and taps the first showing AlertDialog with a visible button
        // of that text. A dialog behind a newer one can still be tapped when the newer one lacks
        // that button.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) {
                AlertDialog dialog = (AlertDialog) shown.get(i);
                for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                    Button button = dialog.getButton(which);
                    if (button != null && button.getVisibility() == View.VISIBLE && text.contentEquals(button.getText())) {
                        System.out.println("[tap] " + text);
                        // The click may call System.exit, hence run.
                        run(button::performClick);
                        return;
                    }
                }
            }
        }
        // A missing button fails at once, so a test or steps file stops at the screen where the
        // step did not fit.
        throw new IllegalStateException("no dialog shows a button " + text);
    }

    /** Types into the text field of the newest dialog. */
    public void type(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the newest dialog is searched, depth first, and its first EditText takes the text.
        EditText field = dialog == null ? null : find(dialog.getWindow().getDecorView());
        if (field == null) {
            throw new IllegalStateException("no dialog shows a text field");
        }
        field.setText(text);
    }

    private static EditText find(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Activity launch(Intent intent) {
        try {
            // asSubclass throws ClassCastException when the component is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("[activity] " + type.getSimpleName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            running.add(controller);
            // setup runs create, start, postCreate, resume and visible, so the activity is in
            // front when launch returns.
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * When the action exits, settle is skipped and only the status is recorded, and the caller
     * carries on.
     */
    private void run(Runnable action) {
        try {
            action.run();
            settle();
        } catch (Exit e) {
            exitStatus = e.status;
            System.out.println("[exit] System.exit(" + e.status + ")");
        }
    }

    /** Runs what is due, starts the activities asked for and destroys the finished ones. */
    private void settle() {
        // Repeats because a launched activity may post work or start another, and destroying one
        // may finish others.
        boolean busy = true;
        while (busy) {
            shadowOf(Looper.getMainLooper()).idle();
            busy = false;
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                // Intents without a component are the system's, such as its permission request.
                if (next.getComponent() != null) {
                    launch(next);
                    busy = true;
                }
            }
            // Iterates over a copy because running shrinks inside the loop.
            for (ActivityController<? extends Activity> controller : new ArrayList<>(running)) {
                if (controller.get().isFinishing()) {
                    // Here a finishing activity is taken through pause, stop and destroy, which
                    // removes it from the lifecycle callbacks' view.
                    controller.pause().stop().destroy();
                    running.remove(controller);
                    busy = true;
                }
            }
        }
        // Printed after the loop so each dialog is caught once it has shown. printed.add is false
        // for a dialog already printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && printed.add(dialog)) {
                System.out.println("[dialog] " + describe(dialog));
            }
        }
        for (ActivityController<? extends Activity> controller : running) {
            ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
            if (asked != null && answered.add(asked)) {
                // The user allows what the system asks for.
                System.out.println("[system] grants " + String.join(",", asked.requestedPermissions));
                // Grants without any dialog or result callback; the asking code finds the
                // permission granted on its next check.
                shadowOf(app).grantPermissions(asked.requestedPermissions);
            }
        }
    }

    private static String describe(Dialog dialog) {
        if (!(dialog instanceof AlertDialog)) {
            // Dialogs other than AlertDialog are printed by title only.
            return String.valueOf(shadowOf(dialog).getTitle());
        }
        AlertDialog alert = (AlertDialog) dialog;
        ShadowAlertDialog shadow = shadowOf(alert);
        StringBuilder text = new StringBuilder().append(shadow.getTitle()).append(": ").append(shadow.getMessage());
        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            Button button = alert.getButton(which);
            if (button != null && button.getVisibility() == View.VISIBLE) {
                text.append(" [").append(button.getText()).append(']');
            }
        }
        if (find(dialog.getWindow().getDecorView()) != null) {
            text.append(" (text field)");
        }
        // Newlines become spaces so each dialog stays one line that assertShown can match.
        return text.toString().replace('\n', ' ');
    }
}
