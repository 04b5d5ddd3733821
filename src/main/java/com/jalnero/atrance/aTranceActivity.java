/*
 * Runs the main translator screen and ties every feature to it. onCreate publishes itself through
 * static fields, binds each view to its listener, restores both spinners from the "inputlang" and
 * "outputlang" positions, and registers connectivity and download-complete receivers. It then
 * starts two licence checks and CBWatcherService and tries to load the dictionary pack.
 * doTranslate() maps the spinner positions to language codes, starts Translate on its own thread
 * and posts a TranslationPoller. Pictures pass through the camera or gallery, CropImage and OCR
 * via request codes 1, 2 and 3, and history picks come back under 103.
 */
package com.jalnero.atrance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.a.a.a.a.LicenseChecker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The main screen: input, both language spinners, the translation and the buttons of every job.
 */
public class aTranceActivity extends Activity {

    /** Language codes of the lang_list positions, as SpeechRecognizeClickListener reads them. */
    private static final int[] LANGUAGE_CODES = { 1, 2, 3, 4, 5, 6, 7, 10, 11 };
    /**
     * Runs parallel to LANGUAGE_CODES; the same index gives the locale tag that text-to-speech
     * uses for that code.
     */
    private static final String[] LANGUAGE_TAGS =
            { "en", "bg", "tr", "de", "es", "fr", "it", "zh-CN", "zh-TW" };
    /**
     * 86,400,000 ms, the least gap between two update checks of the dictionary pack.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    static aTranceActivity activity;
    static AlertDialog alertDialog;
    static AlertDialog speakNowDialog;
    static boolean networkConnected = false;
    static boolean ocrDone = false;
    static boolean ocrSucceeded = false;
    static String ocrText;
    static SpeechRecognizer sr;
    /**
     * Set to 1 when doTranslate() starts a run.
     */
    static int translateState = 0;
    /** The salt of the stored licence values' encoding. */
    static byte[] keyBytes = { 23, -41, 87, 12, -98, 54, 3, -7, 66, 101, -120, 45, 9, -33, 71, 18,
            -64, 92, 27, -5 };

    EditText inputText;
    TextView translationView;
    String translatedText = "";
    Spinner sourceLangSpinner;
    Spinner destLangSpinner;
    CheckBox incorrectCheckBox;
    Button speakInputButton;
    Button speakTranslatedButton;
    ProgressBar progressBar;
    SharedPreferences preferences;
    final Handler handler = new Handler();
    Context context;
    TextToSpeech tts;
    Runnable idleRunnable;
    String textBeforeSwap = "";
    String clearedText = "";
    Uri imageUri;
    boolean ready = false;
    long lastEditTime;
    long translateStartTime;
    /**
     * Starts at 0, so the first successful load in each instance also checks the host for newer
     * files.
     */
    long lastLoadTime;
    String downloadMessage = "";
    int downloadPercent;
    /**
     * Set once missing files are queued, so later loads do not queue them again.
     */
    boolean downloadInProgress = false;
    ProgressDialog downloadDialog;
    ProgressDialog loadingDialog;
    /**
     * Starts as Conf.defaultAccess.
     */
    boolean AllowAccess = Conf.defaultAccess;
    String ValidTo = "";
    String dateValidTo = "";

    private ConnectivityReceiver connectivityReceiver;
    private DownloadCompleteReceiver downloadCompleteReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the Conf resource lookups below.
        Conf.context = this;
        activity = this;
        context = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(Conf.getLayout("main"));

        inputText = (EditText) findViewById(Conf.getId("input_text"));
        translationView = (TextView) findViewById(Conf.getId("translation"));
        sourceLangSpinner = (Spinner) findViewById(Conf.getId("source_lang"));
        destLangSpinner = (Spinner) findViewById(Conf.getId("dest_lang"));
        incorrectCheckBox = (CheckBox) findViewById(Conf.getId("incorrect"));
        speakInputButton = (Button) findViewById(Conf.getId("speak_input"));
        speakTranslatedButton = (Button) findViewById(Conf.getId("speak_translation"));
        progressBar = (ProgressBar) findViewById(Conf.getId("progress"));

        idleRunnable = new DebouncedTranslateRunnable(this);
        inputText.addTextChangedListener(new TranslateTextWatcher(this));
        translationView.setOnClickListener(new HideKeyboardListener(this));
        progressBar.setOnClickListener(new NoOpClickListener());
        incorrectCheckBox.setOnCheckedChangeListener(new BadTranslationCheckListener(this));
        speakInputButton.setOnClickListener(new SpeakInputListener(this));
        speakTranslatedButton.setOnClickListener(new SpeakOutputListener(this));
        findViewById(Conf.getId("swap_button")).setOnClickListener(new SwapLanguagesListener(this));
        findViewById(Conf.getId("clear_button")).setOnClickListener(new ClearTextListener(this));
        findViewById(Conf.getId("mic_button"))
                .setOnClickListener(new SpeechRecognizeClickListener(this));
        findViewById(Conf.getId("photo_button")).setOnClickListener(new TakePhotoListener(this));
        findViewById(Conf.getId("save_button")).setOnClickListener(new SaveHistoryListener(this));
        findViewById(Conf.getId("history_button"))
                .setOnClickListener(new OpenHistoryListener(this));
        findViewById(Conf.getId("settings_button")).setOnClickListener(new OpenPrefsListener(this));

        ArrayAdapter<CharSequence> languages = languageAdapter(this);
        sourceLangSpinner.setAdapter(languages);
        destLangSpinner.setAdapter(languages);
        // Positions are stored as strings; the defaults 0 and 4 pick language codes 1 and 5
        // through LANGUAGE_CODES.
        sourceLangSpinner.setSelection(Integer.parseInt(preferences.getString("inputlang", "0")));
        destLangSpinner.setSelection(Integer.parseInt(preferences.getString("outputlang", "4")));
        sourceLangSpinner.setOnItemSelectedListener(new InputLanguageListener(this));
        destLangSpinner.setOnItemSelectedListener(new OutputLanguageSelectedListener(this));

        connectivityReceiver = new ConnectivityReceiver(this);
        // Both receivers are unregistered in onDestroy.
        registerReceiver(connectivityReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), RECEIVER_EXPORTED);
        downloadCompleteReceiver = new DownloadCompleteReceiver(this);
        registerReceiver(downloadCompleteReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), RECEIVER_EXPORTED);

        // Each callback gets its own LicenseChecker instance.
        new LicenseChecker(this).checkAccess(new LicenseCheckCallback(this));
        new LicenseChecker(this).checkAccess(new LicenseRenewCallback(this));

        startService(new Intent(this, CBWatcherService.class));
        load_data_files();
        // This runs after the TextWatcher is attached, so text handed in by the launching intent
        // goes through the same path as typed text.
        takeText(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When a running instance receives a new intent, its text replaces the input as well.
        takeText(intent);
    }

    /** Puts the text handed in by the clipboard icon into the input. */
    private void takeText(Intent intent) {
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (text != null) {
            inputText.setText(text);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(connectivityReceiver);
        unregisterReceiver(downloadCompleteReceiver);
        if (tts != null) {
            tts.shutdown();
        }
        super.onDestroy();
    }

    /** The lang_list languages for a spinner. */
    static ArrayAdapter<CharSequence> languageAdapter(Context context) {
        ArrayAdapter<CharSequence> languages = ArrayAdapter.createFromResource(context,
                Conf.getArray("lang_list"), android.R.layout.simple_spinner_item);
        languages.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return languages;
    }

    static int languageCodeFor(int position) {
        // position must lie between 0 and 8; for example, 7 gives code 10, whose tag is "zh-CN".
        return LANGUAGE_CODES[position];
    }

    static void copyFile(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from)) {
            copy(in, to);
        }
    }

    private static void copy(InputStream in, File to) throws IOException {
        try (OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            // The loop stops when read returns -1 at the end of the stream. The output is closed
            // even on failure, while the input stays with the caller.
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * Takes epoch milliseconds as text and returns "" for an empty string; non-numeric text throws
     * NumberFormatException.
     */
    static String create_datestring(String millis) {
        if (millis.length() == 0) {
            return "";
        }
        return DateFormat.format("yyyy-MM-dd", Long.parseLong(millis)).toString();
    }

    static boolean isLanguageAvailable(aTranceActivity owner, int code) {
        // The speech engine is created on first use.
        if (owner.tts == null) {
            owner.initTts();
        }
        for (int i = 0; i < LANGUAGE_CODES.length; i++) {
            if (LANGUAGE_CODES[i] == code) {
                Locale locale = Locale.forLanguageTag(LANGUAGE_TAGS[i]);
                // Example: code 4 sits at index 3, so the tag "de" is checked. Results below
                // LANG_AVAILABLE, meaning missing data or an unsupported language, give false, and
                // a code not in the table gives false too.
                if (owner.tts.isLanguageAvailable(locale) < TextToSpeech.LANG_AVAILABLE) {
                    return false;
                }
                // A successful check also switches the engine to that language.
                owner.tts.setLanguage(locale);
                return true;
            }
        }
        return false;
    }

    void doTranslate() {
        // Without a loaded dictionary this first tries to load one; load_data_files() may start
        // downloads and returns false until the pack is complete.
        if (inputText == null || (!Translate.initialized() && !load_data_files())) {
            return;
        }
        translateStartTime = System.currentTimeMillis();
        translateState = 1;
        progressBar.setVisibility(View.VISIBLE);
        Translate.start(inputText.getText().toString(),
                languageCodeFor(sourceLangSpinner.getSelectedItemPosition()),
                languageCodeFor(destLangSpinner.getSelectedItemPosition()));
        // The poller runs on the UI handler and picks up Translate's result.
        handler.post(new TranslationPoller(this));
    }

    void setTranslatedText(TextView view, String text) {
        translatedText = text;
        view.setText(text);
        // The box for reporting a bad translation appears only when there is a translation.
        incorrectCheckBox.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
    }

    String getDataDirectory() {
        return getDir("langdata", MODE_PRIVATE).getPath();
    }

    /**
     * Loads the dictionary when every file of the pack is here; otherwise fetches what is
     * missing. Checks the host for newer copies at most once a day.
     */
    boolean load_data_files() {
        File dir = new File(getDataDirectory());
        File info = new File(dir, Conf.tranInfoFile);
        List<String> urls = new ArrayList<String>();
        List<String> missing = new ArrayList<String>();
        // urls[0] is always the info file, so the daily check refreshes the file list as well.
        urls.add(Conf.TRAN_DATA_FILE_PREFIX + Conf.tranInfoFile);
        if (info.exists()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(info))) {
                // Each non-blank, trimmed line names one file of the pack; names with no local
                // copy go into missing.
                for (String line; (line = reader.readLine()) != null;) {
                    String name = line.trim();
                    if (name.length() > 0) {
                        urls.add(Conf.TRAN_DATA_FILE_PREFIX + name);
                        if (!new File(dir, name).exists()) {
                            missing.add(name);
                        }
                    }
                }
            } catch (IOException e) {
                return false;
            }
        }
        if (!info.exists() || !missing.isEmpty()) {
            // runOnUiThread lets this method run on any thread while the dialog is still built on
            // the UI thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    showDataMissingAlert();
                }
            });
            if (!info.exists()) {
                // Without an info file, only the info file is fetched, since nothing else is known
                // yet.
                new DataFileDownloadTask(this).execute((Object[]) new String[] { urls.get(0) });
            } else if (!downloadInProgress && isOnline()) {
                enqueueDownloads(missing);
            }
            return false;
        }
        // The result is not used; Translate.initialized() below decides, so an earlier successful
        // load still counts if this reload fails.
        Translate.load(new File(dir, Conf.targetDataFile));
        // At most once per DAY_MS in this instance, every listed file is fetched again.
        if (System.currentTimeMillis() - lastLoadTime > DAY_MS) {
            lastLoadTime = System.currentTimeMillis();
            new DataFileDownloadTask(this).execute((Object[]) urls.toArray(new String[0]));
        }
        return Translate.initialized();
    }

    private boolean isOnline() {
        NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    private void enqueueDownloads(List<String> names) {
        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        String[] urls = new String[names.size()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = Conf.TRAN_DATA_FILE_PREFIX + names.get(i);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urls[i]));
            request.setDescription(names.get(i));
            request.setTitle(names.get(i));
            // These files go to the app's external files directory, not to langdata.
            request.setDestinationInExternalFilesDir(this, null, names.get(i));
            dm.enqueue(request);
        }
        downloadInProgress = true;
        new DownloadProgressTask(this).execute((Object[]) urls);
    }

    private void showDataMissingAlert() {
        // The static dialog field stops a second alert from stacking, and no alert is shown while
        // the activity is finishing.
        if (alertDialog != null || isFinishing()) {
            return;
        }
        alertDialog = new AlertDialog.Builder(this).setMessage(Conf.getString("data_missing"))
                .setPositiveButton(Conf.getString("Ok"), new AlertDismissListener(this))
                .setNegativeButton(Conf.getString("exit"), new CancelAndFinishListener(this))
                .show();
    }

    boolean DownloadFile(String url, String dir, String name) {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 counts as failure and nothing is written.
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // The body goes to a ".part" file and is renamed only once complete, so an interrupted
            // transfer never leaves a file under the real name that load_data_files() would count
            // as present.
            File part = new File(dir, name + ".part");
            try (InputStream in = con.getInputStream()) {
                copy(in, part);
            }
            return part.renameTo(new File(dir, name));
        } catch (IOException e) {
            return false;
        }
    }

    long getAvailableBytes() {
        // Free space on the file system that holds langdata.
        return new StatFs(getDataDirectory()).getAvailableBytes();
    }

    void showNoSpaceDialog() {
        new AlertDialog.Builder(this).setMessage(Conf.getString("no_space"))
                .setPositiveButton(Conf.getString("Ok"), new DismissDialogListener(this)).show();
    }

    void showNoVoiceDialog() {
        new AlertDialog.Builder(this).setMessage(Conf.getString("no_voice"))
                .setPositiveButton(Conf.getString("install"), new ClearHistoryDialogListener(this))
                .setNegativeButton(Conf.getString("text_button_cancel"),
                        new NoOpClickListener2(this))
                .show();
    }

    void installTtsData() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Conf.TTSURL)));
    }

    @SuppressWarnings("deprecation")
    void initTts() {
        // No init listener is passed.
        tts = new TextToSpeech(this, null);
        tts.setOnUtteranceCompletedListener(new UtteranceCompletedListener(this));
    }

    void initSpeechRecognizer() {
        sr = SpeechRecognizer.createSpeechRecognizer(this);
        sr.setRecognitionListener(new SpeechRecognitionListener(this));
    }

    /** Mails the stored bad-translation reports to support, then clears them. */
    void sendIncorrectReports() {
        SharedPreferences reports = getSharedPreferences("inccorects", MODE_PRIVATE);
        long count = reports.getLong("count", 0);
        StringBuilder body = new StringBuilder();
        // Report n, for n from 1 to count, is read from keys fl, tl, f and t; with count 2 the
        // body gets two lines of the form "from>to, tab, text, tab, translation". Missing keys
        // read as 0 or "".
        for (long n = 1; n <= count; n++) {
            body.append(reports.getLong("fl" + n, 0)).append('>').append(reports.getLong("tl" + n, 0))
                    .append('\t').append(reports.getString("f" + n, "")).append('\t')
                    .append(reports.getString("t" + n, "")).append('\n');
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("message/rfc822");
        send.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@mail.example" });
        send.putExtra(Intent.EXTRA_SUBJECT, Conf.getString("report_subject"));
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        startActivity(send);
        // The reports are cleared as soon as the intent starts; with the "count" key gone, the
        // count reads as 0 again.
        reports.edit().clear().commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 comes back from the camera screen: a GALLERY extra asks for a gallery pick under
        // code 2. Otherwise the crop starts only if the photo file at imageUri is non-empty, and a
        // missing file also has length 0.
        if (requestCode == 1) {
            if (data != null && data.getBooleanExtra("GALLERY", false)) {
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 2);
            } else if (new File(imageUri.getPath()).length() > 0) {
                startCrop();
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                // The chosen picture is copied over the imageUri file, so CropImage always works
                // on the same path.
                copy(in, new File(imageUri.getPath()));
                startCrop();
            } catch (IOException e) {
                // no picture to crop
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            // The text is in the language chosen in the crop screen.
            sourceLangSpinner.setSelection(Integer.parseInt(preferences.getString("inputlang", "0")));
            loadingDialog = ProgressDialog.show(this, "", Conf.getString("loading"), true);
            // Cleared before the worker starts, because the flag describes this OCR run.
            ocrDone = false;
            new Thread(new OcrRunner(this)).start();
            handler.post(new OcrResultApplier(this));
        } else if (requestCode == 103 && resultCode == RESULT_OK && data != null) {
            // The history extras are language codes; positionFor maps them back to spinner
            // positions.
            sourceLangSpinner.setSelection(positionFor(data.getIntExtra("from", Conf.firstLang)));
            destLangSpinner.setSelection(positionFor(data.getIntExtra("to", Conf.secondLang)));
            inputText.setText(data.getStringExtra("text"));
        }
    }

    private void startCrop() {
        startActivityForResult(new Intent(this, CropImage.class)
                .putExtra("image-path", imageUri.getPath()), 3);
    }

    /**
     * A code not in LANGUAGE_CODES selects position 0.
     */
    private static int positionFor(int code) {
        for (int i = 0; i < LANGUAGE_CODES.length; i++) {
            if (LANGUAGE_CODES[i] == code) {
                return i;
            }
        }
        return 0;
    }
}
