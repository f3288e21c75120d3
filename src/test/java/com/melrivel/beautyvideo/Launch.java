/*
 * Resolves the launcher activity from the app's manifest and builds it with that launch intent
 * through Robolectric's create, start and resume steps. It then dumps the window's view tree to
 * standard output, one line per text view or clickable view. It makes no assertions, so it passes
 * whenever the launch and the dump throw nothing.
 */
package com.melrivel.beautyvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the manifest's launcher activity as Android does (mvn -q test -Dtest=Launch) and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> screen = Class.forName(intent.getComponent().getClassName());
        System.out.println("screen: " + screen.getSimpleName());
        print(Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get().getWindow().getDecorView());
    }

    private static void print(View view) {
        // Children print before their parent, depth first.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text view prints its hint instead, so blank input fields still show what
            // they ask for.
            System.out.println(view.getClass().getSimpleName() + ": " + (text.length() > 0 ? text.getText() : text.getHint()));
        } else if (view.isClickable()) {
            System.out.println("ImageButton: " + view.getResources().getResourceEntryName(view.getId()));
        }
    }
}
