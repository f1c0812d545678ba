/*
 * Static helpers for local network service work: a shared map from a registration key to its NSD
 * registration listener, removal of one registration by that key, rendering a URL as a QR code
 * bitmap, a feature check on the app's settings, and a small JSON description of the device. The
 * map is the only shared state. Nothing in this class adds entries to it. NsdRegistrationListener
 * calls unregisterNsdService with its own key, so an entry must be stored under the same key that
 * its listener was built with.
 */
package app.discovery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.nsd.NsdManager;
import android.os.Build;

import app.social.SdkConfig;

import com.facebook.internal.l;
import com.facebook.internal.t;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NsdHelper {
    public static HashMap<String, NsdManager.RegistrationListener> registrations = new HashMap<>();

    public static void unregisterNsdService(String registrationKey) {
        NsdManager.RegistrationListener listener = registrations.get(registrationKey);
        // An unknown or already removed key does nothing, so calling this twice for one key is
        // harmless.
        if (listener != null) {
            ((NsdManager) SdkConfig.getContext().getSystemService(Context.NSD_SERVICE)).unregisterService(listener);
            registrations.remove(registrationKey);
        }
    }

    public static Bitmap createQrCode(String url) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // Sets a quiet-zone border of 2 modules around the code.
        hints.put(EncodeHintType.MARGIN, 2);
        try {
            // Requests a 200x200 matrix. The writer can return a larger one when the data does not
            // fit, so the sizes below are read back from the matrix rather than assumed.
            BitMatrix qrCodeMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 200, 200, hints);
            int matrixHeight = qrCodeMatrix.getHeight();
            int matrixWidth = qrCodeMatrix.getWidth();
            int[] pixels = new int[matrixHeight * matrixWidth];
            for (int y = 0; y < matrixHeight; y++) {
                // Pixels are stored row by row: (x, y) sits at y * width + x, so (3, 2) in a
                // 200-wide matrix lands at index 403.
                int offset = y * matrixWidth;
                for (int x = 0; x < matrixWidth; x++) {
                    pixels[offset + x] = qrCodeMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap qrBitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
            // The stride equals the width because the rows are packed with no padding.
            qrBitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
            return qrBitmap;
        } catch (WriterException e) {
            // Encoding failure gives null, so callers must check for it before using the bitmap.
            return null;
        }
    }

    public static boolean isFeatureEnabled() {
        // True only when the set in field d of the object returned for the app id contains
        // t.Enabled.
        if (l.b(SdkConfig.getApplicationId()).d.contains(t.Enabled)) {
            return true;
        }
        return false;
    }

    public static String getDeviceInfoJson() {
        JSONObject deviceInfo = new JSONObject();
        try {
            // Both values are strings, so put should not throw here. If it does, the error is
            // swallowed and the result is still at least "{}".
            deviceInfo.put("device", Build.DEVICE);
            deviceInfo.put("model", Build.MODEL);
        } catch (JSONException e) {
        }
        return deviceInfo.toString();
    }
}
