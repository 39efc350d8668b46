// Stand-in for com.tencent.cos.common.COSEndPoint (Tencent's object storage): the regions.
package com.tencent.cos.common;

public enum COSEndPoint {
    COS_SH
}
