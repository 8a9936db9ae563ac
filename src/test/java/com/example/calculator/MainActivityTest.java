package com.example.calculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonSetsModeAndOpensSelection() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.calculator");
        Activity start = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        int[] buttons = {R.id.buttonVents, R.id.buttonComps, R.id.buttonPump};
        Main.WorkMode[] modes = {Main.WorkMode.wmVent, Main.WorkMode.wmCompress, Main.WorkMode.wmPump};
        for (int i = 0; i < buttons.length; i++) {
            start.findViewById(buttons[i]).performClick();
            assertEquals(modes[i], Main.workMode);
            assertEquals(SelectActivity.class.getName(),
                    shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
