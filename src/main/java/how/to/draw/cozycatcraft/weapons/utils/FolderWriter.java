package how.to.draw.cozycatcraft.weapons.utils;

import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FolderWriter implements Constant {

    /**
     * Copies an asset to the Minecraft folder on external storage and returns its path, or null
     * when storage is not mounted or the copy fails.
     */
    public static String writeSkinBitmap (String imagePath, AssetManager asset, String name) {
        File file = null;
        String status = Environment.getExternalStorageState();
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }
        File appFolder = new File(Environment.getExternalStorageDirectory()
                + File.separator
                + DOWNLOAD_DIR_WALLPAPER);
        if (!appFolder.exists()) {
            // mkdirs result is not checked; a failure shows up as an IOException when the file is
            // opened.
            appFolder.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            //overwrite the file
            in = asset.open(imagePath);
            file = new File(appFolder, name);
            out = new FileOutputStream(file);
            copyFile(in, out);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy returns no path, so the caller reports the error.
            file = null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        return file == null ? null : file.getAbsolutePath();
    }



    /**
     * Copies in 1024-byte chunks until read returns -1; the streams are closed by the caller.
     */
    private static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
