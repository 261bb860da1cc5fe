/*
 * Fetches the text at a URL with three request headers, the third carrying the caller's value, and
 * returns the body with a decoded suffix after each line, or an empty string if anything fails.
 */
package com.solnoro.test;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import textguard.runtime.core.support.internal.decoder.StringDecoder;

public class HttpFetcher {
    public String request(String str_referer, String str) {
        URL url;
        URLConnection con;
        BufferedReader reader = null;
        String result = "";
        try {
            url = new URL(str_referer);
            con = url.openConnection();
            con.setRequestProperty(StringDecoder.decode("ScKit-98c3853be7029b40c9c74ebaa5dd57dc",
                    "ScKit-cb52a09803a94026"),
                    StringDecoder.decode("ScKit-7acffe3b2b5cb8216621303d04c0e443",
                    "ScKit-cb52a09803a94026"));
            con.setRequestProperty(StringDecoder.decode("ScKit-64bbedc1e8b47397590d880787986f4e",
                    "ScKit-cb52a09803a94026"),
                    StringDecoder.decode("ScKit-ada680bbcf151744d249ae4b45ff12ca",
                    "ScKit-cb52a09803a94026"));
            con.setRequestProperty(StringDecoder.decode("ScKit-4b786254547c332df05e5abe84fc6745",
                    "ScKit-cb52a09803a94026"), str);
            // The 5000 ms limit covers only the connection attempt. No read timeout is set, so
            // reads can wait as long as the connection's default allows.
            con.setConnectTimeout(5000);
            con.connect();
            // the response stream is closed on every path
            try (InputStream in = con.getInputStream()) {
                reader = new BufferedReader(new InputStreamReader(in,
                        StringDecoder.decode("ScKit-6717673804f937599166307ec73d6c81",
                        "ScKit-cb52a09803a94026")));
                String line = "";
                while ((line = reader.readLine()) != null) {
                    // Every line gets the suffix, including the last one, so lines "a" and "b"
                    // give "a"+suffix+"b"+suffix.
                    result += line + StringDecoder.decode("ScKit-bf846f3f29955301c2f2d229f4e082bb",
                            "ScKit-cb52a09803a94026");
                }
            }
        } catch (Exception e) {
            // Any exception drops the whole result, even if some lines were already read, and
            // nothing is logged.
            result = "";
        }
        return result;
    }
}
