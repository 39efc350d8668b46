// Stand-in for com.tencent.cos.model.COSRequest (Tencent's object storage): a request to the storage.
package com.tencent.cos.model;

public class COSRequest {
}
