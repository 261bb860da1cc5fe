/*
 * Finds this device's first non-loopback IPv4 address, checks URLs against Patterns.WEB_URL,
 * downloads them with OkHttp on a shared pool, and splits a string into key-value pairs that are
 * passed to ShowCacheList.put. The static executor is the only shared state. fetch reports only
 * through its Callback, on a pool thread.
 */
package com.solnoro.test;

import android.util.Patterns;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import textguard.runtime.core.support.internal.decoder.StringDecoder;

public class NetworkUtil {
    /**
     * At most 10 fetches run at once, and further tasks wait in the pool's unbounded queue. The
     * pool is not shut down anywhere in this class.
     */
    static ExecutorService executor = Executors.newFixedThreadPool(10);
    /**
     * @return String localIp
     * 
     *     <p>使い方
     *     
     *     <p>ループバック以外のIPv4アドレスをとってくるよ
     *     <pre>{@code
     *     NetworkUtil.getLocalIp()
     *     }</pre>
     */
    public static String getLocalIp() {
        try {
            // Addresses are scanned in enumeration order, and the first non-loopback IPv4 address
            // wins.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
            // A failed scan and a scan with no matching address return the same decoded fallback,
            // so callers cannot tell them apart.
            return StringDecoder.decode("ScKit-3869f543eccdd2f3ebfa36c1ca3aa8e9",
                    "ScKit-5e460721a3d1d342");
        }
        return StringDecoder.decode("ScKit-3869f543eccdd2f3ebfa36c1ca3aa8e9",
                "ScKit-5e460721a3d1d342");
    }

    /**
     * @param url 実行URL
     * @param callback 成功失敗

     * <p>使い方
     *
     * <p>バックグラウンドでのリクエスト
     *  <pre>{@code
     *      NetworkUtil.fetch(url,
     *             new Callback() {
     *                 @Override
     *                 public void onSuccess(String result) {
     *                     //到達できたよ
     *                 }
     *                 @Override
     *                 public void onError(Exception e) {
     *                     //到達できてないよ
     *                 }
     *             });
     * }</pre>
     */
    public static void fetch(final String url, final Callback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                try {
                    // The request runs only when the URL matches Patterns.WEB_URL and contains a
                    // decoded substring; otherwise onError gets a bare Exception.
                    if (NetworkUtil.isWebUrlCheck(url) && url.indexOf(StringDecoder.decode("ScKit-b923b9c0c7fb8f865b8e6e25cc33e8c4",
                            "ScKit-ac52237481c971f7")) >= 0) {
                        // Each task builds its own OkHttpClient. The body is read fully whatever
                        // the HTTP status, so an error page still reaches onSuccess.
                        String result = client.newCall(new Request.Builder().url(url).build()).execute().body().string();
                        callback.onSuccess(result);
                    }else{
                        callback.onError(new Exception());
                    }
                } catch (IOException e) {
                    // Only IOException reaches onError. A RuntimeException, including one thrown
                    // by the callback, escapes to the pool thread.
                    callback.onError(e);
                }
            }
        });
    }
    
    /**
     * @param url 実行URL
     * @return URLの形式ならtrue
     * 
     *     <p>使い方
     *     <pre>{@code
     *     NetworkUtil.isWebUrl(url);
     *     }</pre>
     */
    public static boolean isWebUrl(String url){
        return Patterns.WEB_URL.matcher(url).matches();
    }

    /**
     * @param url 実行URL
     * @return URLの形式ならtrue
     * 
     *     <p>使い方
     *     <pre>{@code
     *     NetworkUtil.isWebUrlCheck(url);
     *     }</pre>
     */
    public static boolean isWebUrlCheck(String url) {
        return Patterns.WEB_URL.matcher(url).matches();
    }

    /*
     * キーと値のペアを登録し、登録できた数を返す
     * 
     * <p>使い方
     *     <pre>{@code
     *     NetworkUtil.countEntries(checkerstring);
     *     }</pre>
     * 
     */
    public static int countEntries(String checkerstring) {
        String stringToSeparate = checkerstring;
        // Both decoded separators act as String.split regular expressions. A null input throws
        // NullPointerException here, outside the try.
        String[] keyAndValue = stringToSeparate.split(StringDecoder.decode("ScKit-a6e99b632b69c07bf4f4f2759ed10d88",
                "ScKit-5e460721a3d1d342"));
        int dist = 0;
        for (int i = 0; i < keyAndValue.length; i++) {
            try{
                String[] keySplitedStringArray = keyAndValue[i].split(StringDecoder.decode("ScKit-ed91440c5573414d8f5831a3cb6d732a",
                        "ScKit-5e460721a3d1d342"));
                // A piece without the inner separator splits to one element, so index 1 throws and
                // that piece is not counted. For example, three pieces with one of them unpaired
                // return 2, and an empty input returns 0.
                ShowCacheList.put(keySplitedStringArray[0], keySplitedStringArray[1]);
                dist++;
            }catch(Exception exception){
                //ペアとなっていないStringがあってもプログラム停止しない
            }
        }
        return dist;
    }

}
