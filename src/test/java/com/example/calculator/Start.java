/*
 * Finds the launcher through the package manager as a device would, builds whatever activity the
 * manifest names with the launch intent, and walks its window's view tree depth first, printing
 * the text of every TextView, buttons included since Button extends TextView.
 */
package com.example.calculator;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, its host here: `mvn -q test -Dtest=Start` creates Main from
 * the manifest, starts the launcher activity and prints its title and the texts on its screen.
 * Surefire's default names leave it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws ClassNotFoundException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Class.forName keeps the launcher unnamed here, so a changed manifest entry is followed
        // without editing this class.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println(activity.getTitle() + " (" + launch.getComponent().getShortClassName() + ")");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Children are visited in index order, so texts print in the order the view tree holds
        // them.
        if (view instanceof TextView)
            System.out.println("  [" + ((TextView) view).getText() + "]");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
