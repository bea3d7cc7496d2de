/*
 * Checks DeviceInfo's device names and utdid, and AesStringCipher's result for one key, on
 * Robolectric's Build fields and application.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Build;

import com.appsflyer.adjust.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import crypto.AesStringCipher;
import testing.TestHost;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    @Test
    public void namesKeepOnlyAscii() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi\u5c0f\u7c73");
        // Non-ASCII characters are removed, not replaced: the no-break space and the trade mark
        // sign vanish while the plain space stays, giving RedmiNote 12.
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "Redmi\u00a0Note\u2122 12");

        assertEquals("Xiaomi", DeviceInfo.getManufacturer());
        assertEquals("RedmiNote 12", DeviceInfo.getModel());
    }

    @Test
    public void utdidIsKept() {
        AppContextHolder.setContext(TestHost.app());

        // Two calls in a row must give the same id.
        assertEquals(DeviceInfo.getUtdid(), DeviceInfo.getUtdid());
    }

    @Test
    public void emptyKeyEncryptsNothing() {
        assertNull(AesStringCipher.encrypt("secret", ""));
    }
}
