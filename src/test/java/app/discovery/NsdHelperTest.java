/*
 * Robolectric tests for NsdHelper: the QR bitmap it draws, its device-info JSON, the switch read
 * from l's settings, and how its registrations map keeps in step with NsdManager. setUp gives
 * SdkConfig the test application and takes the NSD manager from SdkConfig's context. It also
 * clears NsdHelper.registrations and l.settings, which are static, so entries from one test would
 * otherwise carry into the next.
 */
package app.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Build;
import android.os.Looper;

import app.social.SdkConfig;

import com.facebook.internal.l;
import com.facebook.internal.t;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNsdManager;

@RunWith(RobolectricTestRunner.class)
public class NsdHelperTest {
    NsdManager manager;

    @Before
    public void setUp() {
        SdkConfig.setup(RuntimeEnvironment.getApplication());
        manager = (NsdManager) SdkConfig.getContext().getSystemService(Context.NSD_SERVICE);
        NsdHelper.registrations.clear();
        l.settings.clear();
    }

    @Test
    public void qrCodeBitmapMatchesTheQrMatrix() throws Exception {
        String url = "https://example.com/device?code=ABC123";
        Bitmap bitmap = NsdHelper.createQrCode(url);
        // The expected matrix uses the same 200x200 size and margin of 2; each pixel must be pure
        // black exactly where the matrix bit is set, and any other colour where it is not.
        BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 200, 200,
                Collections.singletonMap(EncodeHintType.MARGIN, 2));
        assertEquals(200, bitmap.getWidth());
        assertEquals(200, bitmap.getHeight());
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                assertEquals(matrix.get(x, y), bitmap.getPixel(x, y) == Color.BLACK);
            }
        }
    }

    @Test
    public void deviceInfoHoldsDeviceAndModel() throws Exception {
        // The JSON must carry Build.DEVICE under "device" and Build.MODEL under "model".
        JSONObject info = new JSONObject(NsdHelper.getDeviceInfoJson());
        assertEquals(Build.DEVICE, info.getString("device"));
        assertEquals(Build.MODEL, info.getString("model"));
    }

    @Test
    public void featureFollowsTheAppSettings() {
        // Starts false because setUp emptied l.settings; adding t.Enabled to the d set of the
        // entry that l.b returns for the id turns it on.
        assertFalse(NsdHelper.isFeatureEnabled());
        l.b("app-id-placeholder").d.add(t.Enabled);
        assertTrue(NsdHelper.isFeatureEnabled());
    }

    /**
     * Puts the listener in NsdHelper.registrations under "key" before registering, so the listener
     * can find its entry once the callback comes.
     */
    NsdRegistrationListener register(String expectedName, String registeredName) {
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName(registeredName);
        info.setServiceType("_fb._tcp.");
        info.setPort(8080);
        NsdRegistrationListener listener = new NsdRegistrationListener(expectedName, "key");
        NsdHelper.registrations.put("key", listener);
        manager.registerService(info, NsdManager.PROTOCOL_DNS_SD, listener);
        // Idling the main looper delivers the shadow manager's callback, so on return the listener
        // has already kept or dropped the registration.
        ShadowLooper.shadowMainLooper().idle();
        return listener;
    }

    @Test
    public void registrationIsKeptWhenNamesMatchAndUnregisteredByKey() {
        NsdRegistrationListener listener = register("tv", "tv");
        ShadowNsdManager shadow = Shadow.extract(manager);
        assertNotNull(shadow.getRegisteredServiceInfo(listener));
        // An unknown key leaves both the map entry and the registration in place; only the
        // matching key unregisters and removes them.
        NsdHelper.unregisterNsdService("other");
        assertTrue(NsdHelper.registrations.containsKey("key"));
        NsdHelper.unregisterNsdService("key");
        assertNull(shadow.getRegisteredServiceInfo(listener));
        assertFalse(NsdHelper.registrations.containsKey("key"));
    }

    @Test
    public void registrationIsDroppedOnNameMismatch() {
        // A registered name other than the expected one, here "tv (2)" for "tv", makes the
        // listener unregister and drop its map entry.
        NsdRegistrationListener listener = register("tv", "tv (2)");
        assertNull(((ShadowNsdManager) Shadow.extract(manager)).getRegisteredServiceInfo(listener));
        assertTrue(NsdHelper.registrations.isEmpty());
    }

    @Test
    public void registrationIsDroppedOnFailure() {
        NsdRegistrationListener listener = register("tv", "tv");
        // Calling the failure callback by hand after a successful registration must also clear
        // both the manager's record and the map.
        listener.onRegistrationFailed(new NsdServiceInfo(), NsdManager.FAILURE_INTERNAL_ERROR);
        assertNull(((ShadowNsdManager) Shadow.extract(manager)).getRegisteredServiceInfo(listener));
        assertTrue(NsdHelper.registrations.isEmpty());
    }
}
