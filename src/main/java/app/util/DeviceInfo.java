/*
 * Static helpers that gather device, network, root and app-signature details. Identifiers come
 * from Settings.Secure, Build, Adjust, UTDevice and AppUtils storage. The lookups use keys decoded
 * through StringDecoder. Most helpers catch failures and return a decoded default, -1, false, null
 * or "" rather than throwing.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.adjust.sdk.Adjust;
import com.appsflyer.adjust.AppContextHolder;
import com.ut.device.UTDevice;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import decoder.StringDecoder;

public class DeviceInfo {
    /**
     * Reads a Settings.Secure value under a decoded key. An empty result or any exception falls
     * back to a decoded default string.
     */
    public static String getAndroidId(Context cxt) {
        try {
            String id = Settings.Secure.getString(cxt.getContentResolver(), StringDecoder.decode(new byte[]{}, ""));
            if (TextUtils.isEmpty(id)) {
                return StringDecoder.decode(new byte[]{}, "");
            }
            return id;
        } catch (Exception e) {
        }
        return StringDecoder.decode(new byte[]{}, "");
    }

    public static String getManufacturer() {
        return AppUtils.removeNotAnsii(Build.MANUFACTURER);
    }

    public static String getModel() {
        return AppUtils.removeNotAnsii(Build.MODEL);
    }

    public static String getNetString(Context cxt) {
        return AppUtils.getNetString(cxt);
    }

    /**
     * Returns the ConnectivityManager type constant of the active network. It returns -1 when the
     * service is absent or no network is active.
     */
    public static int getNetworkType(Context cxt) {
        ConnectivityManager cm = (ConnectivityManager) cxt.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        if (cm == null) {
            return -1;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            return -1;
        }
        return info.getType();
    }

    /**
     * Runs three checks in order and returns true at the first hit: the build tags contain a
     * decoded marker, any of the ten decoded paths exists, or the decoded command prints anything.
     */
    public static boolean isRooted() {
        String tags = Build.TAGS;
        if ((tags != null) && tags.contains(StringDecoder.decode(new byte[]{}, ""))) return true;
        String[] paths = {StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, "")};
        try {
            for (String path : paths) {
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            // An error while checking paths is only logged, and the command check still runs.
            e.printStackTrace();
        }
        // any output from the command counts as a root indicator
        ArrayList<String> output = runCommand(new String[]{StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")});
        // A null result means the command could not be started, and that case counts as not
        // rooted.
        if (output != null && output.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Collects standard-output lines until end of stream. It returns null only when exec itself
     * throws. A read error returns the lines gathered so far. The process is destroyed in every
     * case once reading ends.
     */
    private static ArrayList<String> runCommand(String[] command) {
        ArrayList<String> allLines = new ArrayList<>();
        Process su;
        try {
            su = Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            return null;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(su.getInputStream()));
        try {
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                allLines.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            su.destroy();
        }
        return allLines;
    }

    /**
     * Requires an active network that reports available. After that, on API 21+ any non-VPN
     * network in the CONNECTED state counts; older versions accept any connected entry from
     * getAllNetworkInfo.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isNetworkConnected(Context cxt) {
        ConnectivityManager cm = (ConnectivityManager) cxt.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null) {
                return false;
            }
            if (!info.isAvailable()) {
                return false;
            }
            // The inner SDK check keeps getAllNetworks, which needs API 21, from running on older
            // devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Network[] networks = cm.getAllNetworks();
                for (Network n : networks) {
                    NetworkInfo networkInfo = cm.getNetworkInfo(n);
                    // a VPN network does not count
                    if (networkInfo != null && networkInfo.getType() != ConnectivityManager.TYPE_VPN && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }
            } else {
                NetworkInfo[] infos = cm.getAllNetworkInfo();
                if (infos == null) {
                    return false;
                }
                for (NetworkInfo networkInfo : infos) {
                    if (networkInfo.isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static String getScreenSize(Context cxt) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics reports the full display, including system bars. Width and height are
        // joined with a decoded separator.
        WindowManager wm = (WindowManager) cxt.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        wm.getDefaultDisplay().getRealMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        return width + StringDecoder.decode(new byte[]{}, "") + height;
    }

    /**
     * Same lookup and fallbacks as getAndroidId, but it uses the context from AppContextHolder
     * instead of a passed one.
     */
    public static String getSecureSettingId() {
        try {
            String id = Settings.Secure.getString(AppContextHolder.getContext().getContentResolver(), StringDecoder.decode(new byte[]{}, ""));
            if (TextUtils.isEmpty(id)) {
                return StringDecoder.decode(new byte[]{}, "");
            }
            return id;
        } catch (Exception e) {
        }
        return StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * Reads a value stored under a decoded key through AppUtils, with an empty string as the
     * default.
     */
    public static String getStoredValue() {
        return AppUtils.getByKey(AppContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), "");
    }

    /**
     * Builds a two-entry map of the Adjust adid and the secure-setting id under decoded keys. Any
     * exception is logged and null is returned.
     */
    public static Map<String, String> getAdIds() {
        try {
            String adjustAdid = Adjust.getAdid();
            String secureSettingId = getSecureSettingId();
            Map<String, String> map = new HashMap<>();
            map.put(StringDecoder.decode(new byte[]{}, ""), adjustAdid);
            map.put(StringDecoder.decode(new byte[]{}, ""), secureSettingId);
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getUtdid() {
        return UTDevice.getUtdid(AppContextHolder.getContext());
    }

    // Base64 digest of the first signing certificate
    public static String getAppSignature() {
        // Debug builds and a missing context both return "" before any package lookup.
        PackageInfo packageInfo;
        if (SystemInfo.isDebug(AppContextHolder.getContext())) {
            return "";
        }
        try {
            Context context = AppContextHolder.getContext();
            if (context == null) {
                return "";
            }
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            try {
                // The bytes of signatures[0] are parsed as an X.509 certificate by a factory for a
                // decoded type. The certificate's encoding is hashed with a decoded digest
                // algorithm, then Base64-encoded with NO_WRAP so the result has no line breaks.
                packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                packageInfo = null;
            }
            byte[] cert = packageInfo.signatures[0].toByteArray();
            ByteArrayInputStream certStream = new ByteArrayInputStream(cert);
            CertificateFactory certificateFactory = null;
            try {
                certificateFactory = CertificateFactory.getInstance(StringDecoder.decode(new byte[]{}, ""));
            } catch (CertificateException e) {
                e.printStackTrace();
            }
            X509Certificate certificate = null;
            try {
                certificate = (X509Certificate) certificateFactory.generateCertificate(certStream);
            } catch (CertificateException e) {
                e.printStackTrace();
            }
            String signature = null;
            // A missing algorithm or an encoding error is only logged, leaving signature null,
            // which is then returned as is.
            try {
                byte[] digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, "")).digest(certificate.getEncoded());
                signature = Base64.encodeToString(digest, Base64.NO_WRAP);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (CertificateEncodingException e) {
                e.printStackTrace();
            }
            return signature;
        } catch (Exception e) {
            return "";
        }
    }
}
