/*
 * Tests the history and settings screens against a launched app. The history test saves two
 * translations, opens the history list through a result-returning launch, picks an entry and
 * checks that the main screen gets back its language and translation. The settings test turns off
 * automatic language swap and tap-and-translate, then checks that input is kept as typed with
 * English as source and that no clipboard icon is built.
 */
package com.jalnero.atrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.preference.CheckBoxPreference;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class HistoryPrefsTest {

    @Test
    public void savedTranslationsAreListedAndBroughtBack() throws Exception {
        App.fresh();
        aTranceActivity app = App.launch().get();
        app.findViewById(Conf.getId("save_button")).performClick();
        // Before any language data is installed, the save button leaves the history empty.
        assertTrue(new HistoryData(app).rows().isEmpty());
        // The first activity is finished before withData resets the statics and launches a new
        // one.
        app.finish();

        app = App.withData();
        App.translate(app, "my cat");
        app.findViewById(Conf.getId("save_button")).performClick();
        // Changing the destination language for the second entry lets the return trip check that
        // the spinner is restored.
        app.destLangSpinner.setSelection(3);
        App.translate(app, "big dog");
        app.findViewById(Conf.getId("save_button")).performClick();

        app.findViewById(Conf.getId("history_button")).performClick();
        IntentForResult open = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(103, open.requestCode);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, open.intent)
                .setup().get();
        ListView list = (ListView) history.findViewById(Conf.getId("history_list"));
        assertEquals(2, list.getAdapter().getCount());
        // Newest first, each entry is its source line and translated line joined by a newline.
        assertEquals("big dog\ngroß hund", list.getAdapter().getItem(0));
        assertEquals("my cat\nmi gato", list.getAdapter().getItem(1));

        // Position 1 is the older my cat entry; clicking it ends the history activity with a
        // result intent.
        list.performItemClick(null, 1, 1);
        assertTrue(history.isFinishing());
        // The two activities are built separately, so the result is delivered by hand.
        shadowOf(app).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(history).getResultIntent());
        App.settle(App::quiet);
        assertEquals("Spanish", app.destLangSpinner.getSelectedItem());
        assertEquals("mi gato", app.translationView.getText().toString());
    }

    @Test
    public void settingsSwitchOffAutoSwapAndTapAndTranslate() throws Exception {
        aTranceActivity app = App.withData();
        app.findViewById(Conf.getId("settings_button")).performClick();
        IntentForResult open = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(0, open.requestCode);
        PrefsActivity prefs = Robolectric.buildActivity(PrefsActivity.class, open.intent).setup().get();
        for (String key : new String[] { "auto_swap_languages", "use_tap_and_translate" }) {
            CheckBoxPreference box = (CheckBoxPreference) prefs.findPreference(key);
            assertTrue(box.isChecked());
            box.performClick(prefs.getPreferenceScreen());
            assertFalse(box.isChecked());
        }
        prefs.finish();
        // Settings report a cancelled result, yet the test expects the cleared options to take
        // effect.
        shadowOf(app).receiveResult(open.intent, Activity.RESULT_CANCELED, null);

        assertEquals("mi amigo", App.translate(app, "mi amigo"));
        assertEquals("English", app.sourceLangSpinner.getSelectedItem());

        CBWatcherService service = Robolectric.setupService(CBWatcherService.class);
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", "good night"));
        // A condition already true skips the wait loop and only runs what is queued on the main
        // looper.
        App.settle(() -> true);
        // With tap-and-translate off, the service never builds its icon view.
        assertEquals(null, service.iconView);
    }
}
