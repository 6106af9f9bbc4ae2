/*
 * Opens the About screen through the slide menu and checks its version label. It then follows the
 * screen's two links. The change-log button's started intent is built into a ChangeLogActivity,
 * whose text must begin with the 1.0 entry. The contact button must start a SENDTO mail intent
 * whose subject is the help_localization string.
 */
package com.obmedor.benchmark.activity;

import android.content.Intent;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.ScreenPng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutActivityTest {

    @Test
    public void aboutShowsVersionAndOpensChangeLogAndContact() {
        AboutActivity about = FromTheMenu.open(FromTheMenu.ABOUT, AboutActivity.class);
        assertEquals("ABenchMark 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        ScreenPng.save(about, "target/png/about.png");

        about.findViewById(R.id.about_change_log).performClick();
        // getNextStartedActivity takes the intent that the click queued off the queue, so the
        // second read after the contact click sees only the mail intent.
        Intent log = shadowOf(about).getNextStartedActivity();
        ChangeLogActivity changeLog = Robolectric.buildActivity(ChangeLogActivity.class, log).setup().visible().get();
        String text = ((TextView) changeLog.findViewById(R.id.change_log_text)).getText().toString();
        assertTrue(text.startsWith("1.0\n"));
        ScreenPng.save(changeLog, "target/png/change_log.png");

        about.findViewById(R.id.about_contact).performClick();
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:marketing@company.example", mail.getDataString());
        assertEquals(about.getString(R.string.help_localization), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
