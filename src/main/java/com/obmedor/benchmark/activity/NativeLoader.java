package com.obmedor.benchmark.activity;

/**
 * Opened before a device verification: what the native library learned of the device on its
 * load here is the GPU's strings, which a short-lived GL surface reads into GlInfo (see
 * GlPreviewActivity). It closes itself, and the verification goes on.
 */
public class NativeLoader extends GlPreviewActivity {
}
