package com.jalnero.ocr;

import net.sourceforge.tess4j.Tesseract;

import java.io.File;

/** Reads the text of a picture with Tesseract, from the .traineddata files in dataDir. */
public final class OCR {

    private static String text = "";

    private OCR() {}

    /** Returns false when the picture or the language data can't be read. */
    public static synchronized boolean OCR(String dataDir, String imagePath, String lng) {
        Tesseract tesseract = new Tesseract();
        tesseract.setDatapath(dataDir);
        tesseract.setLanguage(lng);
        try {
            text = tesseract.doOCR(new File(imagePath)).trim();
            return true;
        } catch (Throwable t) {
            text = "";
            return false;
        }
    }

    public static synchronized String getText() {
        return text;
    }
}
