package com.evdazo.android.common.util.scanner;

/**
 * The barcode symbologies the app knows. The names are those used in the project file.
 */
public enum ScannerSymbology {
    AustalianPostal,
    Aztec,
    BritishPostal,
    Codabar,
    Code11,
    Code128,
    Code39,
    Code93,
    CompositeAB,
    CompositeC,
    Datamatrix,
    EAN_13,
    EAN_8,
    ISPT128,
    Interleaved2Of5,
    JapanPostal,
    Matrix2Of5,
    Maxicode,
    MicroQRCode,
    Micro_PDF,
    MSI,
    PDF417,
    Plessey,
    Postnet,
    QRCode,
    RSS,
    RSS14,
    RSSExpanded,
    RSSLimited,
    Standard2Of5,
    Telepen,
    Trioptic39,
    UCC_EAN128,
    UPC_A,
    UPC_E0,
    UPC_E1,
    UNKNOWN
}
