/*
 * Opens the activity the manifest declares as launcher, then follows its Settings menu item to the
 * activity that item starts, so both screens are built the way the app builds them. For each
 * screen, show() prints every visible text, depth first through printTexts, and renders the decor
 * view into a PNG file.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.galronex.colorblind.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as a user opens it, with Robolectric as the host: the manifest's launcher
 * activity, then Settings from its menu. Prints what each screen shows and writes
 * target/screen-game.png and target/screen-settings.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The activity is resolved from the manifest rather than named here, so the test follows
        // any change of launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the decor view is
        // attached and laid out before it is read.
        Activity game = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the tasks posted to the main looper, so posted updates reach the views before the
        // screen is printed.
        ShadowLooper.idleMainLooper();
        show("game", game);

        // PopupMenu only supplies an empty Menu to inflate into; it is never shown.
        Menu menu = new PopupMenu(game, game.getWindow().getDecorView()).getMenu();
        game.onCreateOptionsMenu(menu);
        game.onOptionsItemSelected(menu.findItem(R.id.settings));
        // Robolectric records started intents instead of running them, so the Settings activity is
        // built here from the recorded intent.
        Intent next = shadowOf(game).getNextStartedActivity();
        Activity settings = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        ShadowLooper.idleMainLooper();
        show("settings", settings);
    }

    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " screen (" + activity.getClass().getSimpleName() + ")");
        printTexts(root);
        // The decor view needs a nonzero width and height, or createBitmap throws
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if target/ does not exist,
        // FileOutputStream throws FileNotFoundException.
        File file = new File("target/screen-" + name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("-> " + file);
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any of its ancestors is not visible, so returning
        // here skips the whole hidden subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Checkable widgets get their state appended, for example "Sound [x]" for a checked
            // switch.
            String state = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? " [x]" : " [ ]") : "";
            System.out.println("  " + ((TextView) view).getText() + state);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
