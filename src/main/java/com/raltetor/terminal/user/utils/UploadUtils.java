/*
 * Uploads files as one multipart/form-data POST on a new background thread and hands the server's
 * response text to an UploadCallback. UploadFile parks its arguments in static fields and
 * constructs MyRunnable, which takes its own copies of them; run then picks the endpoint URL,
 * calls uploadFile and passes its result, or null on failure, to setUrl on that background thread.
 */
package com.raltetor.terminal.user.utils;

import android.content.Context;

import com.raltetor.terminal.user.lisenter.UploadCallback;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

public class UploadUtils {

    public static Context cxt;
    public static File[] uploads;
    private static String uploadFileURL;
    private static UploadCallback uploadCallback;
    private static String UploadPath;

    /**
     * Picked once when the class loads and shared by every request; it separates the parts of the
     * body and is named in the Content-Type header.
     */
    private static final String BOUNDARY = UUID.randomUUID().toString();

    public static void UploadFile(Context context, File[] files, UploadCallback back, String uploadPath) {
        cxt = context;
        uploads = files;
        uploadCallback = back;
        UploadPath = uploadPath;

        try {
            // The statics above must be assigned before this constructor runs, since MyRunnable
            // reads them in its field initializers.
            Thread thread = new Thread(new MyRunnable());
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static class MyRunnable implements Runnable {
        // 创建时取下本次上传的参数，之后再次上传改写静态字段也不影响本次
        private final File[] uploads = UploadUtils.uploads;
        private final UploadCallback uploadCallback = UploadUtils.uploadCallback;
        private final String UploadPath = UploadUtils.UploadPath;
        private String uploadFileURL;

        @Override
        public void run() {
            String actionUrl = "";
            // A non-empty path is appended as the floder query parameter; null or empty sends to
            // the endpoint without it.
            if (UploadPath != null && !UploadPath.equals("")) {
                actionUrl = "https://upload.example/api/file?floder=" + UploadPath;
            } else {
                actionUrl = "https://upload.example/api/file?";
            }
            uploadFileURL = uploadFile(uploads, actionUrl);

            // Runs on the upload thread, not the UI thread, and receives null when uploadFile
            // failed.
            uploadCallback.setUrl(uploadFileURL);
        }
    }

    /**
     * Builds the body by hand: for each file a boundary line, a Content-Disposition header naming
     * the part uploadfile with the file's name, an octet-stream Content-Type, a blank line, the
     * raw bytes and a CRLF, then the closing boundary. An empty array sends only the closing
     * boundary. Returns the response body as text, or null when a MalformedURLException or
     * IOException is caught.
     */
    public static String uploadFile(File[] files, String path) {
        try {
            URL url = new URL(path);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            // Connecting and reading each wait at most 10 seconds; a timeout raises an
            // IOException, so the method returns null.
            httpURLConnection.setReadTimeout(10_000);
            httpURLConnection.setConnectTimeout(10_000);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestMethod("POST");

            httpURLConnection.setRequestProperty("ClientId", Consts.ClientId);
            httpURLConnection.setRequestProperty("ClientSecret", Consts.ClientSecret);

            httpURLConnection.setRequestProperty("Charset", "utf-8");
            httpURLConnection.setRequestProperty("connection", "keep-alive");
            httpURLConnection.setRequestProperty("AlwaysMultipartFormData", "true");//图片上传

            httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;"
                    + "boundary=" + BOUNDARY);

            DataOutputStream outputStream = new DataOutputStream(httpURLConnection.getOutputStream());

            for (int i = 0; i < files.length; i++) {

                StringBuilder sb = new StringBuilder();
                sb.append("--");
                sb.append(BOUNDARY);
                sb.append("\r\n");
                sb.append("Content-Disposition: form-data; " // form-data
                        + "name=\"uploadfile\"; " + "filename=\""
                        + files[i].getName() + "\"" + "\r\n");
                sb.append("Content-Type: application/octet-stream; charset="
                        + "utf-8" + "\r\n");
                sb.append("\r\n");
                outputStream.write(sb.toString().getBytes());
                try (InputStream is = new FileInputStream(files[i])) {
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    // Streams the file in 1024-byte chunks, so it is never held whole in memory.
                    while ((len = is.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                }
                outputStream.write("\r\n".getBytes());
            }

            byte[] end_data = ("--" + BOUNDARY + "--\r\n").getBytes();
            outputStream.write(end_data);
            outputStream.close();

            httpURLConnection.getResponseCode();

            // For an error status getInputStream throws an IOException, so the method returns
            // null.
            InputStream inputStream = httpURLConnection.getInputStream();
            StringBuffer stringBuffer = new StringBuffer();
            int intChar;
            while ((intChar = inputStream.read()) != -1) {
                stringBuffer.append((char) intChar);
            }
            inputStream.close();
            return stringBuffer.toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;

    }

}
