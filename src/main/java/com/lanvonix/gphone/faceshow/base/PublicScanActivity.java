/*
 * Abstract QR scan screen that runs the old Camera API on a SurfaceView. Three flags gate
 * startPreview: permission granted, surface ready and code not yet found. The permission callback,
 * onResume and surfaceCreated each call it, and whichever call comes last opens the camera.
 * onPause and surfaceDestroyed release it. Each preview frame is handed to a reused QRCodeReader.
 * The first decode sets mCodeFound, stops the camera and passes the text to the subclass's
 * callback.
 */
package com.lanvonix.gphone.faceshow.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.basemvp.IBasePresenter;
import com.lanvonix.gphone.faceshow.util.permission.OnPermissionCallback;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;

import java.util.List;

/**
 * Camera preview on sv_scan whose frames are read as QR codes. The first text found goes once to
 * the subclass's CodeCallBack. Without camera permission the screen closes; without a usable
 * camera it just shows no preview.
 */
public abstract class PublicScanActivity<P extends IBasePresenter> extends BaseActivity<P>
        implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private SurfaceView sv_scan;
    private Camera mCamera;
    private Camera.Size mPreviewSize;
    /**
     * Set only from the permission grant in doBusiness and never cleared.
     */
    private boolean mHasPermission;
    private boolean mSurfaceReady;
    /**
     * Once true, startPreview returns at once and onPreviewFrame ignores frames, so a code is
     * delivered at most once per screen.
     */
    private boolean mCodeFound;
    /**
     * One reader for all frames; it is reset after every attempt so no state carries over.
     */
    private final QRCodeReader mReader = new QRCodeReader();

    public interface CodeCallBack {
        void callBack(String code);
    }

    /**
     * Starts the given scan subclass with bizId as an intent extra.
     */
    public static void invoke(Activity activity, Class<? extends PublicScanActivity> cls, String bizId) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("bizId", bizId);
        activity.startActivity(intent);
    }

    /**
     * Called each time a code is found, not cached.
     */
    protected abstract CodeCallBack initCodeCallback();

    @Override
    public int bindLayout() {
        return R.layout.activity_public_scan;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
    }

    @Override
    public void initView(Bundle savedInstanceState, View commonLayout) {
        sv_scan = (SurfaceView) commonLayout.findViewById(R.id.sv_scan);
        sv_scan.getHolder().addCallback(this);
    }

    @Override
    protected void initTitle() {
        getDefaultStyleBackToolbar().addTitleText("扫一扫").apply();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void doBusiness() {
        // The grant may arrive immediately or after the system dialog. Either way startPreview
        // still waits for the surface.
        requestPermissions(new String[]{Manifest.permission.CAMERA}, new OnPermissionCallback() {
            @Override
            public void onPermissionsGranted(@Nullable List<String> granted) {
                mHasPermission = true;
                startPreview();
            }

            @Override
            public void onPermissionsDenied(@Nullable List<String> denied) {
                YXToastUtil.showToast("没有相机权限，无法扫描");
                finish();
            }
        });
    }

    @Override
    public void onWidgetClick(View view) {
    }

    /**
     * Reopens the camera after a pause, because onPause released it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startPreview();
    }

    @Override
    protected void onPause() {
        // The camera is freed before the activity pauses so other apps can open it.
        releaseCamera();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        // The surface may appear after permission was granted, so this call can be the one that
        // opens the camera.
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        // The preview display is gone, so the camera is released. Preview can only restart after a
        // new surfaceCreated.
        releaseCamera();
    }

    /**
     * Opens the camera once permission is granted and the surface exists. A missing or busy
     * camera leaves the screen without preview.
     */
    private void startPreview() {
        // mCamera != null stops a second open when onResume, surfaceCreated and the permission
        // grant all arrive.
        if (!mHasPermission || !mSurfaceReady || mCodeFound || mCamera != null) {
            return;
        }
        try {
            // Camera.open() opens the first back-facing camera and returns null if the device has
            // none.
            mCamera = Camera.open();
            if (mCamera == null) {
                return;
            }
            Camera.Parameters parameters = mCamera.getParameters();
            // Continuous focus is set only when the device lists it; otherwise the default focus
            // mode stays.
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            // Read back after setParameters, so onPreviewFrame knows the dimensions of the frames
            // it will get.
            mPreviewSize = mCamera.getParameters().getPreviewSize();
            // Rotates only the on-screen preview for portrait. The frame bytes passed to
            // onPreviewFrame stay in sensor orientation.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(sv_scan.getHolder());
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            // Any failure while opening or setting up leaves the screen without preview and frees
            // a half-opened camera.
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The frame callback is removed first, so no frame reaches onPreviewFrame while the
            // camera stops.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mCodeFound) {
            return;
        }
        String text;
        try {
            // Uses the first width*height bytes of the frame as luminance over the full frame,
            // e.g. 307200 bytes for 640x480, with no crop and no mirroring.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, mPreviewSize.width, mPreviewSize.height,
                    0, 0, mPreviewSize.width, mPreviewSize.height, false);
            text = mReader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return;
        } finally {
            mReader.reset();
        }
        // Set before releasing and calling back, so any frame still queued returns at the first
        // check.
        mCodeFound = true;
        releaseCamera();
        initCodeCallback().callBack(text);
    }
}
