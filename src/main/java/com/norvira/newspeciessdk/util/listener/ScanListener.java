package com.norvira.newspeciessdk.util.listener;

import com.google.zxing.Result;

/**
 * 扫描结果回调
 */
public interface ScanListener {

    /**
     * @param source    where the code was read from
     * @param rawResult the decoded code
     */
    void onScanResult(String source, Result rawResult);
}
