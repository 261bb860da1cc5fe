/*
 * Sends small text requests over URLConnection and returns response bodies as strings; a thread
 * helper runs one of the readers in the background, and an interface check looks for a named
 * interface that is up. Header names, values, charsets and line suffixes come from
 * StringDecoder.decode calls. post passes IOException to its caller. The two readers print
 * failures through ThrowableExtension.printStackTrace and return an empty string instead. No state
 * is kept between calls, and each call opens its own connection.
 */
package com.solnoro.test;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.Enumeration;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import textguard.runtime.core.support.internal.decoder.StringDecoder;

public class HttpUtil {

    /**
     * @param url connect先のURL
     * @param postString POSTしたい文字列（formatいじらずそのまま書き込む）
     * @return String型でbodyが返ってくる
     */
    public static String post(String url, String postString) throws IOException {
        // variables
        URLConnection urlConnection = null;
        OutputStreamWriter outputStreamWriter = null;
        BufferedReader bufferedReader = null;
        String allLineStr = "";
        String str = "";

        // Connection生成
        URL postURL = new URL(url);
        // A malformed url throws MalformedURLException, an IOException, on the line above. That
        // line is outside the try, so the finally below does not run for it.
        urlConnection = postURL.openConnection();
        // リクエストヘッダー指定
        urlConnection.setRequestProperty(StringDecoder.decode("ScKit-6cbe4638fe3361e4a40adaab67896071",
                "ScKit-871422b49cc72197"),
                StringDecoder.decode("ScKit-c3a499c7cf2f40e852ef338ac1ae415e",
                "ScKit-871422b49cc72197"));
        urlConnection.setRequestProperty(StringDecoder.decode("ScKit-d15734aac6867d903ea6cbd375cff323",
                "ScKit-871422b49cc72197"),
                StringDecoder.decode("ScKit-2ad21d5f2e8771f2741c91cda33f31af",
                "ScKit-871422b49cc72197"));
        // getWithHeader uses the same three encoded header names and the same first two values;
        // there the third value comes from its headerValue argument.
        urlConnection.setRequestProperty(StringDecoder.decode("ScKit-a81b2721ee2cf6a2e7e0112d66efbcd3",
                "ScKit-871422b49cc72197"),
                StringDecoder.decode("ScKit-1be07d356c44915d6c61f0026a8d8e3a",
                "ScKit-871422b49cc72197"));
        // 入出力を有効にする
        urlConnection.setDoOutput(true);
        // Enabling output just above is what makes getOutputStream legal, and for an HTTP URL it
        // turns the request into a POST; input is already on by default.
        urlConnection.setDoInput(true);
        try {
            // POSTデータ送信
            outputStreamWriter = new OutputStreamWriter(urlConnection.getOutputStream(),
                    StringDecoder.decode("ScKit-98cd30e233ec3c0b076ccde2bc4f54c0",
                    "ScKit-871422b49cc72197"));
            // postString is written exactly as given in the decoded charset; a null postString
            // throws NullPointerException from write.
            outputStreamWriter.write(postString);
            // Flushing moves the buffered characters into the connection before getInputStream
            // sends the request and waits for the reply.
            outputStreamWriter.flush();
            // 以降bodyで返ってくる
            bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            // Reading uses the platform default charset because none is given above. Lines are
            // joined with no separator, so lines "a" and "b" come back as "ab".
            while ((str = bufferedReader.readLine()) != null) {
                allLineStr += str;
            }
        } finally {
            // Only the close calls are guarded here, and they run on every path; an IOException from
            // writing or reading propagates to the caller after them.
            try {
                if (outputStreamWriter != null) {
                    outputStreamWriter.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                // A failure while closing goes to ThrowableExtension.printStackTrace, and the body already read is still returned.
                ThrowableExtension.printStackTrace(e);
            }
        }
        return allLineStr;
    }

    /**
     * @param url fetch予定のURL
     *
     * <p>指定したURLをバックグラウンドで取得するよ
     */
    public static void fetchInBackground(final String url) {
        // Each call starts a new thread that runs getWithHeader with a fixed decoded header value.
        // The caller gets nothing back, and any failure is printed inside getWithHeader.
        new Thread(new Runnable() {
            public void run() {
                getWithHeader(url, StringDecoder.decode("ScKit-fae89a27cc9e4d714130f54b97876191",
                        "ScKit-f2b85a02031325d8"));
            }
        }).start();
    }

    /**
     * @return true:指定した名前のインターフェースが有効 false:それ以外
     *
     * <p>使い方
     *
     * <p>接続状態もチェック
     * <pre>{@code
     * HttpUtil.hasActiveNetwork()
     * }</pre>
     */
    public static boolean hasActiveNetwork() {
        try {
            // getNetworkInterfaces can return null when the host reports no interfaces; the check
            // below then leads to false.
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
            if (enumeration != null) {
                for (NetworkInterface networkInterface : Collections.list(enumeration)) {
                    // Interfaces that are down or have no assigned address are skipped, so a name
                    // match counts only for an interface that is up and has at least one address.
                    if (!networkInterface.isUp() || networkInterface.getInterfaceAddresses().size() == 0) {
                        continue;
                    }
                    if (StringDecoder.decode("ScKit-10b0647caf1bcb7a5c1e8ddaca2ef19e",
                            "ScKit-871422b49cc72197").equals(networkInterface.getName())) {
                        return true;
                    }
                }
            }
        } catch (Throwable t) {
            // Any Throwable, such as a SocketException from the interface query, is printed, and
            // the method falls through to false.
            ThrowableExtension.printStackTrace(t);
        }
        return false;
    }

    /**
     * @param str 取得するURL
     * @param headerValue 3つ目のリクエストヘッダーの値
     * @return String型のHTMLsubstance
     *
     * <p>指定したURLのhtml substanceをとってくるよ - 全体
     */
    public static String getWithHeader(String str, String headerValue) {
        URL url;
        URLConnection con;
        BufferedReader reader =null;
        String result = "";
        try {
            url = new URL(str);
            con = url.openConnection();
            con.setRequestProperty(StringDecoder.decode("ScKit-6cbe4638fe3361e4a40adaab67896071",
                    "ScKit-871422b49cc72197"),
                    StringDecoder.decode("ScKit-c3a499c7cf2f40e852ef338ac1ae415e",
                    "ScKit-871422b49cc72197"));
            con.setRequestProperty(StringDecoder.decode("ScKit-d15734aac6867d903ea6cbd375cff323",
                    "ScKit-871422b49cc72197"),
                    StringDecoder.decode("ScKit-2ad21d5f2e8771f2741c91cda33f31af",
                    "ScKit-871422b49cc72197"));
            con.setRequestProperty(StringDecoder.decode("ScKit-a81b2721ee2cf6a2e7e0112d66efbcd3",
                    "ScKit-871422b49cc72197"), headerValue);
            // No connect or read timeout is set here, so the call waits as long as the
            // connection's defaults allow.
            con.connect();
            // the response stream is closed on every path
            try (InputStream in = con.getInputStream()) {
                // The body is read in the same charset post writes with. Each line gets a decoded
                // suffix, as in HttpFetcher.request.
                reader = new BufferedReader(new InputStreamReader(in,
                        StringDecoder.decode("ScKit-98cd30e233ec3c0b076ccde2bc4f54c0",
                        "ScKit-871422b49cc72197")));
                String line = "";
                while ((line = reader.readLine()) != null) {
                    result += line + StringDecoder.decode("ScKit-b99be7b46ac682a2426fd3046903b169",
                            "ScKit-871422b49cc72197");
                }
            }
        } catch (Exception e) {
            // Unlike post, this method does not throw. A partly built result is replaced by the
            // empty string, so callers cannot tell an error from an empty body.
            ThrowableExtension.printStackTrace(e);
            result = "";
        }
        return result;
    }


    /**
     * @param str 取得するURL
     * @param headerValue 3つ目のリクエストヘッダーの値
     * @return String型のHTMLsubstance
     *
     * <p>指定したURLのhtml substanceをとってくるよ - 全体
     */
    public static String getWithTimeout(String str, String headerValue) {
        URL url;
        URLConnection con;
        BufferedReader reader =null;
        String result = "";
        try {
            url = new URL(str);
            con = url.openConnection();
            // These decode calls use a different second argument from getWithHeader, so their
            // headers, charset and suffix cannot be assumed to match.
            con.setRequestProperty(StringDecoder.decode("ScKit-6cbe4638fe3361e4a40adaab67896071",
                    "ScKit-0f05fa4c24663f88"),
                    StringDecoder.decode("ScKit-62eb684780877404ab3252dab122d0b3",
                    "ScKit-0f05fa4c24663f88"));
            con.setRequestProperty(StringDecoder.decode("ScKit-f985f9259bf8d40ac2d535cce50da3cf",
                    "ScKit-0f05fa4c24663f88"),
                    StringDecoder.decode("ScKit-6f0113831f987b37e28f02a3ae601cd7",
                    "ScKit-0f05fa4c24663f88"));
            con.setRequestProperty(StringDecoder.decode("ScKit-2e75eaf2f422f9543ba2fc2e75ae0133",
                    "ScKit-0f05fa4c24663f88"), headerValue);
            // The 5000 ms limit applies to each blocking read, not to the whole body. A read that
            // waits longer throws SocketTimeoutException, and the catch below turns it into an
            // empty result. No connect timeout is set.
            con.setReadTimeout(5000); //応答データのタイムアウト
            con.connect();
            // the response stream is closed on every path
            try (InputStream in = con.getInputStream()) {
                reader = new BufferedReader(new InputStreamReader(in,
                        StringDecoder.decode("ScKit-4ab4f84e3a3a66d2ca4a97330d2eda24",
                        "ScKit-0f05fa4c24663f88")));
                String line = "";
                while ((line = reader.readLine()) != null) {
                    result += line + StringDecoder.decode("ScKit-bf9cdde438bbd1dad3783975e0196400",
                            "ScKit-0f05fa4c24663f88");
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            result = "";
        }
        return result;
    }
}
