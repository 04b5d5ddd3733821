/*
 * Spinner listener that saves the chosen position under "inputlang" in the CropImage preferences
 * and shows the selected label in its text view.
 */
package com.jalnero.atrance;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

final class InputLanguageSelectListener implements AdapterView.OnItemSelectedListener { 
  private final CropImage cropImage;

  InputLanguageSelectListener(CropImage image) { cropImage = image; }

  public final void onItemSelected(AdapterView parent, View view, int pos, long id) {
    // Store the chosen input language and show its name.
    SharedPreferences.Editor editor = cropImage.preferences.edit();
    // Saved as a zero-based position string; OcrRunner parses an "inputlang" value and adds 1
    // before choosing its language.
    editor.putString("inputlang", String.valueOf(pos));
    editor.commit();
    String lang = cropImage.languageSpinner.getSelectedItem().toString();
    cropImage.textView.setText(lang); 
  } 

  public final void onNothingSelected(AdapterView parent) {}
}
