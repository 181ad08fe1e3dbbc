// Stand-in for the notbytes barcode reader (com.notbytes:barcode-reader, not served): the scanner fragment the
// layouts hold in a <fragment> tag, as com.notbytes.barcode_reader.BarcodeReaderFragment. There is no camera here:
// while scanning (from onResume or resumeScanning, with the CAMERA permission granted, until onPause or
// pauseScanning) it "reads" the text of the system property setar.scanner.text, if set, once per start, and hands
// it to the registered listener's onScanned as a QR-code Barcode whose rawValue and displayValue are that text.
package com.notbytes.barcode_reader;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.vision.barcode.Barcode;

import java.util.List;

public class BarcodeReaderFragment extends Fragment {
    public static final String SCANNER_TEXT_PROPERTY = "setar.scanner.text";
    private static final int RC_HANDLE_CAMERA_PERM = 2;

    public interface BarcodeReaderListener {
        void onScanned(Barcode barcode);

        void onScannedMultiple(List<Barcode> barcodes);

        void onCameraPermissionDenied();

        void onCameraPermissionGranted();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BarcodeReaderListener listener;
    private boolean scanning;

    private final Runnable readCode = new Runnable() {
        @Override
        public void run() {
            String text = System.getProperty(SCANNER_TEXT_PROPERTY);
            if (scanning && listener != null && text != null && !text.isEmpty()) {
                listener.onScanned(new Barcode(Barcode.QR_CODE, text, text, Barcode.TEXT));
            }
        }
    };

    public BarcodeReaderFragment() {
    }

    public void setListener(BarcodeReaderListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        startScanning();
    }

    @Override
    public void onPause() {
        stopScanning();
        super.onPause();
    }

    public boolean isCameraPermissionGranted() {
        return getContext() != null
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestCameraPermission() {
        requestPermissions(new String[]{Manifest.permission.CAMERA}, RC_HANDLE_CAMERA_PERM);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != RC_HANDLE_CAMERA_PERM) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (listener != null) {
                listener.onCameraPermissionGranted();
            }
            startScanning();
        } else if (listener != null) {
            listener.onCameraPermissionDenied();
        }
    }

    public void pauseScanning() {
        stopScanning();
    }

    public void resumeScanning() {
        startScanning();
    }

    private void startScanning() {
        if (scanning || !isResumed() || !isCameraPermissionGranted()) {
            return;
        }
        scanning = true;
        handler.post(readCode);
    }

    private void stopScanning() {
        scanning = false;
        handler.removeCallbacks(readCode);
    }
}
