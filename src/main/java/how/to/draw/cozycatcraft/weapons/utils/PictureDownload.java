package how.to.draw.cozycatcraft.weapons.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import how.to.draw.cozycatcraft.weapons.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads strUrl into the "Minecraft" folder on external storage under the given name, showing
 * progress in notification id 0; the result is an error message, or null on success or cancel.
 */
public class PictureDownload extends AsyncTask<String, Integer, String> {

    private final String strUrl;
    private final String name;
    private final Context context;
    private final NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;
    private int number, progress;

    private boolean isDownload = false;
    private File file;
    private String dirPath;

    public PictureDownload(Context context, String strUrl, String name) {
        this.strUrl = strUrl;
        this.name = name;
        this.context = context;

        mNotifyManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setProgress(100, 0, false)
                .setContentTitle(name)
                .setContentText("Downloaded 0%")
                .setOngoing(true);
        // The notification is posted at construction, before execute, so it shows even if the task
        // never runs.
        mNotifyManager.notify(0, mBuilder.build());
    }

    @Override
    protected String doInBackground(String... sUrl) {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(strUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // The sUrl arguments are ignored; the URL always comes from the constructor. There is
            // no request body, so the request stays a GET.
            connection.setDoOutput(false);
            connection.connect();

            // expect HTTP 200 OK, so we don't mistakenly save error report
            // instead of the file
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
            }

            // this will be useful to display download percentage
            // might be -1: server did not report the length
            int fileLength = connection.getContentLength();

            // download the file
            input = connection.getInputStream();
            File folder = new File(Environment.getExternalStorageDirectory().toString(),
                    Constant.DOWNLOAD_DIR_WALLPAPER);
            dirPath = folder.getAbsolutePath();
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // An existing file with the same name is overwritten.
            file = new File(folder, this.name);
            output = new FileOutputStream(file);

            byte data[] = new byte[1024];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                // stop if the task was cancelled
                if (isCancelled()) {
                    // Returning here skips the final write and drops the partial file; the finally
                    // block still closes both streams and disconnects.
                    input.close();
                    file.delete();
                    return null;
                }
                total += count;
                // publishing the progress....
                if (fileLength > 0) // only if total length is known
                    publishProgress((int) (total * 100 / Math.abs(fileLength)));
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            // A partial file is dropped, so it does not pass for a whole picture.
            if (file != null)
                file.delete();
            return e.toString();
        } finally {
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        // if we get here, length is known
        isDownload = true;

        // Only an increase is shown, so repeated equal percentages cause no extra notification
        // updates.
        if (progress[0] > this.progress) {
            this.progress = progress[0];
            mBuilder.setProgress(100, this.progress, false)
                    .setContentText("Downloaded " + this.progress + "%");
            mNotifyManager.notify(0, mBuilder.build());
            if (this.progress >= 100) {
                mBuilder.setContentText("Download complete")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setProgress(0, 0, false);
                mBuilder.setOngoing(false);
                mNotifyManager.notify(0, mBuilder.build());
                // The final notification is removed right after posting it; cancelAll also clears
                // this app's other notifications.
                mNotifyManager.cancelAll();
                mNotifyManager.cancel(0);
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs for success and error alike; only a success shows the folder, an error shows the
        // save error.
        mBuilder.setOngoing(false);
        mNotifyManager.notify(0, mBuilder.build());
        mNotifyManager.cancelAll();
        mNotifyManager.cancel(0);
        Toast.makeText(context, result == null ? context.getString(R.string.download_toast)
                + " " + dirPath : context.getString(R.string.t_save_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCancelled() {
        // onPostExecute does not run after a cancel, so the ongoing notification is removed here.
        mNotifyManager.cancel(0);
    }

    private int getProgressValue() {
        return this.progress;
    }
}
