package com.ixnerex.smartrhomes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.ixnerex.smartrhomes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithItsLayout() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.fragmentview));
        assertNotNull(MainActivity.refreshLayout);
        activity.loadBlockScreen();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.block_screen).getVisibility());
    }
}
