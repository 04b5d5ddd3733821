/*
 * Keeps the dictionary and the latest result in static fields that are read and written under the
 * class lock. load() parses the file into column codes, rows and lowercase word indexes, and
 * installs them together only after the whole file has parsed. start() increments a generation
 * counter and starts a worker; the worker snapshots the three arrays, picks a likely source
 * language, rewrites the text, and publishes only when no newer start() has happened. Callers poll
 * translationDone(), aborted(), getTranslation() and getSourceLanguage(). start() must follow a
 * successful load(), since the worker reads the arrays directly.
 */
package com.jalnero.atrance;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The offline engine: a word-for-word dictionary translator. The data file's first line holds
 * the language codes of its columns, tab-separated; each further line holds one word in each
 * column's language. Unknown words and punctuation pass through. One translation runs at a
 * time on its own thread; starting another aborts the older one.
 */
final class Translate {

    /**
     * A word is a run of Unicode letters; digits, apostrophes and spaces split words and are
     * copied unchanged.
     */
    private static final Pattern WORD = Pattern.compile("\\p{L}+");

    private static int[] codes;
    private static String[][] entries;
    /** One map per column: lower-case word to entry row. */
    private static Map<String, Integer>[] index;
    /**
     * The file's modification time at the last successful load.
     */
    private static long loadedStamp;

    /**
     * Counts start() calls; only the worker holding the newest value may publish.
     */
    private static int generation;
    /**
     * true at first, so the first start() does not report an abort.
     */
    private static boolean done = true;
    private static boolean aborted;
    private static String translation = "";
    private static int sourceLanguage;

    private Translate() {}

    static synchronized boolean initialized() {
        return entries != null;
    }

    static synchronized boolean translationDone() {
        return done;
    }

    static synchronized boolean aborted() {
        return aborted;
    }

    static synchronized String getTranslation() {
        return translation;
    }

    static synchronized int getSourceLanguage() {
        return sourceLanguage;
    }

    /** Reads the data file, again only when it changed since the last load. */
    @SuppressWarnings("unchecked")
    static synchronized boolean load(File dataFile) {
        // Only the modification time is compared, so the file is not parsed again while it stays
        // unchanged.
        if (entries != null && dataFile.lastModified() == loadedStamp) {
            return true;
        }
        try {
            List<String> lines = Files.readAllLines(dataFile.toPath(), StandardCharsets.UTF_8);
            String[] header = lines.get(0).split("\t");
            int[] newCodes = new int[header.length];
            Map<String, Integer>[] newIndex = new Map[header.length];
            for (int c = 0; c < header.length; c++) {
                // A header field that is not a number throws here; the catch below returns false
                // and keeps the previous dictionary.
                newCodes[c] = Integer.parseInt(header[c].trim());
                newIndex[c] = new HashMap<String, Integer>();
            }
            // An empty file fails earlier, at lines.get(0), and is caught as a RuntimeException.
            String[][] newEntries = new String[lines.size() - 1][];
            for (int row = 0; row < newEntries.length; row++) {
                newEntries[row] = lines.get(row + 1).split("\t");
                for (int c = 0; c < newEntries[row].length && c < header.length; c++) {
                    // For a duplicate word the first row wins. Fields past the header's column
                    // count are not indexed, and shorter rows just leave later columns out.
                    newIndex[c].putIfAbsent(newEntries[row][c].toLowerCase(Locale.ROOT), row);
                }
            }
            // The fields are replaced only after the whole file has parsed, so readers never see a
            // mix of old and new data.
            codes = newCodes;
            index = newIndex;
            entries = newEntries;
            loadedStamp = dataFile.lastModified();
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /** Starts translating text from one language code to another on a background thread. */
    static synchronized void start(final String text, final int from, final int to) {
        // Marks the running translation, if any, as aborted; its result will be dropped.
        aborted = !done;
        done = false;
        // Example: while worker 3 is running, a new start() makes this value 4; worker 3 then
        // finds mine != generation and discards its text.
        final int mine = ++generation;
        new Thread(new Runnable() {
            public void run() {
                translate(mine, text, from, to);
            }
        }, "Translate").start();
    }

    private static void translate(int mine, String text, int from, int to) {
        int[] columnCodes;
        String[][] rows;
        Map<String, Integer>[] words;
        // The snapshot keeps one consistent dictionary for this run even if load() swaps in a new
        // one meanwhile.
        synchronized (Translate.class) {
            columnCodes = codes;
            rows = entries;
            words = index;
        }
        int fromColumn = column(columnCodes, from);
        int toColumn = column(columnCodes, to);
        // The source language is the column that knows most of the words, the chosen one on a tie.
        int[] hits = new int[columnCodes.length];
        Matcher m = WORD.matcher(text);
        while (m.find()) {
            String word = m.group().toLowerCase(Locale.ROOT);
            for (int c = 0; c < hits.length; c++) {
                if (words[c].containsKey(word)) {
                    hits[c]++;
                }
            }
        }
        // With an unknown source code best starts at -1, the first column takes over, and strict >
        // then moves to any column with more hits. For hits {2,5,5} with source column 1, column 1
        // stays because its tie with column 2 does not count as more.
        int best = fromColumn;
        for (int c = 0; c < hits.length; c++) {
            if (best < 0 || hits[c] > hits[best]) {
                best = c;
            }
        }
        StringBuffer out = new StringBuffer();
        m.reset();
        while (m.find()) {
            String word = m.group();
            // Words are looked up in the chosen source column; best only feeds
            // getSourceLanguage().
            Integer row = fromColumn < 0 ? null : words[fromColumn].get(word.toLowerCase(Locale.ROOT));
            // A target code missing from the file, or a row shorter than the target column, leaves
            // the word as it is.
            if (row != null && toColumn >= 0 && toColumn < rows[row].length) {
                word = sameCase(word, rows[row][toColumn]);
            }
            // quoteReplacement keeps any $ or \ in a dictionary word literal.
            m.appendReplacement(out, Matcher.quoteReplacement(word));
        }
        // appendTail copies whatever follows the last word, such as trailing punctuation.
        m.appendTail(out);
        synchronized (Translate.class) {
            if (mine == generation) {
                translation = out.toString();
                // best is -1 here only when the file has no columns, in which case the requested
                // code is reported.
                sourceLanguage = best < 0 ? from : columnCodes[best];
                aborted = false;
                done = true;
            }
        }
    }

    /**
     * Returns the column index of a language code, or -1 when the file has no such column.
     */
    private static int column(int[] columnCodes, int code) {
        for (int c = 0; c < columnCodes.length; c++) {
            if (columnCodes[c] == code) {
                return c;
            }
        }
        return -1;
    }

    private static String sameCase(String original, String translated) {
        // Only a leading capital carries over: "Hello" translated to "hallo" becomes "Hallo",
        // while the rest of an all-caps word stays as written in the dictionary.
        if (Character.isUpperCase(original.charAt(0)) && translated.length() > 0) {
            return Character.toUpperCase(translated.charAt(0)) + translated.substring(1);
        }
        return translated;
    }
}
