/*
 * Dispatches a class name, given as a string, to the static routines of one class in RENTENO, with
 * one chain of exact string tests per routine. reinitClass calls the selected class's
 * staticClinitSuperClone and cleanClass calls its staticSuperCleaningRoutine. Both chains test the
 * same 38 strings, and each string selects the same class in both. Each of the 38 imported RENTENO
 * classes is reached by exactly one string. A string that matches none of them is ignored without
 * any error, so a caller gets no signal that nothing ran.
 */
package calrarel;

import RENTENO.Launcher;
import RENTENO.Loader;
import RENTENO.Cache;
import RENTENO.Tile;
import RENTENO.Font;
import RENTENO.Sound;
import RENTENO.Timer;
import RENTENO.Screen;
import RENTENO.Pointer;
import RENTENO.Icon;
import RENTENO.AnimatedSprite;
import RENTENO.CharSelector;
import RENTENO.MessageBox;
import RENTENO.Control;
import RENTENO.CircularList;
import RENTENO.ListView;
import RENTENO.CarouselScreen;
import RENTENO.ContactRecord;
import RENTENO.SmsSender;
import RENTENO.ContactPickerScreen;
import RENTENO.MainMidlet;
import RENTENO.ContactListView;
import RENTENO.SimContactPickerScreen;
import RENTENO.SmsSenderTask;
import RENTENO.SimContactReader;
import RENTENO.Viewport;
import RENTENO.SimContactCanvas;
import RENTENO.SimFormItem;
import RENTENO.PhoneContactReader;
import RENTENO.Level;
import RENTENO.Stage;
import RENTENO.CarouselItem;
import RENTENO.MainCanvas;
import RENTENO.Score;
import RENTENO.FormItem;
import RENTENO.Animation;
import RENTENO.TextCaret;
import RENTENO.Theme;

/**
 * Routes a class name given as a string to static routines of the matching class in RENTENO.
 * The strings are matched exactly and need not equal the simple names of the classes they select;
 * for example, "RENTENO.a" selects Loader.
 */
public abstract class ClassManager {

    /**
     * Walks the chain top to bottom and calls staticClinitSuperClone on the first class whose
     * string equals clazz exactly. The test is case-sensitive and there is no trimming, so
     * "renteno.a" or " RENTENO.a" match nothing and the call does nothing. For example,
     * "RENTENO.bu" fails 30 comparisons and then runs MainMidlet's routine. A later string pays
     * for every test before it, so moving branches changes only cost, never which class is picked,
     * because all the strings are distinct.
     */
    public static void reinitClass(String clazz) {
        // The comparison is called on clazz itself, so a null clazz throws NullPointerException
        // here instead of falling through as an unknown name. Turning it into
        // ("RENTENO.a").equals(clazz) would silently change that behavior.
        if (clazz.equals("RENTENO.a")) {
            Loader.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.b")) {
            Cache.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.e")) {
            ContactListView.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.f")) {
            SimContactPickerScreen.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.g")) {
            SmsSenderTask.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.i")) {
            SimContactReader.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.j")) {
            Viewport.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.k")) {
            SimContactCanvas.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.l")) {
            SimFormItem.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.RENTENO")) {
            Launcher.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.v")) {
            Animation.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.w")) {
            TextCaret.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.z")) {
            Theme.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.ba")) {
            Tile.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.bb")) {
            Font.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.bd")) {
            Sound.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.be")) {
            Timer.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.bf")) {
            Screen.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.bg")) {
            Pointer.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.bh")) {
            Icon.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.bi")) {
            AnimatedSprite.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.bj")) {
            CharSelector.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.bk")) {
            MessageBox.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.bm")) {
            Control.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.bn")) {
            CircularList.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.bo")) {
            ListView.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.bq")) {
            CarouselScreen.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.br")) {
            ContactRecord.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.bs")) {
            SmsSender.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.bt")) {
            ContactPickerScreen.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.bu")) {
            MainMidlet.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.n")) {
            PhoneContactReader.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.o")) {
            Level.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.p")) {
            CarouselItem.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.q")) {
            Stage.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.r")) {
            MainCanvas.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.s")) {
            Score.staticClinitSuperClone();
        } else if (clazz.equals("RENTENO.u")) {
            // This is the last branch. There is no final else, so unmatched names end the method
            // with no effect.
            FormItem.staticClinitSuperClone();
        }
    }

    /**
     * Mirrors reinitClass branch for branch but calls staticSuperCleaningRoutine, so a given
     * string always reaches the same class in both methods. Null again throws at the first equals,
     * and unknown names do nothing. Callers that pair a clean with a reinit must pass the same
     * string to both for them to act on one class.
     */
    public static void cleanClass(String clazz) {
        if (clazz.equals("RENTENO.a")) {
            Loader.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.b")) {
            Cache.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.e")) {
            ContactListView.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.f")) {
            SimContactPickerScreen.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.g")) {
            SmsSenderTask.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.i")) {
            SimContactReader.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.j")) {
            Viewport.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.k")) {
            SimContactCanvas.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.l")) {
            SimFormItem.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.RENTENO")) {
            Launcher.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.v")) {
            Animation.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.w")) {
            TextCaret.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.z")) {
            Theme.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.ba")) {
            Tile.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.bb")) {
            Font.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.bd")) {
            Sound.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.be")) {
            Timer.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.bf")) {
            Screen.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.bg")) {
            Pointer.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.bh")) {
            Icon.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.bi")) {
            AnimatedSprite.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.bj")) {
            CharSelector.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.bk")) {
            MessageBox.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.bm")) {
            Control.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.bn")) {
            CircularList.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.bo")) {
            ListView.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.bq")) {
            CarouselScreen.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.br")) {
            ContactRecord.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.bs")) {
            SmsSender.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.bt")) {
            ContactPickerScreen.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.bu")) {
            MainMidlet.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.n")) {
            PhoneContactReader.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.o")) {
            Level.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.p")) {
            CarouselItem.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.q")) {
            Stage.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.r")) {
            MainCanvas.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.s")) {
            Score.staticSuperCleaningRoutine();
        } else if (clazz.equals("RENTENO.u")) {
            // This is the final match. Nothing runs for any name not listed above.
            FormItem.staticSuperCleaningRoutine();
        }
    }
}
