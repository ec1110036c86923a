/*
 * Starts the app the way its launcher icon would, under Robolectric (the app's host here), against
 * the stand-in CRM server, then reads user actions from standard input until it ends:
 *   tap <view id name, or a visible text>   type <view id name, or "a hint with spaces"> <text>   back
 *   tapnear <view id name> <text> (that view in the row of the text)
 *   enter <field id name> (the keyboard's action key)   longtap <view id name, or a visible text>
 *   scroll [<list id name>] (a swipe up)     date <yyyy-MM-dd> [HH:mm] (in a date or date-and-time picker, then OK)
 *   select <spinner or list id name> <item text>   scrollto <view id name, text or hint> (lists scrolled on down, then back up, until it shows)
 *   picture (take or pick a photo for the app's camera or gallery request)
 *   file <path> (answer the app's latest request to the system, say a file chooser, with that file)
 *   stroke <view id name> (draw a line on it, e.g. a signature)
 *   screen (the current screen as text)      shot <file.png> (the screen drawn to a picture)
 *   open <url> (a link tapped outside the app, e.g. the e-mailed reset link)
 */
package stubhost;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.calvarix.lubiportal.ui.splash.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @BeforeClass
    public static void startServer() {
        Host.startServer();
    }

    @Test
    public void run() throws Exception {
        Host.grantPermissions();
        Host host = new Host();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .setAction(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER);
        host.launch(start);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                perform(host, line);
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            if (host.current() == null) {
                System.out.println("the app has closed");
                break;
            }
        }
    }

    /** Carries out one user action, a line of the forms above (see README), on the app. */
    public static void perform(Host host, String line) throws IOException {
        String[] words = line.split("\\s+", 3);
        switch (words[0]) {
            case "tap":
                host.tap(line.substring(4).trim());
                break;
            case "type":
                // A target in double quotes may hold spaces: type "Last Name*" Rao
                int open = line.indexOf('"');
                int close = words[1].startsWith("\"") ? line.indexOf('"', open + 1) : -1;
                if (close > 0) {
                    host.type(line.substring(open + 1, close), line.substring(close + 1).trim());
                } else {
                    host.type(words[1], words.length > 2 ? words[2] : "");
                }
                break;
            case "tapnear":
                host.tapNear(words[1], words.length > 2 ? words[2] : "");
                break;
            case "enter":
                host.enter(line.substring(6).trim());
                break;
            case "longtap":
                host.longTap(line.substring(8).trim());
                break;
            case "scroll":
                host.scroll(words.length > 1 ? words[1] : "");
                break;
            case "date":
                host.pickDate(words[1], words.length > 2 ? words[2] : null);
                break;
            case "select":
                host.select(words[1], words.length > 2 ? words[2] : "");
                break;
            case "scrollto":
                if (host.scrollTo(line.substring(9).trim()) == null) System.out.println("not found");
                break;
            case "picture":
                host.answerWithPicture(1600, 1200);
                break;
            case "file":
                host.answerWithFile(line.substring(5).trim());
                break;
            case "stroke":
                host.stroke(words[1]);
                break;
            case "back":
                host.back();
                break;
            case "screen":
                System.out.print(host.screen());
                break;
            case "open":
                if (host.open(words[1]) == null) System.out.println("no screen of the app opens " + words[1]);
                break;
            case "shot":
                host.shot(words[1]);
                System.out.println("saved " + words[1]);
                break;
            default:
                System.out.println("unknown action: " + words[0]);
        }
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launcher.class);
        result.getFailures().forEach(f -> System.out.println("failed: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
