import com.nf.Game;
import com.nf.normal.AppActivity;
import com.nf.service.JniService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Plays the game's part: Android (Robolectric) starts the app, then each line of the commands file
 * (-Dcommands=FILE) is a JniService call, its name and arguments separated by tabs. A line "grant"
 * or "deny" answers the pending permission request as the system's dialog would. Prints each call,
 * each message the game receives (UnitySendMessage lines) and each return value (= lines).
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    @Test
    public void run() throws Exception {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("commands", "example/commands.txt")))) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.replace('\t', ' '));
            String[] parts = line.split("\t", -1);
            if (parts[0].equals("grant") || parts[0].equals("deny")) {
                Game.answerPermissions(activity, parts[0].equals("grant"));
                continue;
            }
            Method method = find(parts[0], parts.length - 1);
            Object[] args = new Object[parts.length - 1];
            for (int i = 0; i < args.length; i++) {
                args[i] = convert(method.getParameterTypes()[i], parts[i + 1]);
            }
            Object result = method.invoke(null, args);
            Game.settle();
            if (method.getReturnType() != void.class) {
                System.out.println("= " + result);
            }
        }
        controller.pause().stop().destroy();
    }

    private static Method find(String name, int arity) {
        for (Method method : JniService.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == arity) {
                return method;
            }
        }
        throw new IllegalArgumentException("no JniService." + name + " with " + arity + " arguments");
    }

    private static Object convert(Class<?> type, String text) {
        if (type == int.class) return Integer.parseInt(text);
        if (type == float.class) return Float.parseFloat(text);
        if (type == boolean.class) return Boolean.parseBoolean(text);
        return text;
    }
}
