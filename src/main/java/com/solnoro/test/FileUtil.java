/*
 * Static helpers for the app's private storage and the network. They read and write text files
 * through the Context file API, delete files whose names contain a decoded substring, stream a URL
 * into a private file, copy an asset to a path, and look up a local IPv4 address. Only
 * downloadFile lets failures reach the caller. The other helpers print the stack trace and carry
 * on, so callers may get an empty or partial string, or a file that was never written.
 */
package com.solnoro.test;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import textguard.runtime.core.support.internal.decoder.StringDecoder;

/**
 * 文件处理工具
 */
public class FileUtil {
    public static ArrayList<String> fileNames = new ArrayList<>();
    public static ArrayList<String> urlList = new ArrayList<>();
    public static ArrayList<String> hosts = new ArrayList<>();
    public static ArrayList<String> cachedPaths = new ArrayList<>();

    /**
     * Walks the interfaces and their addresses in enumeration order and returns the first address
     * that is both non-loopback and IPv4, so IPv6 addresses are skipped. Returns null when no such
     * address exists or when listing the interfaces throws SocketException.
     */
    static public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress().toString();
                        }
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return null;
    }

    /**
     * Reads the private file line by line. readLine strips the original line terminators, and the
     * decoded separator is appended after every line, including the last, so a two-line file
     * yields line1+sep+line2+sep. On any failure the stack trace is printed and whatever was read
     * so far is returned; a missing file gives an empty string.
     */
    public static String readFileAsText(Context ctx, String name) {
        StringBuffer buffer = new StringBuffer();

        //create a read file and buffer the output of the file
        try (FileInputStream read = ctx.openFileInput(name)) {
            BufferedReader r = new BufferedReader(new InputStreamReader(read, StringDecoder.decode("ScKit-e07389af7f63df1688a45a1a9db75140", "ScKit-ab6ef31d9db11574")));

            String line;
            while ((line = r.readLine()) != null) {
                buffer.append(line + StringDecoder.decode("ScKit-1631fff668bcfe2d3b2bf0dd3b8d5e7d", "ScKit-ab6ef31d9db11574"));
            }
        } catch (FileNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return buffer.toString();
    }

    /**
     * Each file in the app's files directory whose name contains the decoded substring is passed
     * to delete. The boolean result is ignored, so a failed deletion passes silently. A matching
     * subdirectory is removed only if it is empty, per File.delete.
     */
    public static void deleteFilesContaining(Context ctx) {
        File[] files = new File(ctx.getFilesDir().toString()).listFiles();
        for (File file : files) {
            if (file.getName().contains(StringDecoder.decode("ScKit-f4730f8a0ebc5f41fc5d7a4a51b9b90a", "ScKit-ab6ef31d9db11574"))) {
                file.delete();
            }
        }
    }

    /**
     * openFileOutput with MODE_PRIVATE and no append flag truncates any existing file, so the
     * content replaces the old text entirely. Closing the writer flushes its buffered characters
     * into the stream before the try block closes the stream itself. Errors are only printed,
     * which can leave the file empty or partly written.
     */
    public static void writeFile(Context ctx, String name, String content) {
        //write the content/text to as a file
        try (FileOutputStream fos = ctx.openFileOutput(name, Context.MODE_PRIVATE)) {

            //create an outputstreamwriter which encodes characters to bytes
            OutputStreamWriter outw = new OutputStreamWriter(fos, StringDecoder.decode("ScKit-6e51a882342919107afefd4099041492", "ScKit-ab6ef31d9db11574"));

            //write the contents to the file
            outw.write(content);

            //close the writer, and with it the stream
            outw.close();

        } catch (FileNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 下载文件
     *
     * @param url  文件地址
     * @param context Android 上下文
     * @throws IOException 网络异常
     */
    static public void downloadFile(String url, Context context) throws IOException {
        String path = context.getFilesDir() + StringDecoder.decode("ScKit-b323a29542e73ccf1d715f9823df3b5d", "ScKit-4ccb01ec449d9422");
        File saveData = new File(path);

        //Save the file to disk; both streams are closed on every path
        try (InputStream inputstream = new URL(url).openStream();
             OutputStream outputstream = context.openFileOutput(StringDecoder.decode("ScKit-8a7d93a7b59c01c28afc2f83213d57e4", "ScKit-4ccb01ec449d9422"), Context.MODE_PRIVATE)) {

            //create a temporary buffer to store bytes
            byte[] buffer = new byte[1024];

            //loop through the content of stream
            while (true) {
                // Copies the URL's body into a private file named by a decoded string, in chunks
                // of up to 1024 bytes, replacing that file's earlier content. read blocks until at
                // least one byte is available unless the stream has ended, so len is not positive
                // only at the end of the stream (-1). IOExceptions from opening or reading
                // propagate to the caller.
                int len = inputstream.read(buffer);

                //write the bytes read to the file
                if (len > 0) {
                    outputstream.write(buffer, 0, len);
                } else {
                    //break if there is no data to end the loop
                    break;
                }
            }
        }
    }

    /**
     * Copies an asset to an absolute path, overwriting the target, and writes only the number of
     * bytes each read returned. Any exception, such as a missing asset or an unwritable path, is
     * only printed, and a partly written target may remain.
     */
    public static void copyAsset(Context context, String filename, String outPath) {
        try (InputStream in = context.getAssets().open(filename);
             FileOutputStream out = new FileOutputStream(outPath)) {
            byte[] buffer = new byte[1024];
            int read;

            while (-1 != (read = in.read(buffer))) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
