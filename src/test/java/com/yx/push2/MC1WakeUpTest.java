/*
 * Checks that a wake-up link reaches MC1's wake-up adapter both when it starts the activity and
 * when it arrives later through onNewIntent. The link's channelCode and bindData are read back as
 * the channel and the data.
 */
package com.yx.push2;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MC1WakeUpTest {
    private static Intent link(String query) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("lrapp://wakeup?" + query));
    }

    @Test
    public void wakeUpLinkReachesOnWakeUpOnStartAndOnNewIntent() {
        List<String> woken = new ArrayList<>();
        ActivityController<MC1> c = Robolectric.buildActivity(MC1.class, link("channelCode=ch9&bindData=b1"));
        // The activity's own adapter is kept and called from the wrapper, so its handling still
        // runs while each wake-up is recorded.
        AppWakeUpAdapter own = c.get().wakeUpAdapter;
        // The field is swapped before create(), because the launch link is handled during creation
        // and gives the first entry, ch9/b1.
        c.get().wakeUpAdapter = new AppWakeUpAdapter() {
            @Override
            public void onWakeUp(AppData appData) {
                woken.add(appData.getChannel() + "/" + appData.getData());
                own.onWakeUp(appData);
            }
        };
        c.create();
        // A second link delivered to the running activity must be handled too, giving two entries
        // in arrival order.
        c.newIntent(link("channelCode=ch2&bindData=b2"));
        assertEquals(Arrays.asList("ch9/b1", "ch2/b2"), woken);
    }
}
