package com.obmedor.ABenchMark;

import com.obmedor.Utility.DeviceInfo;
import com.obmedor.server.MemberApi;
import com.obmedor.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CipherTest {

    @Test
    public void theWireCipherRoundTripsUnderItsKeyOnly() {
        String plain = "email=ann%40mail.example&password=s%C3%A9cret&nickname=Ann";
        String sealed = JNILIB.getData(plain, "k3y4abcd");
        assertFalse(sealed.contains("ann"));
        assertEquals(plain, JNILIB.getString(sealed, "k3y4abcd"));
        assertFalse(plain.equals(JNILIB.getString(sealed, "k3y4abce")));
        assertEquals("pässwörd", JNILIB.getString(JNILIB.getData("pässwörd", ""), ""));
        assertNull(JNILIB.getString("not a cipher", ""));
    }

    @Test
    public void aServerReplyOpensWithTheSessionString() {
        String reply = new MemberApi(new Store()).seal("S3ss10nStr1ngXyZ", "{\"code\":0}");
        assertEquals("{\"code\":0}", DeviceInfo.decryptResponse(RuntimeEnvironment.getApplication(), "S3ss10nStr1ngXyZ", reply));
        assertEquals("", DeviceInfo.decryptResponse(RuntimeEnvironment.getApplication(), "S3ss10nStr1ngXyZ", "short"));
    }
}
