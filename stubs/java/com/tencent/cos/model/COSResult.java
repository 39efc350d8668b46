// Stand-in for com.tencent.cos.model.COSResult (Tencent's object storage): the storage's answer;
// msg says why a request failed.
package com.tencent.cos.model;

public class COSResult {
    public String msg;
}
