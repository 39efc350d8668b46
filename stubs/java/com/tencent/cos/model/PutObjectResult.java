// Stand-in for com.tencent.cos.model.PutObjectResult (Tencent's object storage): the stored object's URL.
package com.tencent.cos.model;

public class PutObjectResult extends COSResult {
    public String access_url;
}
