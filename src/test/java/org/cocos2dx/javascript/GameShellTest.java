/*
 * Robolectric tests that drive the whole app through a Host. Each test starts at the splash
 * activity, advances the main looper, taps dialog buttons and calls AppActivity.invokeFNSDK as the
 * JS engine would. It then checks the lines Host captured from standard output: scripts sent to
 * JS, dialogs shown, exits and log lines. Many tests first wait out the splash and tap Agree on
 * the consent dialog, and the login and pay helpers build the JSON a script would send. The last
 * two tests call DeviceIdUtil directly to check device id caching and IMEI choice.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.TelephonyManager;

import com.lanvelor.fnsdk.platform.FNApplication;
import com.ld.sdk.LdSdkManger;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

/** The app as its user and the game's JS meet it, then the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class GameShellTest {
    /**
     * Used both for the splash's permission check and to let TelephonyManager hand out ids in the
     * device tests.
     */
    private static final String PERMISSION = Manifest.permission.READ_PHONE_STATE;
    /**
     * A fresh Host for each test. It replaces System.out and installs a security manager, so
     * closeHost must run after each test to put both back.
     */
    private Host host;

    @Before
    public void startApp() {
        host = new Host().start();
    }

    @After
    public void closeHost() {
        host.close();
    }

    /**
     * Matches the exact script the bridge hands the engine: the callback name twice, joined by &&,
     * then the result JSON. The whole output is the failure message, so a failing test shows what
     * did arrive.
     */
    private void assertJs(String result) {
        assertTrue(host.output(), host.output().contains("[JS] onCallbackFNSDK&&onCallbackFNSDK(" + result + ");"));
    }

    /**
     * Host prints each dialog once, as title, colon, message, then visible buttons in brackets, so
     * a prefix such as a title alone also matches.
     */
    private void assertShown(String dialog) {
        assertTrue(host.output(), host.output().contains("[dialog] " + dialog));
    }

    /**
     * Only valid after the splash has handed over to AppActivity; before that the engine context
     * is not the game activity.
     */
    private Activity game() {
        return (Activity) Cocos2dxActivity.getContext();
    }

    /** Splash over, consent given, SDK started. */
    private void ready() {
        // 2000 ms is the splash delay; the consent dialog with Agree is up after it.
        host.waitFor(2000);
        host.tap("Agree");
    }

    private void login(String account) {
        // The user callback is registered first, so the login result arrives under _api_
        // setCallbackUser with _keep_ true rather than under login.
        host.js("setCallbackUser", "{\"_api_\":\"setCallbackUser\"}");
        host.js("login", "{\"_api_\":\"login\"}");
        // Host.type fills the first text field of the newest dialog, which here is the login view.
        host.type(account);
        host.tap("Login");
    }

    private void pay(String price) {
        // Only the price varies between calls. _id_ 7 comes back in every pay result, and the role
        // shown on the charge view is the one last reported.
        host.js("pay", "{\"_api_\":\"pay\",\"_id_\":\"7\",\"productId\":\"p1\",\"productName\":\"60 gems\",\"price\":\""
                + price + "\",\"callbackInfo\":\"x\",\"serverId\":\"2\",\"uid\":\"player1\"}");
    }

    @Test
    public void appTracksStartedActivitiesAndFinishesThemAll() {
        host.waitFor(2000);
        assertTrue(host.app instanceof FNApplication);
        // finishAllActivity only marks tracked activities as finishing. Host destroys them on its
        // next settle, so isFinishing is what can be checked here.
        FNApplication.finishAllActivity();
        assertTrue(game().isFinishing());
    }

    @Test
    public void anActivityBackFromTheBackgroundIsTrackedOnceAndDroppedOnDestroy() throws Exception {
        host.waitFor(2000);
        Activity game = game();
        // background runs pause through resume on every running activity. After finish, waitFor(0)
        // lets Host destroy the game, and the private static list, read by reflection, must no
        // longer contain it.
        host.background();
        game.finish();
        host.waitFor(0);
        Field tracked = FNApplication.class.getDeclaredField("mArrayList");
        tracked.setAccessible(true);
        assertFalse(((List<?>) tracked.get(null)).contains(game));
    }

    @Test
    public void splashShowsThenAppActivityStartsAfter2000ms() {
        // The splash window must carry a bitmap background as soon as the splash starts.
        assertTrue(host.welcome.getWindow().getDecorView().getBackground() instanceof BitmapDrawable);
        // At 1000 ms AppActivity has not been launched. Only after the full 2000 ms does Host see
        // its intent, start it and find the splash finishing.
        host.waitFor(1000);
        assertFalse(host.output().contains("[activity] AppActivity"));
        host.waitFor(1000);
        assertTrue(host.output().contains("[activity] AppActivity"));
        assertTrue(host.welcome.isFinishing());
    }

    @Test
    public void permissionCheckAsksForUngrantedOnesThenFindsThemGranted() {
        host.waitFor(2000);
        // The first check finds the permission missing and explains it in a dialog. OK lets the
        // system ask, Host grants whatever the system asks for, and so the second check finds
        // nothing missing.
        host.permissions(PERMISSION);
        assertTrue(host.output().contains("checkPermissions ungranted: [" + PERMISSION + "]"));
        assertShown("Permissions: The game needs: " + PERMISSION + " [OK]");
        host.tap("OK");
        assertTrue(host.output().contains("[system] grants " + PERMISSION));
        host.permissions(PERMISSION);
        assertTrue(host.output().contains("checkPermissions ungranted: []"));
    }

    @Test
    public void initAsksForConsentAndAgreeSendsInitResultToJs() {
        host.waitFor(2000);
        // The FN SDK dialog and the user agreement both show before Agree is tapped.
        assertShown("FN SDK");
        assertShown("User agreement");
        host.tap("Agree");
        // Code 1 with an empty param is init success; _api_ init names the call this result
        // answers.
        assertJs("{\"code\":1,\"msg\":\"init succeed\",\"param\":{},\"_api_\":\"init\"}");
    }

    @Test
    public void declineFailsInitFinishesActivitiesAndExits() {
        host.waitFor(2000);
        // Declining gives code 0, then System.exit(0), which Host records as exitStatus instead of
        // stopping, and leaves the game activity finishing.
        host.tap("Decline");
        assertJs("{\"code\":0,\"msg\":\"玩家未授权用户协议\",\"param\":{},\"_api_\":\"init\"}");
        assertEquals(Integer.valueOf(0), host.exitStatus);
        assertTrue(game().isFinishing());
    }

    @Test
    public void bridgeEchoesIdAndKeepInTheScript() {
        ready();
        // _id_ and _keep_ are echoed into the result, while other request keys, such as activity,
        // are not.
        host.js("exit", "{\"_api_\":\"exit\",\"_id_\":\"5\",\"_keep_\":\"true\",\"activity\":\"1\"}");
        assertJs("{\"code\":1,\"msg\":\"exit\",\"param\":{},\"_api_\":\"exit\",\"_id_\":\"5\",\"_keep_\":\"true\"}");
    }

    @Test
    public void resultWithoutApiNeverReachesJs() {
        ready();
        // Without _api_ the result has no callback to go to and is only logged.
        host.js("exit", "{\"_id_\":\"5\"}");
        assertTrue(host.output().contains("onBack to cancel, not found setInvoker"));
    }

    @Test
    public void isSupportIsAnsweredWithOneOrZero() {
        ready();
        // isSupport returns null to the caller and answers through the callback with code 1 or 0.
        // Its _api_ there is the callback name, not isSupport. The adapter supports
        // showPlatformExitDialog but not login.
        assertNull(host.js("isSupport", "{\"_api_\":\"isSupport\",\"_id_\":\"8\",\"api\":\"showPlatformExitDialog\"}"));
        assertJs("{\"code\":1,\"msg\":\"\",\"_api_\":\"onCallbackFNSDK\",\"_id_\":\"8\"}");
        host.js("isSupport", "{\"_api_\":\"isSupport\",\"_id_\":\"9\",\"api\":\"login\"}");
        assertJs("{\"code\":0,\"msg\":\"\",\"_api_\":\"onCallbackFNSDK\",\"_id_\":\"9\"}");
    }

    @Test
    public void loginSendsUserWithExtToJs() {
        ready();
        login("player1");
        assertShown("LeiDian login: Enter your account [Login] [Log out] [Exit game] (text field)");
        // param carries uid, name and ext, where ext is a JSON object escaped into a string. Only
        // the part up to the user token is matched here, and the end of the result is checked
        // separately.
        assertTrue(host.output(), host.output().contains("[JS] onCallbackFNSDK&&onCallbackFNSDK({\"code\":1,\"msg\":\"login succeed\","
                + "\"param\":{\"uid\":\"player1\",\"name\":\"\",\"ext\":\"{\\\"uid\\\":\\\"player1\\\",\\\"name\\\":\\\"\\\","
                + "\\\"sdkVersion\\\":\\\"1.0.0\\\",\\\"fnpid\\\":\\\"1512\\\",\\\"fngid\\\":\\\"YOUR_FN_GAME_ID\\\",\\\"usertoken\\\":"));
        assertTrue(host.output().contains(",\"_api_\":\"setCallbackUser\",\"_keep_\":\"true\"});"));
    }

    @Test
    public void blankAccountLogoutAndExitGameFromTheLoginView() {
        ready();
        // A blank account is refused with code 0 under the kept user callback. Log out sends code
        // 3, and Exit game ends the process with status 0.
        login(" ");
        assertJs("{\"code\":0,\"msg\":\"account is empty\",\"param\":{},\"_api_\":\"setCallbackUser\",\"_keep_\":\"true\"}");
        host.js("login", "{\"_api_\":\"login\"}");
        host.tap("Log out");
        assertJs("{\"code\":3,\"msg\":\"logout\",\"param\":{},\"_api_\":\"setCallbackUser\",\"_keep_\":\"true\"}");
        host.js("login", "{\"_api_\":\"login\"}");
        host.tap("Exit game");
        assertEquals(Integer.valueOf(0), host.exitStatus);
        assertTrue(game().isFinishing());
    }

    @Test
    public void logoutAndSwitchUserReachTheAdapter() {
        ready();
        // Both return null; the test checks only that the calls go through without throwing.
        assertNull(host.js("logout", "{\"_api_\":\"logout\"}"));
        assertNull(host.js("switchUser", "{\"_api_\":\"switchUser\"}"));
    }

    @Test
    public void payShowsCentsAndRoleThenBillingAnswersUnpaid() {
        ready();
        login("player1");
        // The role from logCreateRole is what the charge view later shows beside the amount.
        host.js("logCreateRole", "{\"_api_\":\"logCreateRole\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"serverId\":\"2\",\"serverName\":\"S2\"}");
        // Price 6 shows as 600 on the charge view, so the amount is passed on in hundredths.
        pay("6");
        assertShown("LeiDian pay: 60 gems amount (cents): 600 role: Hero server: 2 [Pay] [Cancel]");
        host.tap("Pay");
        // With billing unavailable, tapping Pay still ends in code 0 rather than success.
        assertJs("{\"code\":0,\"msg\":\"unpaid: billing is not available\",\"param\":{},\"_api_\":\"pay\",\"_id_\":\"7\"}");
    }

    @Test
    public void paidAndCancelledPaymentsGiveTheirOwnCodes() throws Exception {
        ready();
        // The charge view's private static paid flag is set by reflection. The finally block
        // resets it so later tests in the same JVM see it unset.
        Field paid = LdSdkManger.class.getDeclaredField("paid");
        paid.setAccessible(true);
        paid.set(null, true);
        try {
            pay("6");
            host.tap("Pay");
            assertJs("{\"code\":1,\"msg\":\"pay succeed\",\"param\":{},\"_api_\":\"pay\",\"_id_\":\"7\"}");
        } finally {
            paid.set(null, false);
        }
        // Cancel gives code 2, distinct from code 0 for an unpaid charge and code 1 for a paid
        // one.
        pay("6");
        host.tap("Cancel");
        assertJs("{\"code\":2,\"msg\":\"pay cancel\",\"param\":{},\"_api_\":\"pay\",\"_id_\":\"7\"}");
    }

    @Test
    public void priceWithDecimalsAndOrderErrorFailBeforeTheChargeView() {
        ready();
        // Only whole-number prices pass. "6.00" fails with code 0, with the price in the message,
        // before any order is made.
        pay("6.00");
        assertJs("{\"code\":0,\"msg\":\"金额格式不正确，price=6.00\",\"param\":{},\"_api_\":\"pay\",\"_id_\":\"7\"}");
        // Without productId the price check passes but the order request refuses it; its reason
        // follows a newline in the message. No _id_ comes back because none was sent.
        host.js("pay", "{\"_api_\":\"pay\",\"price\":\"6\"}");
        assertJs("{\"code\":0,\"msg\":\"下单失败！\\nproductId and price are required\",\"param\":{},\"_api_\":\"pay\"}");
        // Neither failure reaches the charge view.
        assertFalse(host.output().contains("LeiDian pay"));
    }

    @Test
    public void roleLogsCarryTheUidAndCreateRoleReportsToLeiDian() {
        ready();
        // The uid from logLoginFinish is what the later role logs add on their own: u9 appears in
        // each of their lines.
        host.js("logLoginFinish", "{\"_api_\":\"logLoginFinish\",\"uid\":\"u9\"}");
        host.js("logSelectServer", "{\"_api_\":\"logSelectServer\",\"roleLevel\":\"3\",\"roleName\":\"Hero\",\"serverId\":\"2\"}");
        host.js("logCreateRole", "{\"_api_\":\"logCreateRole\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"serverId\":\"2\",\"serverName\":\"S2\"}");
        host.js("logRoleLevel", "{\"_api_\":\"logRoleLevel\",\"roleLevel\":\"4\",\"serverId\":\"2\"}");
        String out = host.output();
        assertTrue(out, out.contains("log loginFinish: uid=u9"));
        assertTrue(out.contains("log selectServer: roleLevel=3 uid=u9 roleName=Hero serverId=2"));
        assertTrue(out.contains("log createRole: roleName=Hero uid=u9 serverId=2"));
        // Of these calls, logCreateRole is the one whose role report line is checked, naming role
        // and server.
        assertTrue(out.contains("角色信息上报成功, desc: role Hero entered server 2"));
        assertTrue(out.contains("log roleLevel: roleLevel=4 uid=u9 serverId=2"));
    }

    @Test
    public void enterGameReportsTheRoleAndCachesItForPay() {
        ready();
        // logEnterGame both reports the role and keeps it, so the next pay shows Mage on server 3.
        host.js("logEnterGame", "{\"_api_\":\"logEnterGame\",\"roleId\":\"r2\",\"roleName\":\"Mage\",\"roleLevel\":\"9\",\"serverId\":\"3\",\"serverName\":\"S3\"}");
        assertTrue(host.output().contains("角色信息上报成功, desc: role Mage entered server 3"));
        pay("6");
        assertShown("LeiDian pay: 60 gems amount (cents): 600 role: Mage server: 3 [Pay] [Cancel]");
    }

    @Test
    public void exitViewSendsOnExitAndCancelSendsNothing() {
        ready();
        // Cancel must send nothing, so no script ends with _id_ 1. Exit then sends code 1 under
        // the call's own _api_ and _id_.
        host.js("showPlatformExitDialog", "{\"_api_\":\"showPlatformExitDialog\",\"_id_\":\"1\"}");
        assertShown("Exit: Leave the game? [Exit] [Cancel]");
        host.tap("Cancel");
        assertFalse(host.output().contains("\"_id_\":\"1\"});"));
        host.js("showPlatformExitDialog", "{\"_api_\":\"showPlatformExitDialog\",\"_id_\":\"2\"}");
        host.tap("Exit");
        assertJs("{\"code\":1,\"msg\":\"exit\",\"param\":{},\"_api_\":\"showPlatformExitDialog\",\"_id_\":\"2\"}");
    }

    @Test
    public void adapterHandlesItsTwoActionsOnly() {
        ready();
        // The adapter's invoke answers true for the two actions it handles and false for any
        // other, returned as strings.
        assertEquals("true", host.js("onRequestPermissionsResult", "{}"));
        assertEquals("true", host.js("onConfigurationChanged", "{}"));
        assertEquals("false", host.js("openForum", "{}"));
    }

    @Test
    public void deviceIdIsCachedInTheDevicesFile() throws Exception {
        // The device tests call DeviceIdUtil directly and need the phone permission granted first.
        shadowOf(host.app).grantPermissions(PERMISSION);
        TelephonyManager telephony = (TelephonyManager) host.app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId("359881030314356");
        String id = DeviceIdUtil.getDeviceId(host.app);
        // The id is 32 lowercase hex digits and is written to the devices file. A later change of
        // the phone's device id still gives the cached value.
        assertTrue(id, id.matches("[0-9a-f]{32}"));
        File file = new File(host.app.getFilesDir(), "csair-mmp-devices/devices/.DEVICES");
        assertEquals(id, new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        shadowOf(telephony).setDeviceId("359881030314357");
        assertEquals(id, DeviceIdUtil.getDeviceId(host.app));
    }

    @Test
    public void imeiIsTheSmallerOfTwoSlots() {
        shadowOf(host.app).grantPermissions(PERMISSION);
        TelephonyManager telephony = (TelephonyManager) host.app.getSystemService(Context.TELEPHONY_SERVICE);
        // With two slots the smaller IMEI is returned: 861 from slot 1 over 862 from slot 0.
        shadowOf(telephony).setImei(0, "862");
        shadowOf(telephony).setImei(1, "861");
        assertEquals("861", DeviceIdUtil.getIMEI(host.app));
    }
}
