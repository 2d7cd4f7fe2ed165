package com.elledor.webtv.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.security.cert.CertificateFactory;

import static org.robolectric.Shadows.shadowOf;

/** What a device gives an installed app and the host leaves out. */
public final class Device {
    private Device() {
    }

    /** The app's package carries a signing certificate (test resource host-signing-cert.pem), as every installed app does. */
    public static void signApp() {
        Context app = RuntimeEnvironment.getApplication();
        try (InputStream in = Device.class.getResourceAsStream("/host-signing-cert.pem")) {
            byte[] der = CertificateFactory.getInstance("X509").generateCertificate(in).getEncoded();
            PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
            info.signatures = new Signature[]{new Signature(der)};
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
