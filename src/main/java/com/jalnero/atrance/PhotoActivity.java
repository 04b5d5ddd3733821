/*
 * Runs the camera screen and keeps the camera focused while it is open. onCreate stores the
 * instance in a static field, wires the camera and gallery buttons, and gets the sensor service.
 * While the screen is resumed, an accelerometer listener waits for the next sensor event. It then
 * unregisters itself and asks the preview's camera to autofocus, and registration is renewed
 * through reg_listener().
 */
package com.jalnero.atrance;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;

/**
 * The camera screen: the first camera click shows the preview with its overlay, the next one
 * takes the picture into the "image-path" file; the gallery button asks for a gallery image.
 */
public class PhotoActivity extends Activity {

    /**
     * Holds the most recently created screen so other classes can reach it.
     */
    static PhotoActivity instance;

    CameraPreview preview;
    ShutterListener shutterCallback = new ShutterListener(this);
    NullPictureCallback rawCallback = new NullPictureCallback(this);
    JpegSaveCallback jpegCallback = new JpegSaveCallback(this);
    /**
     * Starts as the photo_hint view.
     */
    View currentView;
    DrawView drawView;

    private SensorManager sensorManager;
    private final SensorEventListener focusListener = new SensorEventListener() {
        /** Focuses once when the device moves; AutoFocusCallback registers this again. */
        public void onSensorChanged(SensorEvent event) {
            // Unregistering first means a stream of sensor events starts at most one focus
            // request.
            sensorManager.unregisterListener(this);
            // There is no camera to focus until the preview exists and has opened it.
            if (preview != null && preview.camera != null) {
                preview.camera.autoFocus(new AutoFocusCallback(PhotoActivity.this));
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {}
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(Conf.getLayout("photo"));
        currentView = findViewById(Conf.getId("photo_hint"));
        findViewById(Conf.getId("camera_button")).setOnClickListener(new CameraButtonListener(this));
        findViewById(Conf.getId("gallery_button"))
                .setOnClickListener(new GalleryResultListener(this));
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        reg_listener();
    }

    @Override
    protected void onPause() {
        // No focusing happens while the screen is paused.
        sensorManager.unregisterListener(focusListener);
        super.onPause();
    }

    void reg_listener() {
        // Each call starts from no registration, so calling this from onResume and again after a
        // focus leaves a single listener.
        sensorManager.unregisterListener(focusListener);
        sensorManager.registerListener(focusListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }
}
