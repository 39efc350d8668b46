// Stand-in for com.tencent.cos.COSClient (Tencent's object storage, a server not to be had): a small
// working replacement. putObject copies the file into a local bucket folder and reports its URL to
// the request's listener. The folder is the system property cos.bucket.dir (default: the app's
// files dir + /cos), holding one folder per bucket; the URL is the property cos.url.base
// (default http://cos-bucket.example) followed by the object's path.
package com.tencent.cos;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class COSClient {
    private final File root;

    /**
     * appid, config and persistenceId are ignored here, unlike the SDK's client, which uses them
     * to reach the service.
     */
    public COSClient(Context context, String appid, COSClientConfig config, String persistenceId) {
        root = new File(System.getProperty("cos.bucket.dir", new File(context.getFilesDir(), "cos").getPath()));
    }

    public void putObject(PutObjectRequest request) {
        File src = new File(request.getSrcPath());
        if (TextUtils.isEmpty(request.getSign()) || !src.isFile()) {
            COSResult failed = new COSResult();
            failed.msg = TextUtils.isEmpty(request.getSign()) ? "no sign" : "no such file: " + src;
            request.getListener().onFailed(request, failed);
            return;
        }
        File target = new File(new File(root, request.getBucket()), request.getCosPath());
        try {
            target.getParentFile().mkdirs();
            Files.copy(src.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            COSResult failed = new COSResult();
            failed.msg = e.toString();
            request.getListener().onFailed(request, failed);
            return;
        }
        request.getListener().onProgress(request, target.length(), target.length());
        PutObjectResult result = new PutObjectResult();
        result.access_url = System.getProperty("cos.url.base", "http://cos-bucket.example") + request.getCosPath();
        request.getListener().onSuccess(request, result);
    }
}
