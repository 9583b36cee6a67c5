/*
 * The README's start command, standing in for Android and for the game's C# calls: it launches the
 * game's activity under Robolectric, then makes the calls given in -Dunity.calls, separated by ';',
 * as Unity's AndroidJavaClass.CallStatic does. "AdsManager.sendAds 2 0" calls a static method by
 * class and method name with int or string arguments (a Context parameter gets the activity);
 * "wait N" lets N seconds pass on the main looper; "tap" is the player tapping the privacy image.
 * It prints the Android log, each call's return value and each activity intent started. With no
 * calls it waits for the 15-second banner.
 */
package ad.sdk.manage;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.activity.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        for (String call : System.getProperty("unity.calls", "wait 15").split(";")) {
            List<String> words = new ArrayList<>(Arrays.asList(call.trim().split("\\s+")));
            String name = words.remove(0);
            System.out.println("> " + call.trim());
            if (name.equals("wait")) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(words.get(0))));
            } else if (name.equals("tap")) {
                ViewGroup content = activity.findViewById(android.R.id.content);
                ((ViewGroup) content.getChildAt(1)).getChildAt(0).performClick();
            } else {
                String className = name.substring(0, name.lastIndexOf('.'));
                Class<?> cls = Class.forName(className.contains(".") ? className : "ad.sdk.manage." + className);
                Method method = find(cls, name.substring(className.length() + 1), words.size());
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    args[i] = types[i] == Context.class ? activity
                            : types[i] == int.class ? Integer.parseInt(words.remove(0)) : words.remove(0);
                }
                try {
                    System.out.println("< returned " + method.invoke(null, args));
                } catch (InvocationTargetException e) {
                    System.out.println("< threw " + e.getCause());
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
            for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("< intent started: " + intent.getAction() + " " + intent.getDataString());
            }
        }
    }

    /** The static method of that name whose parameters, Context aside, take that many words. */
    private static Method find(Class<?> cls, String name, int words) {
        for (Method method : cls.getMethods()) {
            long taken = Arrays.stream(method.getParameterTypes()).filter(type -> type != Context.class).count();
            if (method.getName().equals(name) && taken == words) {
                return method;
            }
        }
        throw new IllegalArgumentException("no method " + cls.getName() + "." + name + " taking " + words + " arguments");
    }
}
