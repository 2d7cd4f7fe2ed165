/*
 * Gets an upload token the way the circle part does, through the 3DES gateway on the local server.
 * It then runs QiniuUpload with a temp file and a listener that records progress, results or
 * failure. A system property, set before each test and cleared after, points the upload host at
 * the local server. One test stubs both the token and the upload reply and checks what was posted
 * and what reached the listener; the other posts with no reply registered and expects onError.
 */
package com.elledor.webtv.commonlib.utils.qiniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.act.UploadBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer;

/**
 * Uploads: the parts ask the circle gateway for an upload token (method=getUpToken, 3DES) and hand
 * the files with it to QiniuUpload, which posts them to the upload host and reports the files'
 * addresses to the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class QiniuUploadTest {
    @Rule
    public LocalServer server = new LocalServer();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void uploadHostIsTheLocalServer() {
        // the settings' server: http://127.0.0.1:18080
        System.setProperty("qiniu.upload.host", CommonUtils.getInstance().getBaseUrl().replaceAll("/$", ""));
    }

    @After
    public void clearUploadHost() {
        // Cleared so that later tests do not inherit the upload host.
        System.clearProperty("qiniu.upload.host");
    }

    /** The token request as the circle part makes it (AddCircleModel.loadUpToken). */
    private static UpTokenBean upToken() {
        // The gateway address and 3DES key come from the circle URL, and the form body is
        // encrypted with that key before posting.
        Map<String, String> gateway = DESedeUtil.getUrlAndKey(CommonUtils.getInstance().getCircleUrl());
        String key = gateway.get("codeKey");
        // A one-element array lets the anonymous callback write the token back.
        UpTokenBean[] token = {null};
        EasyHttp.post(gateway.get("url"))
                .upString(DESedeUtil.encrypt(key, "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=getUpToken&type=2"))
                .setEncrypt(true)
                .setEncryptKey(key)
                .execute(new SimpleCallBack<UpTokenBean>() {
                    // Errors are ignored: the token stays null, and the caller's assertion then
                    // lists the recorded requests.
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(UpTokenBean bean) {
                        token[0] = bean;
                    }
                });
        // Waits for the token; upToken returns null if it never arrives.
        LocalServer.waitFor(() -> token[0] != null);
        return token[0];
    }

    private static class Result implements UploadResultListener {
        /**
         * Set by onSuccess and null until then.
         */
        List<UploadBean> uploaded;
        /**
         * The last progress value reported, which is 100.0 after a full upload.
         */
        double progress;
        boolean failed;

        @Override
        public void onProgress(double progress) {
            this.progress = progress;
        }

        @Override
        public void onSuccess(List<UploadBean> results) {
            uploaded = results;
        }

        @Override
        public void onError() {
            failed = true;
        }
    }

    private UploadBean picture() throws Exception {
        // A temp file with known bytes, so that the posted body can be searched for them.
        File photo = folder.newFile("fair.jpg");
        Files.write(photo.toPath(), "JPEG-BYTES-OF-THE-FAIR".getBytes(StandardCharsets.UTF_8));
        UploadBean bean = new UploadBean();
        // Type 2 comes back unchanged on the result bean.
        bean.setType(2);
        bean.setPath(photo.getPath());
        bean.setPostion(0);
        bean.setIndex(0);
        return bean;
    }

    @Test
    public void picturePostedWithTheGatewayTokenReachesTheListener() throws Exception {
        server.reply("POST", "circle", "getUpToken",
                "{\"code\":200,\"message\":\"ok\",\"data\":{\"uptoken\":\"up-token-7\",\"prefix\":\"http://127.0.0.1:18080/files\"}}");
        // The path "" is the upload host's root; the key in this reply is joined to the token's
        // prefix.
        server.reply("POST", "", "{\"key\":\"u1/fair.jpg\",\"hash\":\"Fh8x\",\"x:type\":\"2\",\"x:postion\":\"0\",\"x:index\":\"0\",\"x:viewId\":\"0\"}");
        UpTokenBean token = upToken();
        assertNotNull("the gateway gives a token: " + server.requests(), token);
        // decodedBody is the gateway body after decryption, holding the plain form.
        assertTrue(server.last("circle").decodedBody.contains("method=getUpToken"));
        Result result = new Result();

        QiniuUpload.getInstance().uploadBeans(Collections.singletonList(picture()), token.getUptoken(), token.getPrefix(), result);
        // Waits for either outcome, so a failure ends the wait too.
        LocalServer.waitFor(() -> result.uploaded != null || result.failed);

        StubServer.Recorded post = server.last("");
        assertNotNull(post);
        // The post carries both the token and the file's bytes.
        assertTrue(post.body.contains("up-token-7"));
        assertTrue(post.body.contains("JPEG-BYTES-OF-THE-FAIR"));
        assertEquals(1, result.uploaded.size());
        assertEquals("http://127.0.0.1:18080/files/u1/fair.jpg", result.uploaded.get(0).getUrl());
        assertEquals(2, result.uploaded.get(0).getType());
        assertEquals(100.0, result.progress, 0.001);
    }

    @Test
    public void refusedUploadReportsAnError() throws Exception {
        // the upload host has no answer for this upload (HTTP 404)
        Result result = new Result();

        // No reply is registered for this upload, so the local server refuses the post.
        QiniuUpload.getInstance().uploadBeans(new ArrayList<>(Collections.singletonList(picture())), "stale-token", "cdn.example", result);
        LocalServer.waitFor(() -> result.failed || result.uploaded != null);

        // The listener's onError was called.
        assertTrue(result.failed);
    }
}
