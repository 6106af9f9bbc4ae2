/*
 * Round-trips a reply: the server side's MemberApi seals a JSON body with a session string, and
 * the app's DeviceInfo.decryptResponse must return the same body when given that same string.
 */
package com.obmedor.ABenchMark;

import com.obmedor.Utility.DeviceInfo;
import com.obmedor.server.MemberApi;
import com.obmedor.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CipherTest {

    @Test
    public void aServerReplyOpensWithTheSessionString() {
        String reply = new MemberApi(new Store()).seal("S3ss10nStr1ngXyZ", "{\"code\":0}");
        assertEquals("{\"code\":0}", DeviceInfo.decryptResponse(RuntimeEnvironment.getApplication(), "S3ss10nStr1ngXyZ", reply));
        // Input that is not a sealed reply, here five plain characters, must come back as an empty
        // string rather than throw.
        assertEquals("", DeviceInfo.decryptResponse(RuntimeEnvironment.getApplication(), "S3ss10nStr1ngXyZ", "short"));
    }
}
