// Stand-in for the notbytes barcode reader (not served): the full-screen scanner, as
// com.notbytes.barcode_reader.BarcodeReaderActivity. It hosts a BarcodeReaderFragment (so the code it reads is
// the setar.scanner.text setting) and finishes with RESULT_OK and the Barcode under KEY_CAPTURED_BARCODE (its
// rawValue also under KEY_CAPTURED_RAW_BARCODE); without the camera permission it asks for it, and finishes
// with RESULT_CANCELED when refused; back finishes with RESULT_CANCELED.
package com.notbytes.barcode_reader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.vision.barcode.Barcode;

import java.util.List;

public class BarcodeReaderActivity extends AppCompatActivity implements BarcodeReaderFragment.BarcodeReaderListener {
    public static final String KEY_AUTO_FOCUS = "key_auto_focus";
    public static final String KEY_USE_FLASH = "key_use_flash";
    public static final String KEY_CAPTURED_BARCODE = "key_captured_barcode";
    public static final String KEY_CAPTURED_RAW_BARCODE = "key_captured_raw_barcode";

    private BarcodeReaderFragment readerFragment;

    public static Intent getLaunchIntent(Context context, boolean autoFocus, boolean useFlash) {
        Intent intent = new Intent(context, BarcodeReaderActivity.class);
        intent.putExtra(KEY_AUTO_FOCUS, autoFocus);
        intent.putExtra(KEY_USE_FLASH, useFlash);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            readerFragment = new BarcodeReaderFragment();
            getSupportFragmentManager().beginTransaction().add(container.getId(), readerFragment).commitNow();
        } else {
            readerFragment = (BarcodeReaderFragment) getSupportFragmentManager().findFragmentById(container.getId());
        }
        readerFragment.setListener(this);
        if (savedInstanceState == null && !readerFragment.isCameraPermissionGranted()) {
            readerFragment.requestCameraPermission();
        }
    }

    @Override
    public void onScanned(Barcode barcode) {
        readerFragment.pauseScanning();
        Intent intent = new Intent();
        intent.putExtra(KEY_CAPTURED_BARCODE, barcode);
        intent.putExtra(KEY_CAPTURED_RAW_BARCODE, barcode.rawValue);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onScannedMultiple(List<Barcode> barcodes) {
        if (!barcodes.isEmpty()) {
            onScanned(barcodes.get(0));
        }
    }

    @Override
    public void onCameraPermissionDenied() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onCameraPermissionGranted() {
    }
}
