/*
 * Project copy of com.google.zxing.EncodeHintType from zxing core 3.3.3 (served), with one
 * constant added at the end: QC_MODE_BYTE. CodeUtils, ElectrCardMainActivity and
 * WriteOffCardActivity put that hint, and no served zxing version has it. The build puts
 * stubs/ ahead of core-3.3.3.jar so this copy is the one loaded; the existing constants keep
 * their names and order, and the encoder ignores the added hint.
 */
package com.google.zxing;

public enum EncodeHintType {
    ERROR_CORRECTION,
    CHARACTER_SET,
    DATA_MATRIX_SHAPE,
    @Deprecated
    MIN_SIZE,
    @Deprecated
    MAX_SIZE,
    MARGIN,
    PDF417_COMPACT,
    PDF417_COMPACTION,
    PDF417_DIMENSIONS,
    AZTEC_LAYERS,
    QR_VERSION,
    GS1_FORMAT,
    QC_MODE_BYTE,
}
