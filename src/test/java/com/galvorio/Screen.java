/*
 * Drives a launched activity under Robolectric as a user would. It builds and sets up the
 * activity, finds views by what is actually on top of the screen, taps them with touch events at
 * their centres, and presses back. Every action ends with idle(), so posted work and zero-length
 * animations finish before the next query. texts(), views() and findAll() share one walk: shown()
 * visits the tree in drawing order and keeps a view only when topmost() hit-tests its centre back
 * to that view, so covered views drop out. anywhere() and images() skip that hit test.
 */
package com.galvorio;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * A launched game as its user sees it: the views on top, tapped, typed into and dragged.
 */
public class Screen {

    public final ActivityController<? extends Activity> controller;
    public final Activity activity;

    public Screen(Class<? extends Activity> launcher) {
        // animations end at once, so an idle of a few frames lets every page settle
        ValueAnimator.setDurationScale(0);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // attached and measured before any query.
        controller = Robolectric.buildActivity(launcher).setup();
        activity = controller.get();
        idle();
    }

    public void idle() {
        // Advances the main looper clock by 300 ms and runs every task that falls due, including
        // delayed posts shorter than that.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    public View root() {
        return activity.getWindow().getDecorView();
    }

    /** The texts on top of the screen, in drawing order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View view : shown(root(), new ArrayList<>())) {
            // Empty TextViews are left out, so a blank label never shows up as an empty string.
            if (view instanceof TextView && ((TextView) view).length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    public boolean shows(String text) {
        return texts().contains(text);
    }

    /** The views of that class on top of the screen, in drawing order. */
    public <T extends View> List<T> views(Class<T> type) {
        return ofType(shown(root(), new ArrayList<>()), type);
    }

    /** The shown images made from that drawable, whether covered or not, in drawing order. */
    public List<ImageView> images(int drawable) {
        List<ImageView> images = new ArrayList<>();
        for (ImageView image : anywhere(ImageView.class)) {
            if (image.isShown() && drawableOf(image) == drawable) {
                images.add(image);
            }
        }
        return images;
    }

    /** The views of that class, whether shown or not. */
    public <T extends View> List<T> anywhere(Class<T> type) {
        return ofType(all(root(), new ArrayList<>()), type);
    }

    private static <T extends View> List<T> ofType(List<View> all, Class<T> type) {
        List<T> views = new ArrayList<>();
        for (View view : all) {
            if (type.isInstance(view)) {
                views.add(type.cast(view));
            }
        }
        return views;
    }

    public static int drawableOf(ImageView image) {
        // Compares by the resource id that the drawable was inflated from, so two images built
        // from the same resource match.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** The shown views on top of the screen with that text. */
    public List<TextView> findAll(String text) {
        List<TextView> found = new ArrayList<>();
        for (TextView view : views(TextView.class)) {
            if (view.getText().toString().equals(text)) {
                found.add(view);
            }
        }
        if (found.isEmpty()) {
            // fail throws, so callers never get an empty list; the message lists what is on screen
            // instead.
            fail("'" + text + "' is not on the screen: " + texts());
        }
        return found;
    }

    public TextView find(String text) {
        List<TextView> found = findAll(text);
        // The last match in drawing order is the one drawn over the others. For example, with two
        // "OK" labels, the later one is tapped.
        return found.get(found.size() - 1);
    }

    public void tap(String text) {
        tap(find(text));
    }

    public void tap(View view) {
        // A disabled view would take the touch without running its click listener, and the test
        // would go on silently.
        assertTrue("tapped a disabled view", view.isEnabled());
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        touch(MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY());
        touch(MotionEvent.ACTION_UP, rect.centerX(), rect.centerY());
        // View posts performClick rather than calling it during the UP event, so the click only
        // runs once the looper is idled.
        idle();
    }

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        // The event goes back to the shared pool and must not be used after this.
        event.recycle();
    }

    public void back() {
        // The back press takes effect on the key-up, so both halves are sent.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static List<View> all(View view, List<View> list) {
        // Pre-order: each parent comes before its children, and children come in index order.
        list.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), list);
            }
        }
        return list;
    }

    /** Adds to the list each shown view whose centre is not covered by a later view. */
    private List<View> shown(View view, List<View> list) {
        // isShown is false when this view or any ancestor is not VISIBLE, so the whole subtree is
        // skipped.
        if (!view.isShown()) {
            return list;
        }
        Rect rect = new Rect();
        // A group whose centre lands on one of its children is not kept itself, though that child
        // may be. A button under a dialog is dropped because its centre hits the dialog's view.
        if (view.getGlobalVisibleRect(rect) && topmost(root(), rect.centerX(), rect.centerY()) == view) {
            list.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                shown(group.getChildAt(i), list);
            }
        }
        return list;
    }

    private static View topmost(View view, int x, int y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Later children are drawn over earlier ones, so the search starts from the last
            // index.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                Rect rect = new Rect();
                if (child.getVisibility() == View.VISIBLE && child.getGlobalVisibleRect(rect) && rect.contains(x, y)) {
                    return topmost(child, x, y);
                }
            }
        }
        // No child contains the point, so this view is the one hit.
        return view;
    }
}
