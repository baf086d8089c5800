/*
 * Static utilities. Two of them read values from the core's remote configuration, one hashes text
 * to lowercase hex MD5, and one returns the path of the app's private files directory. Parse
 * failures are logged through LogManager and turned into an empty list or null instead of being
 * thrown.
 */
package hu.renvilio.bookrcore2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import hu.renvilio.bookrcore2.log.LogManager;
import hu.renvilio.bookrcore2.product.ProductInfo;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

public final class Helpers {

    public static ArrayList<String> getPurchaseOptions(BookrCore bookr) {
        ArrayList<String> skuList = new ArrayList<>();
        ArrayList<ProductInfo> productInfos = new ArrayList<>();
        Gson gson = new Gson();

        String optionsJson = bookr.getRemoteConfigField("purchase_options");

        // An empty config string skips parsing, and malformed JSON is logged. Both cases return an
        // empty list.
        if (!optionsJson.isEmpty()) {
            try {
                productInfos.addAll(Arrays.asList(gson.fromJson(optionsJson, ProductInfo[].class)));
            } catch (Exception e) {
                LogManager.getInstance().logException(3, "system", e, null);
            }
        }

        // A null element in the JSON array keeps its slot as a null SKU, so the list length
        // matches the array length.
        for (ProductInfo productInfo : productInfos)
            skuList.add(productInfo == null ? null : productInfo.sku);

        return skuList;
    }

    /**
     * Returns null, not zero, when the value is not a decimal int. For example, "12a" logs a
     * NumberFormatException and yields null.
     */
    public static Integer getIntValue(BookrCore bookr, String field) {
        String value = bookr.getRemoteConfigField(field);

        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            LogManager.getInstance().logException(3, "logic", e, null);
            return null;
        }
    }

    @NonNull
    public static String md5(@NonNull String s) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        byte[] byteArray = messageDigest.digest(s.getBytes("UTF-8"));
        StringBuilder hexString = new StringBuilder();

        for (byte b : byteArray) {
            // Masking maps negative bytes to 0..255, and adding 0x100 forces three hex digits, so
            // substring(1,3) keeps two digits with any leading zero. For example, byte 0x0A
            // becomes 0x10A, then "10a", then "0a".
            hexString.append(Integer.toHexString(0x0100 + (b & 0x00FF)).substring(1,3));
        }

        return hexString.toString();
    }

    @NonNull
    public static String getFilesDirPath(@NonNull Context context) {
        return context.getFilesDir().getAbsolutePath();
    }
}
