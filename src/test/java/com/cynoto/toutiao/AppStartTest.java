/*
 * Robolectric tests that start the app as declared in the manifest. They check the game's init and
 * login flow and the baseInfo object sent with the gateway init call. Each test sets up location,
 * network, APK contents or telephony through shadows before calling init, then reads back what was
 * sent. DeviceInfo keeps the device id in a static field, so it is cleared before each test.
 */
package com.cynoto.toutiao;

import static com.talleno.sdk.AppHarness.host;
import static com.talleno.sdk.AppHarness.init;
import static com.talleno.sdk.AppHarness.logs;
import static com.talleno.sdk.AppHarness.sent;
import static com.talleno.sdk.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.gson.JsonObject;
import com.talleno.sdk.AppHarness;
import com.talleno.sdk.common.base.DeviceInfo;
import com.talleno.sdk.application.XgApplication;
import com.talleno.sdk.utils.MetaDataUtils;
import com.youai.sdk.YouaiSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The app as Android starts it from the manifest: XgApplication, then the game's launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private Application app;

    @Before
    public void forgetDeviceId() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Reflection reaches the private static sDeviceId; setting it to null makes the next init
        // compute the id again instead of reusing one from an earlier test.
        Field deviceId = DeviceInfo.class.getDeclaredField("sDeviceId");
        deviceId.setAccessible(true);
        deviceId.set(null, null);
    }

    @Test
    public void gameActivityInitsTheRegisteredChannelAndLogsIn() throws Exception {
        // Confirms the manifest names XgApplication as the application class.
        assertTrue(app instanceof XgApplication);
        AppHarness.reset();
        // setup() drives create, start and resume, so GameActivity's onCreate starts init and,
        // once init succeeds, login.
        Robolectric.buildActivity(GameActivity.class).setup();
        assertTrue("the channel asks for sign-in", waitFor(() -> YouaiSDK.lastCallBack != null));
        AppHarness.wechatAnswers(0, "wechat-code-start");
        // Passes only once GameActivity logs its login onSuccess line under the XgSdk tag.
        assertTrue(waitFor(() -> logs("XgSdk").stream().anyMatch(m -> m.startsWith("game login onSuccess token = "))));
    }

    @Test
    public void everyGatewayCallCarriesMetaDataDeviceNetworkMarkerAndLocation() throws Exception {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(30.59);
        location.setLongitude(114.30);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        // A zip holding an empty META-INF/xigua_77 entry becomes the app's sourceDir; the
        // advertisingLogo assertion shows that the 77 after the underscore is what gets sent.
        File apk = File.createTempFile("channel", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/xigua_77"));
            zip.closeEntry();
        }
        app.getApplicationInfo().sourceDir = apk.getPath();

        init(host());
        JsonObject baseInfo = sent("init", "baseInfo");
        assertEquals("1001", baseInfo.get("channelNo").getAsString());
        assertEquals("77", baseInfo.get("advertisingLogo").getAsString());
        assertEquals("3001", baseInfo.get("packageId").getAsString());
        assertEquals("cynoto", baseInfo.get("extend1").getAsString());
        assertEquals("com.cynoto.toutiao", baseInfo.get("packageName").getAsString());
        assertEquals("头条游戏", baseInfo.get("appName").getAsString());
        assertEquals("1.0.0", baseInfo.get("appVersion").getAsString());
        // With no READ_PHONE_STATE granted, the id equals DeviceInfo.customDeviceId(): "35"
        // followed by 13 digits, 15 in all.
        assertEquals(DeviceInfo.customDeviceId(), baseInfo.get("deviceId").getAsString());
        assertTrue(baseInfo.get("deviceId").getAsString().matches("35\\d{13}"));
        // Matches the Wi-Fi network set above.
        assertEquals("WIFI", baseInfo.get("extend2").getAsString());
        assertEquals("30.59", baseInfo.get("latitude").getAsString());
        // The longitude set as 114.30 is sent as "114.3", the double's shortest decimal form,
        // while 30.59 keeps both digits.
        assertEquals("114.3", baseInfo.get("longitude").getAsString());

        // A manifest without meta-data reads as "null", as for a missing key.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
        assertEquals("null", MetaDataUtils.getMetaDataInApp("XG_CHANNEL_NO"));
    }

    @Test
    public void deviceIdComesFromTelephonyWithReadPhoneState() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        // No active network at all is sent as an empty extend2 rather than a missing field.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        init(host());
        JsonObject baseInfo = sent("init", "baseInfo");
        // With the permission granted, the telephony id is sent instead of a generated one.
        assertEquals("860000000000001", baseInfo.get("deviceId").getAsString());
        assertEquals("", baseInfo.get("extend2").getAsString());

        // Android 10 and later refuse the hardware id even with READ_PHONE_STATE: ANDROID_ID is used.
        forgetDeviceId();
        // The stored id was cleared just above so this init computes it again; the shadow now
        // refuses phone-state access.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        init(host());
        assertEquals("a1b2c3d4e5f60718", sent("init", "baseInfo").get("deviceId").getAsString());
    }
}
