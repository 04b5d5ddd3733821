/*
 * Tests of text translation on the main activity. They cover translating typed text word by word,
 * swapping the languages when the input is in the destination language, the swap and clear
 * buttons, hiding the keyboard, and dropping an older translation in favour of a newer one. Every
 * test starts from App.withData() with English to Spanish selected and compares the spinners, the
 * input and the translation view after App.translate or App.settle.
 */
package com.jalnero.atrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TranslateTextTest {

    @Test
    public void typedTextIsTranslatedWordForWord() throws Exception {
        aTranceActivity app = App.withData();
        assertEquals("English", app.sourceLangSpinner.getSelectedItem());
        assertEquals("Spanish", app.destLangSpinner.getSelectedItem());

        // Each word is looked up on its own. "Zorglub" has no entry and passes through, while the
        // capital letters, comma and exclamation mark stay where they were.
        assertEquals("Bueno mañana mi amigo, Zorglub!",
                App.translate(app, "Good morning my friend, Zorglub!"));
        assertEquals(View.VISIBLE, app.incorrectCheckBox.getVisibility());

        assertEquals("", App.translate(app, ""));
        // The incorrect-translation box is shown for non-empty text and hidden again once the
        // input is empty.
        assertEquals(View.GONE, app.incorrectCheckBox.getVisibility());
    }

    @Test
    public void textInTheDestinationLanguageSwapsTheLanguages() throws Exception {
        aTranceActivity app = App.withData();
        // Spanish input while Spanish is the destination must swap both spinners before
        // translating.
        assertEquals("hello my friend", App.translate(app, "hola mi amigo"));
        assertEquals("Spanish", app.sourceLangSpinner.getSelectedItem());
        assertEquals("English", app.destLangSpinner.getSelectedItem());
    }

    @Test
    public void swapButtonSwapsLanguagesAndTexts() throws Exception {
        aTranceActivity app = App.withData();
        App.translate(app, "my cat");
        app.findViewById(Conf.getId("swap_button")).performClick();
        App.settle(App::quiet);
        assertEquals("Spanish", app.sourceLangSpinner.getSelectedItem());
        assertEquals("mi gato", app.inputText.getText().toString());
        // The swap must exchange both the languages and the two texts.
        assertEquals("my cat", app.translationView.getText().toString());
    }

    @Test
    public void clearButtonEmptiesTheInputAndBringsItBack() throws Exception {
        aTranceActivity app = App.withData();
        App.translate(app, "my dog");
        View clear = app.findViewById(Conf.getId("clear_button"));
        clear.performClick();
        assertEquals("", app.inputText.getText().toString());
        assertEquals(View.GONE, app.incorrectCheckBox.getVisibility());
        clear.performClick();
        // A second press of clear must restore the text the first press removed.
        assertEquals("my dog", app.inputText.getText().toString());
    }

    @Test
    public void tapOnTheTranslationHidesTheKeyboard() throws Exception {
        aTranceActivity app = App.withData();
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        app.inputText.requestFocus();
        imm.showSoftInput(app.inputText, InputMethodManager.SHOW_IMPLICIT);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        app.translationView.performClick();
        // Tapping the translation must hide the soft keyboard opened on the input.
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void aNewerTranslationAbortsTheOlderOne() throws Exception {
        App.withData();
        Translate.start("my house", 1, 5);
        // The second start comes before the first has finished. The test expects only the second
        // text's translation, with aborted() false at the end.
        Translate.start("my book", 1, 6);
        App.settle(Translate::translationDone);
        assertEquals("mon livre", Translate.getTranslation());
        assertFalse(Translate.aborted());
    }
}
