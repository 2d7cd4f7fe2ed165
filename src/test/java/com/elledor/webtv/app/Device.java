package com.elledor.webtv.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

import java.io.InputStream;
import java.lang.reflect.Method;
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

    /**
     * Starts the app as a device does: the content providers of the manifest are created (with the Application as
     * their context) before Application.onCreate. Robolectric does this only when its test environment is told to.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
            environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }
    }
}
