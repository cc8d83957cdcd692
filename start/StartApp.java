// The start command (see README): starts the app as Android does, inside Robolectric. It resolves
// the manifest's MAIN/LAUNCHER activity, builds and shows it, prints the views that are on the
// screen and writes a picture of the screen to target/start-screen.png. -Dlist='[...]' puts notes,
// in the app's own stored form, in its storage first.
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Written before the activity is built, so the notes are in storage when the launcher
		// activity starts. Without the property, storage is left as it is.
		if (System.getProperty("list") != null) {
			context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("list", System.getProperty("list")).commit();
		}
		// A package with no launcher entry gives null here, and the next line then fails.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// visible() attaches the window, so views are measured and laid out with real sizes.
		Activity activity = Robolectric.buildActivity(main, launch).setup().visible().get();
		// One second of looper time lets posted work and short animations finish before the screen
		// is read.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		View screen = activity.getWindow().getDecorView();
		System.out.println("Started " + main.getName() + ", screen " + screen.getWidth() + "x" + screen.getHeight() + ":");
		print(screen, "  ");
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wrote target/start-screen.png");
	}
	
	private static void print(View view, String indent) {
		// A hidden view, or one with no area on screen, is skipped together with its whole
		// subtree.
		if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		String line = indent + view.getClass().getSimpleName();
		// View.NO_ID is -1, so views without an id get no name.
		if (view.getId() > 0) {
			line += " #" + view.getResources().getResourceEntryName(view.getId());
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Prints the text, or the hint when the text is empty, or "" when there is neither.
			line += " \"" + (text.length() > 0 ? text.getText() : text.getHint() == null ? "" : text.getHint()) + "\"";
		}
		if (view.getContentDescription() != null) {
			line += " (" + view.getContentDescription() + ")";
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
